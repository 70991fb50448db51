/*
 * Shows a grid of rooms loaded as JSON over HTTP and opens HostRoom with the tapped row's
 * "tryroom" value. GetRoomDatasAsync builds rows on a background thread and swaps them into mDatas
 * on the UI thread. ShowGridViewAdapter reads mDatas directly on every call, so it shows whatever
 * the list holds at that moment. Both pull directions clear the grid and start a new load. On 3G,
 * on 4G, or on 2G with the "switch3g4g" setting on, a confirm dialog comes before the room opens.
 * The handler dismisses the spinner after startActivity is called.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTab5 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Stays null until the first load that returns 200. After that the same instance is kept, and
	 * later loads only call notifyDataSetChanged on it.
	 */
	private ShowGridViewAdapter adapter;
	private String LOGTAG = "HomeTab5.print";
	/**
	 * Shared by the load task, the adapter and the click listener. Each map holds the keys nvcbid,
	 * cname, croompic, ncount and tryroom. The field is never reassigned, only cleared and
	 * refilled, so the adapter keeps reading the same list.
	 */
	private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();
	GridView gView;

	PullToRefreshView mPullToRefreshView;
	/**
	 * Only "switch3g4g" is read from here. It is compared as a string, and a missing value counts
	 * as "true".
	 */
	private SharedPreferences getSetting_sp;
	/**
	 * A new spinner is put here on every room open, and the handler dismisses whichever dialog the
	 * field holds when it runs.
	 */
	private ProgressDialog mDialog;
	private Activity mActivity;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_tab5, null);
		mActivity = this.getActivity();
		getSetting_sp = mActivity.getSharedPreferences("settingInfo", Context.MODE_PRIVATE);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view5);
		gView = (GridView) view.findViewById(R.id.gv_hometab5);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// A view made again (the instance kept) gets the kept adapter at once.
		if (adapter != null) {
			gView.setAdapter(adapter);
		}
		// This load's rows replace mDatas when it finishes. The first load also creates the adapter,
		// so the grid stays empty until then.
		GetRoomDatasAsync async = new GetRoomDatasAsync();
		async.execute();

		// Position indexes mDatas directly, the same list and order the adapter draws from.
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(LOGTAG,
						"#################HomeTab5中打印当前网络类型------>"
								+ NetWorkHelper.getNetWorkType(mActivity));
				Log.i(LOGTAG,
						"#################HomeTab5中打印当前网络类型------>"
								+ NetWorkHelper.getNetWorkTypeString(NetWorkHelper.getNetWorkType(mActivity)));
				// Mobile data in use: ask before opening the video
				if(NetWorkHelper.getNetWorkType(mActivity)==NetWorkHelper.NETWORK_3G ||
					NetWorkHelper.getNetWorkType(mActivity)==NetWorkHelper.NETWORK_4G ||
					(NetWorkHelper.getNetWorkType(mActivity)==NetWorkHelper.NETWORK_2G && getSetting_sp.getString("switch3g4g", "true").equals("true"))){
					new AlertDialog.Builder(mActivity)
	                .setTitle("提示")
	                .setMessage("您现在使用的是3G/4G网络，确定要使用网络流量打开视频？")
	                .setCancelable(false)
	                .setNegativeButton("取消", new mDialogInterfaceOnClickListener())
	                .setPositiveButton("确定", new mDialogInterfaceOnClickListener((String) mDatas.get(position).get("tryroom")))
	                .show();
				}else{
					mDialog = new ProgressDialog(mActivity);
						mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						mDialog.getWindow().setGravity(Gravity.CENTER);
						mDialog.setMessage("加载中...");
						mDialog.show();
				
	
					// HostRoom receives the row's "tryroom" string under the "url" extra.
					Intent intent = new Intent(mActivity, HostRoom.class);
					intent.putExtra("url",
							(String) mDatas.get(position)
									.get("tryroom"));
					mActivity.startActivity(intent);
					Log.i(LOGTAG, "#####HomeTab5 intent.putExtra()传递给HostRoom的URL---->:"
							+ (String) mDatas.get(position)
									.get("tryroom"));
					// Message 0 is queued to the handler and handled after this click callback
					// returns.
					handler.sendEmptyMessage(0);
				}
			}
		});
		return view;
	}

	/**
	 * Loads the room list. doInBackground collects the rows and onPostExecute puts them in mDatas
	 * and refreshes the grid.
	 */
	class GetRoomDatasAsync extends AsyncTask<Void, Void, Void> {
		/**
		 * Holds each line while the body is read, then the whole joined body.
		 */
		private String jsonString = null;
		/**
		 * Stays 0 unless the body was read, which is what onPostExecute checks.
		 */
		private int just_code;
		/**
		 * Filled only on the background thread and handed to mDatas in onPostExecute, so the
		 * adapter never sees a half-built list.
		 */
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

		@Override
		protected Void doInBackground(Void... params) {
			// Declared outside the try so the finally block can close whatever got opened.
			HttpURLConnection conn = null;
			InputStream istream = null;
			InputStreamReader is = null;
			BufferedReader br = null;
			StringBuffer buffer = new StringBuffer();

			try {
				URL url = new URL("http://rooms.example:81/mobile/roomList.php?groupId=24");
				Log.i(LOGTAG, "###HomeTab5 URL###--->http://rooms.example:81/mobile/roomList.php?groupId=24");
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Accept-Charset", "utf-8");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				Log.i(LOGTAG, "###HomeTab5 ResponseCode####--->"
						+ conn.getResponseCode());
				// Codes of 300 and above throw into the catch below. just_code then stays 0 and
				// onPostExecute only shows a message.
				if (conn.getResponseCode() >= 300) {
					throw new Exception(
							"HTTP Request is not success, Response code is "
									+ conn.getResponseCode());
				}

				istream = conn.getInputStream();

				is = new InputStreamReader(istream);
				br = new BufferedReader(is);

				// readLine drops the line breaks, so the joined body has none. The JSON parse does
				// not need them.
				while ((jsonString = br.readLine()) != null) {
					buffer.append(jsonString);
				}
				jsonString = buffer.toString();

				// Set only after the whole body has been read, and set back to 0 by the catch, so it
				// is 200 only when the read and the parse succeeded.
				just_code = conn.getResponseCode();

				JSONObject jsonobj = new JSONObject(jsonString);
				// getInt and getString throw if "code" or "message" is missing, so even these log
				// lines can make the load fail.
				Log.i(LOGTAG, "HomeTab5 code--->" + jsonobj.getInt("code"));
				Log.i(LOGTAG, "HomeTab5 message--->" + jsonobj.getString("message"));

				// "data" must be a JSONArray or the cast throws. Each item needs all five keys. A
				// missing key stops the loop, and the whole load counts as failed.
				JSONArray jArray = (JSONArray) jsonobj.get("data");
				Log.i(LOGTAG, "JSONArray.length---->" + jArray.length());
				JSONObject jobj = null;
				for (int i = 0; i < jArray.length(); i++) {
					// An element that is not a JSON object throws here, and the load fails.
					jobj = (JSONObject) jArray.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("nvcbid", jobj.getInt("nvcbid"));
					map.put("cname", jobj.getString("cname"));
					map.put("croompic", jobj.getString("croompic"));
					// Stored as an Integer, which getView relies on when it casts.
					map.put("ncount", jobj.getInt("ncount"));
					map.put("tryroom", jobj.getString("tryroom"));
					rows.add(map);
				}

			} catch (Exception e) {
				just_code = 0;
				e.printStackTrace();
			} finally {
				// Closes run in the reverse order of opening, each in its own try, so one failed
				// close does not skip the others.
				if (br != null) {
					try {
						br.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (istream != null) {
					try {
						istream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only an exact 200 updates the grid, on this (the UI) thread. Anything else shows a
			// message and leaves mDatas as it is.
			if (just_code == HttpURLConnection.HTTP_OK) {
				Log.i(LOGTAG,
						"##########HomeTab5.json请求成功！！！！###########");
				// Clear and addAll refill the same list instance instead of replacing the field.
				mDatas.clear();
				mDatas.addAll(rows);

				if (adapter == null) {
					// Built from the application context, which is used only for the inflater.
					adapter = new ShowGridViewAdapter(
							mActivity.getApplicationContext());
					gView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1000 ms delay the list is cleared, the grid told, and a new load starts.
		// Completion is signalled at once, not when the load finishes.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// mDatas only gets rows from a 200 load, and that load also creates the adapter,
				// so the adapter exists whenever this check passes.
				if (mDatas.size() > 0) {
					mDatas.clear();
					adapter.notifyDataSetChanged();
				}
				Log.i(LOGTAG, "#####HomeTab5下拉刷新#####");

				GetRoomDatasAsync async = new GetRoomDatasAsync();
				async.execute();

				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Same sequence as onFooterRefresh: clear after 1000 ms, start a new load, and signal
		// completion at once.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mDatas.size() > 0) {
					mDatas.clear();
					adapter.notifyDataSetChanged();
				}
				Log.i(LOGTAG, "#####HomeTab5上拉刷新#####");

				GetRoomDatasAsync async = new GetRoomDatasAsync();
				async.execute();

				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Counts, items and views all come from the outer mDatas at call time. Ids are simply the
	 * positions.
	 */
	class ShowGridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ShowGridViewAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mDatas.size();
		}

		public Object getItem(int position) {
			return mDatas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			int widthPx = DisplayUtils
					.getScreenWidthPixels(mActivity);
			// Three square images per row with 2dp spacing
			int widthImg = (widthPx - DisplayUtils
					.dp2px(mActivity, 2.0F) * 4) / 3;

			ViewHolder holder;

			// The square size is set only when a view is inflated. Recycled views keep their
			// earlier params and get their holder back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gv_item_rooms, parent,
						false);
				holder = new ViewHolder();

				holder.roomImg = (ImageView) convertView
						.findViewById(R.id.gv_room_img);
				holder.roomName = (TextView) convertView
						.findViewById(R.id.gv_tv_name);
				holder.roomNum = (TextView) convertView
						.findViewById(R.id.gv_tv_num);

				RelativeLayout.LayoutParams imgSize = new RelativeLayout.LayoutParams(widthImg, widthImg);
				holder.roomImg.setLayoutParams(imgSize);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each call builds a loader for the cache directory AppData.dirs[6]. The placeholder
			// background and the load-failed image use the same drawable.
			BitmapUtils util = new BitmapUtils(mActivity, AppData.dirs[6]);
			holder.roomImg.setBackgroundResource(R.drawable.defalut_headportrait);
			util.configDefaultLoadFailedImage(R.drawable.defalut_headportrait);
			util.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			// croompic holds a path that is appended to the server's base address.
			util.display(holder.roomImg, "http://rooms.example:81"
					+ mDatas.get(position)
							.get("croompic"));
			// ncount is shown as plain digits. A value that is not an Integer would throw here.
			holder.roomNum.setText(String.valueOf((Integer) mDatas
					.get(position).get("ncount")));
			holder.roomName.setText((String) mDatas
					.get(position).get("cname"));

			return convertView;
		}

		/**
		 * Keeps the three looked-up views so recycled cells skip findViewById.
		 */
		public class ViewHolder {
			public ImageView roomImg;
			public TextView roomName;
			public TextView roomNum;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 is handled, and it dismisses the current mDialog.
			if (msg.what == 0) {
				mDialog.dismiss();
			}
		}
	};

	/**
	 * The no-argument form serves the negative button and leaves r_url null. Since onClick acts
	 * only on BUTTON_POSITIVE, cancelling just closes the dialog.
	 */
	class mDialogInterfaceOnClickListener implements DialogInterface.OnClickListener {

		String r_url = null;

		public mDialogInterfaceOnClickListener() {
			super();
		}
		
		public mDialogInterfaceOnClickListener(String roomurl) {
			super();
			this.r_url = roomurl;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// Repeats the direct-open path of the grid click with the URL captured when the dialog
			// was built.
			case DialogInterface.BUTTON_POSITIVE:
				mDialog = new ProgressDialog(mActivity);
				mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mDialog.getWindow().setGravity(Gravity.CENTER);
				mDialog.setMessage("加载中...");
				mDialog.show(); 
				Intent intent = new Intent(mActivity, HostRoom.class);
				intent.putExtra("url", r_url);
				mActivity.startActivity(intent);
				Log.i(LOGTAG, "#####HomeTab5 intent.putExtra()传递给HostRoom的URL---->:"
						+ r_url);
				handler.sendEmptyMessage(0);
				break;
			}
		}
		
	}
}
