/*
 * Shows a three-column grid of rooms fetched as JSON over HTTP and opens the tapped room in
 * HostRoom. Each view creation and each pull at the header or footer starts a GetRoomDatasAsync
 * task. The task reads and parses the list on a worker thread, then on the UI thread copies its
 * rows into mDatas, the list that ShowGridViewAdapter reads for its count and cells. A tap either
 * starts HostRoom at once or first asks for consent on a mobile network. Both paths pass the row's
 * tryroom value as the url extra and dismiss the spinner through the handler.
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

/**
 * Registered as both refresh listeners of the pull view, and both run the same reload. mDatas is
 * changed only in postDelayed runnables and in onPostExecute, which all run on the UI thread, so
 * the adapter never sees it change mid-read.
 */
public class HomeTab2 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	private String LOGTAG = "HomeTab2.print";
	private Activity mActivity;
	PullToRefreshView mPullToRefreshView;
	GridView gView;
	/**
	 * Each row maps nvcbid, cname, croompic, ncount and tryroom to values; the task fills its own
	 * list first and the rows are copied here in one step.
	 */
	private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();
	private ShowGridViewAdapter adapter;
	private SharedPreferences getSetting_sp;
	/**
	 * A new spinner is made for every room opened; the field holds the latest one, which is the
	 * one message 0 dismisses.
	 */
	private ProgressDialog mDialog;
	
	/*创建一个Handler用于对mDialog进行消除*/
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		// Message 0 is queued right after startActivity, so the dismiss runs once the current
		// click callback has returned; mDialog is always set just before the message is sent.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.home_tab2, null);
		mActivity = getActivity();
		getSetting_sp = mActivity.getSharedPreferences("settingInfo", Context.MODE_PRIVATE);
		mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.main_pull_refresh_view2);
		gView = (GridView) mView.findViewById(R.id.gv_hometab2);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// A view made again (the instance kept) gets the kept adapter.
		if (adapter != null) {
			gView.setAdapter(adapter);
		}
		
		/*创建GetRoomDatasAsync异步任务进行HTTP请求*/
		GetRoomDatasAsync getRoomDatasAsync = new GetRoomDatasAsync();
		// Every call, including a view rebuilt from the back stack, starts a new request; on a
		// first visit the grid stays empty until onPostExecute sets the adapter after a successful
		// load.
		getRoomDatasAsync.execute();
		
		//给GV子项添加点击事件
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Log.i(LOGTAG, "#################HomeTab2中打印当前网络类型------>"+NetWorkHelper.getNetWorkType(mActivity));
				Log.i(LOGTAG, "#################HomeTab2中打印当前网络类型------>"+NetWorkHelper.getNetWorkTypeString(NetWorkHelper.getNetWorkType(mActivity)));

				// 移动网络下先询问是否使用流量
				if ((NetWorkHelper.getNetWorkType(mActivity) == NetWorkHelper.NETWORK_3G || NetWorkHelper.getNetWorkType(mActivity) == NetWorkHelper.NETWORK_4G) 
						|| ((NetWorkHelper.getNetWorkType(mActivity) == NetWorkHelper.NETWORK_2G) && getSetting_sp.getString("switch3g4g", "true").equals("true"))) {
					// 3G and 4G always ask first; 2G asks only while the switch3g4g setting is the
					// string "true", which is also the default when it was never saved, so 2G with
					// "false" and all other network types open the room directly.
					AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);
					// Cancel gets a listener with no url, which onClick ignores; OK gets the
					// tryroom of the tapped row, read now while mDatas still holds that row.
					mBuilder.setTitle("提示")
					.setMessage("您现在使用的是3G/4G网络，确定要使用网络流量打开视频？")
					.setCancelable(false)
					.setNegativeButton("取消", new mDialogInterfaceOnClickListener())
					.setPositiveButton("确定", new mDialogInterfaceOnClickListener((String) mDatas.get(position).get("tryroom"))).show();
					
				} else {
					//设置加载进度
					mDialog = new ProgressDialog(mActivity);
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mDialog.getWindow().setGravity(Gravity.CENTER);
					mDialog.setMessage("加载中...");
					mDialog.show();
					
					//跳转到当前item对应的房间
					Intent i = new Intent(mActivity,HostRoom.class);
					// The same key, url, is used on the dialog path, so both ways of opening a
					// room hand HostRoom the same extra.
					i.putExtra("url", (String) mDatas.get(position).get("tryroom"));
					mActivity.startActivity(i);
					Log.i(LOGTAG, "#####HomeTab2 intent.putExtra()传递给HostRoom的URL---->:"+(String) mDatas.get(position).get("tryroom"));
					handler.sendEmptyMessage(0);
					}
			}
		});
		
		return mView;
	}
	
	
	/**
	 * Waits one second on the view's message queue, then reloads; onFooterRefreshComplete is
	 * called right after the task starts, so the footer closes before the new rows arrive.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		//实现上拉刷新
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The list is emptied, and the grid told, before the new request; the rows it
				// brings replace the list in onPostExecute.
				if(mDatas.size() > 0){
					mDatas.clear();
					adapter.notifyDataSetChanged();
				}
				Log.i(LOGTAG, "#####HomeTab2下拉刷新#####");
				GetRoomDatasAsync getRoomDatasAsync = new GetRoomDatasAsync();
				getRoomDatasAsync.execute();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Same reload as the footer handler, with the same one-second delay and the header closed as
	 * soon as the task starts.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		//实现下拉刷新
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The size check also keeps adapter from being null here, since mDatas only
				// becomes non-empty in onPostExecute after the adapter exists.
				if(mDatas.size() > 0){
					mDatas.clear();
					adapter.notifyDataSetChanged();
				}
				Log.i(LOGTAG, "#####HomeTab2上拉刷新#####");
				GetRoomDatasAsync getRoomDatasAsync = new GetRoomDatasAsync();
				getRoomDatasAsync.execute();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
	
	/**
	 * A new instance is made per request because an AsyncTask can execute only once; just_code
	 * keeps the response code only when connecting, reading and parsing all succeed.
	 */
	class GetRoomDatasAsync extends AsyncTask<Void, Void, Void> {
		private int just_code ;
		private String jsonString = null;
		// Rows parsed off the UI thread; onPostExecute hands them to mDatas.
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

		@Override
		protected Void doInBackground(Void... params) {
			HttpURLConnection connection_HttpURL = null;
			InputStream is_InputStream = null;
			InputStreamReader isr_InputStreamReader = null;
			BufferedReader reader_BufferedReader = null;
			String url = "http://www.roomlist.example:81/mobile/roomList.php?groupId=21";
			StringBuffer result = new StringBuffer();
			try {
				URL url_URL = new URL(url);
				Log.i(LOGTAG, "###HomeTab2 URL###--->"+url);
				URLConnection connection = url_URL.openConnection();
				connection_HttpURL = (HttpURLConnection) connection;
				connection_HttpURL.setRequestProperty("Accept-Charset", "utf-8");
				connection_HttpURL.setRequestProperty(
						"Content-Type",
						"application/x-www-form-urlencoded");
				// This first getResponseCode call sends the request; the later calls return the
				// same stored code.
				Log.i(LOGTAG, "###HomeTab2 ResponseCode####--->"+String.valueOf(connection_HttpURL.getResponseCode()));
				// Codes of 300 and up raise an exception that the catch turns into just_code 0.
				if (connection_HttpURL.getResponseCode() >= 300) {
					throw new Exception("HTTP Request is not success, Response code is "
							+ connection_HttpURL.getResponseCode());
				}
				is_InputStream = connection_HttpURL.getInputStream();
				isr_InputStreamReader = new InputStreamReader(is_InputStream);
				reader_BufferedReader = new BufferedReader(isr_InputStreamReader);
				String tempString = null;
				// readLine drops line breaks, so the body is joined into one string, which JSON
				// parsing does not need.
				while ((tempString = reader_BufferedReader.readLine()) != null) {
					// 读取每一行数内容
					result.append(tempString);
				}
				jsonString = result.toString();
				just_code = connection_HttpURL.getResponseCode();
			    // The top-level object must hold an int code, a string message and an array data,
			    // or parsing throws.
			    JSONObject js = new JSONObject(jsonString);
			    Log.i(LOGTAG,"HomeTab2 code--->"+js.getInt("code"));
			    Log.i(LOGTAG,"HomeTab2 message--->"+js.getString("message"));
			    JSONArray jArray = (JSONArray) js.get("data");
			    Log.i(LOGTAG,"JSONArray.length---->"+jArray.length());
			    for(int i = 0; i < jArray.length(); i++){
			    	JSONObject jobj = (JSONObject) jArray.get(i);
			    	Map<String, Object> map = new HashMap<String, Object>();
			    	// Each entry needs all five fields; a missing one throws JSONException.
			    	map.put("nvcbid", jobj.getInt("nvcbid"));
			    	map.put("cname", jobj.getString("cname"));
			    	map.put("croompic", jobj.getString("croompic"));
			    	map.put("ncount", jobj.getInt("ncount"));
			    	map.put("tryroom", jobj.getString("tryroom"));
			    	// If a later entry lacks a field, the catch below drops the whole load.
			    	rows.add(map);
			    }
			} catch (Exception e) {
				// Zero marks failure for onPostExecute whatever code had been read; rows may hold
				// some entries but is then never used.
				just_code = 0;
				e.printStackTrace();
			} finally {
				// Closed from the outermost wrapper inward, each in its own try so that one
				// failure does not skip the rest; disconnect comes last.
				if (reader_BufferedReader != null) {
					try {
						reader_BufferedReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (isr_InputStreamReader != null) {
					try {
						isr_InputStreamReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (is_InputStream != null) {
					try {
						is_InputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (connection_HttpURL != null) {
					connection_HttpURL.disconnect();
				}
			}
			return null;
		}
		
		 protected void onPostExecute(Void result) {
			// The grid is touched only when just_code is 200. It is set after the whole body is
			// read and any exception sets it back to 0, so a failed load only shows a message.
			// A 2xx code other than 200 passes the check in doInBackground but is still not shown.
			if (just_code == HttpURLConnection.HTTP_OK) {
				Log.i(LOGTAG, "##########HomeTab2.json请求成功！！！！###########");
				mDatas.clear();
				mDatas.addAll(rows);
				if (adapter == null) {
					adapter = new ShowGridViewAdapter(mActivity.getApplicationContext());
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
	
	
	// 在调用getCount()和getItem()方法前就先对mDatas进行了填充，所以这两个方法体内的逻辑实现就十分简单了
	class ShowGridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		
		/**
		 * onPostExecute passes the application context, so the inflater is tied to the application
		 * rather than the activity.
		 */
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
		public View getView(int position, View convertView, ViewGroup parent){
			ViewHolder viewholder;
			//获取屏幕的宽，使用px为单位
			int screenWidth = DisplayUtils.getScreenWidthPixels(mActivity);
			// 把px分辨率转换为DP分辨率
			int screenPX2DP = DisplayUtils.px2dp(mActivity, screenWidth);
			// imgWidth is the screen width less four 2dp gaps, split three ways: if the screen is
			// 1080 px and dp2px(2.0F) returns 6, imgWidth is 1080 - 24 = 1056 and each image is
			// 352 px square.
			int imgWidth = screenWidth - DisplayUtils.dp2px(mActivity, 2.0F) * 4;
			
			// Size and holder are set only on freshly inflated cells; recycled cells keep their
			// size and give back the holder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gv_item_rooms,parent, false);
				viewholder = new ViewHolder();
				viewholder.roomImg = (ImageView) convertView.findViewById(R.id.gv_room_img);
				viewholder.roomName = (TextView) convertView.findViewById(R.id.gv_tv_name);
				viewholder.roomNum = (TextView) convertView.findViewById(R.id.gv_tv_num);
				// 动态设置图片的宽高，3列
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth / 3, imgWidth / 3);
				viewholder.roomImg.setLayoutParams(layoutParams);
				// 设置缓存
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			// A BitmapUtils is built on every call with AppData.dirs[6]; the default picture stays
			// as background until the download shows, and is also used if loading fails.
			BitmapUtils mBitmapUtils = new BitmapUtils(mActivity, AppData.dirs[6]);
			// 设置默认加载的背景
			viewholder.roomImg.setBackgroundResource(R.drawable.defalut_headportrait);
			// 设置默认加载失败后显示的图片
			mBitmapUtils.configDefaultLoadFailedImage(R.drawable.defalut_headportrait);
			// 设置显示bitmap的颜色属性
			mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			// 显示当前item对应的房间图片
			String url = "http://www.roomlist.example:81"+(String) mDatas.get(position).get("croompic");
			// croompic is a path appended to the same host and port as the list request.
			mBitmapUtils.display(viewholder.roomImg, url);
			
			// ncount was stored as an Integer by the task, so the cast holds; the String form is
			// needed because setText with an int would look up a resource id.
			viewholder.roomNum.setText(String.valueOf((Integer)mDatas.get(position).get("ncount")));
			viewholder.roomName.setText((String) mDatas.get(position).get("cname"));
			
			return convertView;
		}

		public class ViewHolder {
			public ImageView roomImg;
			public TextView roomNum;
			public TextView roomName;
		}
	}
	
	// 移动网络提示dialog点击事件
		class mDialogInterfaceOnClickListener implements DialogInterface.OnClickListener {
			/**
			 * Stays null for the cancel button, whose clicks onClick never acts on.
			 */
			String r_url = null;

			public mDialogInterfaceOnClickListener() {
				super();
			}

			public mDialogInterfaceOnClickListener(String r_url) {
				super();
				this.r_url = r_url;
			}

			/**
			 * Only BUTTON_POSITIVE acts; any other button falls through the switch and the dialog
			 * closes on its own.
			 */
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// 确定使用流量打开房间
				case DialogInterface.BUTTON_POSITIVE:
					// 设置加载进度
					mDialog = new ProgressDialog(mActivity);
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mDialog.getWindow().setGravity(Gravity.CENTER);
					mDialog.setMessage("加载中...");
					mDialog.show();

					// 跳转到对应的房间
					Intent i = new Intent(mActivity,HostRoom.class);
					i.putExtra("url", r_url);
					mActivity.startActivity(i);
					Log.i(LOGTAG, "#####HomeTab2 intent.putExtra()传递给HostRoom的URL---->:"+r_url);
					
					// 将等待Dialog设置为消失
					handler.sendEmptyMessage(0);
					break;
				}
			}
		}
}
