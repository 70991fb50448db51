/*
 * Shows a three-column grid of live rooms fetched as JSON from a fixed server URL, and opens
 * HostRoom with a room's "tryroom" URL when an item is tapped. onCreateView wires the
 * pull-to-refresh listeners and starts GetRoomDatasAsync. That task downloads and parses the list
 * off the main thread, then hands the rows to mDatas in onPostExecute and creates or notifies
 * ShowGridViewAdapter. The adapter, the click listener and both refresh callbacks all read or
 * clear the same mDatas list, always on the main thread. On a mobile network, a tap may first go
 * through a confirmation dialog before the loading spinner shows and HostRoom starts.
 */
package com.ui.hall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitia.skydance.R;
import com.lidroid.xutils.BitmapUtils;
import com.ui.host_room.HostRoom;
import com.ui.widget.PullToRefreshView;
import com.utils.AppData;
import com.utils.DisplayUtils;
import com.utils.NetWorkHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**--------------------HomeTab3-------------------
 */
public class HomeTab3 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private String LOGTAG = "HomeTab3.print";
	/**
	 * Replaced on every item open; the handler dismisses whichever instance is current at that
	 * moment.
	 */
	private ProgressDialog mDialog;
	private Activity mActivity;
	GridView gView;
	/**
	 * Opened on "settingInfo"; only the "switch3g4g" key is read, with "true" used when the key is
	 * absent.
	 */
	private SharedPreferences settingSp;
	// 页面刷新控件
	PullToRefreshView mPullToRefreshView;
	// Adapter 数据适配器
	private ShowGridViewAdapter adapter;
	// 数据源（用集合来集中管理数据）
	private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();
	/**
	 * Message 0 dismisses the spinner. It is sent after startActivity, so the dismissal runs on a
	 * later pass of the main loop rather than inside the click itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				mDialog.dismiss();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout params from the container are not applied to the root
		// view.
		View view = inflater.inflate(R.layout.home_tab3, null);
		mActivity = getActivity();
		settingSp = mActivity.getSharedPreferences("settingInfo",
				Activity.MODE_PRIVATE);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view3);
		gView = (GridView) view.findViewById(R.id.gv_hometab3);
		// 设置上拉刷新GridView数据方法监听器
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// 设置下拉加载GridView数据方法监听器
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// 视图重建时，新的GridView沿用已有的适配器
		if (adapter != null) {
			// Fragment fields outlive its view, so a rebuilt GridView gets the existing adapter
			// and its rows at once while the new fetch runs.
			gView.setAdapter(adapter);
		}
		// 执行AsyncTask后台指定获取网络数据的AsyncTask
		GetRoomDatasAsync async = new GetRoomDatasAsync();
		// Every view creation starts a fresh fetch, and its result replaces mDatas as a whole.
		async.execute();

		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(LOGTAG, "#################HomeTab3中打印当前网络类型------>"
						+ NetWorkHelper.getNetWorkType(mActivity));
				Log.i(LOGTAG, "#################HomeTab3中打印当前网络类型------>"
						+ NetWorkHelper.getNetWorkTypeString(NetWorkHelper
								.getNetWorkType(mActivity)));
				// The network type is looked up again for each comparison, and the switch3g4g
				// preference is part of the condition that decides whether to ask before opening.
				if (NetWorkHelper.getNetWorkType(mActivity) == NetWorkHelper.NETWORK_3G
						|| NetWorkHelper.getNetWorkType(mActivity) == NetWorkHelper.NETWORK_4G
						|| NetWorkHelper.getNetWorkType(mActivity) == NetWorkHelper.NETWORK_2G
						&& settingSp.getString("switch3g4g", "true")
								.equals("true")) {
					// Confirming passes the tapped row's tryroom URL to the listener. Cancelling
					// uses the no-arg listener, whose null URL is never read.
					new AlertDialog.Builder(mActivity)
							.setTitle("提示")
							.setMessage("您现在使用的是3G/4G网络，确定要使用网络流量打开视频？")
							.setCancelable(false)
							.setNegativeButton("取消",
									new mDialogInterfaceOnClickListener())
							.setPositiveButton(
									"确定",
									new mDialogInterfaceOnClickListener(
											(String) mDatas.get(position).get(
													"tryroom"))).show();
				} else {

					// Same open sequence as the dialog's positive button: show the spinner, start
					// HostRoom with the "url" extra, then dismiss through the handler.
					mDialog = new ProgressDialog(mActivity);
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mDialog.getWindow().setGravity(Gravity.CENTER);
					mDialog.setMessage("加载中...");
					mDialog.show();
					// 获取点击GridView子项的URL地址
					Intent intent = new Intent(mActivity, HostRoom.class);
					intent.putExtra("url",
							(String) mDatas.get(position).get("tryroom"));
					mActivity.startActivity(intent);
					Log.i(LOGTAG, "#####HomeTab3 intent.putExtra()传递给HostRoom的URL"
							+ "---->:"
							+ (String) mDatas.get(position).get("tryroom"));
					handler.sendEmptyMessage(0);
				}
			}
		});
		return view;
	}

	/**
	 * Carries the room URL captured at tap time, so the dialog needs no position lookup later,
	 * when mDatas may already have changed.
	 */
	class mDialogInterfaceOnClickListener implements DialogInterface.OnClickListener {
		String r_url = null;

		public mDialogInterfaceOnClickListener() {
			super();
		}

		public mDialogInterfaceOnClickListener(String urlStr) {
			this.r_url = urlStr;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button acts; the negative button matches no case, and AlertDialog
			// closes itself.
			switch (which) {
			// 点击确定按钮
			case DialogInterface.BUTTON_POSITIVE:
				mDialog = new ProgressDialog(mActivity);
				mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mDialog.getWindow().setGravity(Gravity.CENTER);
				mDialog.setMessage("加载中...");
				mDialog.show();
				// 获取点击GridView子项的URL地址
				Intent intent = new Intent(mActivity, HostRoom.class);
				intent.putExtra("url", r_url);
				mActivity.startActivity(intent);
				Log.i(LOGTAG, "#####HomeTab3 intent.putExtra()传递给HostRoom的URL"
						+ "---->:" + r_url);
				handler.sendEmptyMessage(0);
				break;
			}
		}
	}

	/***
	 * 请求直播间后台数据异步类
	 * 
	 */
	class GetRoomDatasAsync extends AsyncTask<Void, Void, Void> {
		private String jsonString = null;
		/**
		 * Holds the HTTP status only after the body was read and fully parsed. Any exception
		 * resets it to 0, so onPostExecute treats a JSON error the same as a network failure.
		 */
		private int justCode;
		// 后台解析出的行，在onPostExecute中交给mDatas
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

		@SuppressWarnings("finally")
		@Override
		protected Void doInBackground(Void... arg0) {
			HttpURLConnection httpUrlConnection = null;
			InputStream in = null;
			InputStreamReader inputStreamReader = null;
			BufferedReader bufferedReader = null;
			StringBuffer buf = new StringBuffer();
			try {
				URL url = new URL(
						"http://www.host-a.example:81/mobile/roomList.php?groupId=22");
				Log.i(LOGTAG,
						"###HomeTab3 URL###--->http://www.host-a.example:81/mobile/roomList.php?groupId=22");
				URLConnection urlConn = url.openConnection();
				httpUrlConnection = (HttpURLConnection) urlConn;
				// 使用字符集utf-8来创建该正文:
				httpUrlConnection.setRequestProperty("Accept-Charset", "utf-8");
				// 正文是经过序列化了的key->value 偶对，其中的键是用= 符号例分隔开, 并且这些偶对一对连着一对地用& 符号分隔开：
				httpUrlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");

				Log.i(LOGTAG,
						"###HomeTab3 ResponseCode####--->"
								+ String.valueOf(httpUrlConnection
										.getResponseCode()));
				// Codes of 300 and up abort into the catch. Codes 201 to 299 pass here but still
				// fail the HTTP_OK check later; for example, a 204 is read, then reported as a
				// failure.
				if (httpUrlConnection.getResponseCode() >= 300) {
					throw new Exception("HTTP Request is not success, Response code is "
							+ httpUrlConnection.getResponseCode());
				}

				in = httpUrlConnection.getInputStream();
				inputStreamReader = new InputStreamReader(in);
				bufferedReader = new BufferedReader(inputStreamReader);

				String line;
				// readLine drops line breaks, so the JSON text is joined into one line, which JSON
				// parsing tolerates.
				while ((line = bufferedReader.readLine()) != null) {
					buf.append(line);
				}
				jsonString = buf.toString();
				justCode = httpUrlConnection.getResponseCode();

				JSONObject jsonObj = new JSONObject(jsonString);
				Log.i(LOGTAG, "HomeTab3 " + "code" + "--->"
						+ jsonObj.getInt("code"));
				Log.i(LOGTAG, "HomeTab3 " + "message" + "--->"
						+ jsonObj.getString("message"));

				// The response must hold an int "code", a string "message" and an array "data". A
				// missing key throws, and the whole fetch counts as failed.
				JSONArray jArray = (JSONArray) jsonObj.get("data");
				Log.i(LOGTAG, "JSONArray.length---->" + jArray.length());
				// Every entry needs all five keys with matching types. One bad entry throws and
				// zeroes justCode, so the rows gathered so far are never handed to mDatas.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jobj = (JSONObject) jArray.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("nvcbid", jobj.getInt("nvcbid"));
					map.put("cname", jobj.getString("cname"));
					map.put("croompic", jobj.getString("croompic"));
					map.put("ncount", jobj.getInt("ncount"));
					map.put("tryroom", jobj.getString("tryroom"));
					rows.add(map);
				}

			} catch (Exception e) {
				justCode = 0;
				e.printStackTrace();
			} finally {
				// Readers are closed innermost first, each in its own try, so one failing close
				// does not skip the rest.
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (inputStreamReader != null) {
					try {
						inputStreamReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (httpUrlConnection != null) {
					httpUrlConnection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On failure mDatas is left untouched, so a refresh that already cleared it leaves the
			// grid empty.
			if (justCode != HttpURLConnection.HTTP_OK) {
				Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
			} else {
				Log.i(LOGTAG,
						"##########HomeTab3.json请求成功！！！！###########");
				// mDatas is replaced here, on the main thread only, so the adapter never sees a
				// half-built list.
				mDatas.clear();
				mDatas.addAll(rows);
				// 数据适配
				if (adapter == null) {
					// Created on the first successful fetch using the application context; later
					// fetches only notify it.
					adapter = new ShowGridViewAdapter(
							mActivity.getApplicationContext());
					gView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * HomeTab3 GridView Adapter
	 */
	class ShowGridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ShowGridViewAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			int mScreenWidthPixels = DisplayUtils
					.getScreenWidthPixels(mActivity);
			DisplayUtils.px2dp(mActivity,
					DisplayUtils.getScreenWidthPixels(mActivity));
			// Three cells across with four 2 dp gaps. On a 1080 px wide screen where 2 dp is 6 px,
			// (1080 - 24) / 3 gives a square image of 352 px.
			int itemRoomImgW = (mScreenWidthPixels - DisplayUtils.dp2px(
					mActivity, 2.0F) * 4) / 3;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gv_item_rooms, parent,
						false);
				viewHolder = new ViewHolder();
				viewHolder.roomImg = (ImageView) convertView
						.findViewById(R.id.gv_room_img);
				viewHolder.roomName = (TextView) convertView
						.findViewById(R.id.gv_tv_name);
				viewHolder.roomNum = (TextView) convertView
						.findViewById(R.id.gv_tv_num);
				// The size is set only when a row view is first inflated; recycled views keep it.
				RelativeLayout.LayoutParams paramsSmallImg = new RelativeLayout.LayoutParams(
						itemRoomImgW, itemRoomImgW);
				viewHolder.roomImg.setLayoutParams(paramsSmallImg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BitmapUtils bitmapUtils = new BitmapUtils(mActivity,
					AppData.dirs[6]);
			// The default picture stays as the background until the network image loads, and it is
			// also the configured image on load failure.
			viewHolder.roomImg
					.setBackgroundResource(R.drawable.defalut_headportrait);
			bitmapUtils
					.configDefaultLoadFailedImage(R.drawable.defalut_headportrait);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			// croompic is appended directly after the port, so it is treated as a path on the same
			// server.
			bitmapUtils.display(viewHolder.roomImg, "http://www.host-a.example:81"
					+ mDatas.get(position).get("croompic"));
			// ncount is stored as an Integer in the map, hence String.valueOf before setText.
			viewHolder.roomNum.setText(String.valueOf(mDatas.get(position).get(
					"ncount")));
			viewHolder.roomName.setText((String) mDatas.get(position).get(
					"cname"));
			return convertView;
		}

		public class ViewHolder {
			public ImageView roomImg;
			public TextView roomName;
			public TextView roomNum;
		}
	}

	/**
	 * 下拉加载监听器
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1000 ms delay, clears the grid, starts a new fetch and ends the footer animation
		// at once, without waiting for the fetch. adapter is non-null whenever mDatas has rows,
		// because rows arrive only through onPostExecute, which creates it.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mDatas.size() > 0) {
					mDatas.clear();
					adapter.notifyDataSetChanged();
				}
				Log.i(LOGTAG, "#####HomeTab3下拉刷新#####");
				GetRoomDatasAsync async = new GetRoomDatasAsync();
				async.execute();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 上拉刷新监听器
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Same steps as the footer path, but ends the header animation. Two quick refreshes each
		// start their own task, and whichever finishes last sets the list.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mDatas.size() > 0) {
					mDatas.clear();
					adapter.notifyDataSetChanged();
				}
				Log.i(LOGTAG, "#####HomeTab3上拉刷新#####");
				GetRoomDatasAsync async = new GetRoomDatasAsync();
				async.execute();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

}
