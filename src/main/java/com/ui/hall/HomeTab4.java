/*
 * Fetches a room list over HTTP on a background task, parses the JSON "data" array into maps, and
 * shows each room in a grid with its picture, name and count. GetRoomDatasAsync fills its own list
 * off the UI thread, then onPostExecute copies it into the shared mDatas and creates or notifies
 * the adapter, which reads mDatas directly. A pull on the header or footer clears the rows and
 * starts a new fetch after one second. Tapping a cell opens HostRoom with that row's "tryroom"
 * URL, first asking for confirmation on mobile data, and shows a spinner that the handler
 * dismisses.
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

public class HomeTab4 extends Fragment  implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener  {

	private Activity mActivity;
	/**
	 * Replaced each time a room is opened; the handler dismisses whichever dialog was assigned
	 * last.
	 */
	private ProgressDialog mDialog;	
	/**
	 * Preferences file "settingInfo"; the only key read is "switch3g4g".
	 */
	private SharedPreferences getSetting_sp;
    private String LOGTAG="HomeTab4.print";
	PullToRefreshView mPullToRefreshView;
	GridView gView;
	/**
	 * Each map holds nvcbid, cname, croompic, ncount and tryroom. It is changed only on the UI
	 * thread, in onPostExecute and the postDelayed runnables, so the adapter never sees it
	 * mid-change.
	 */
	private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();
	/**
	 * Null until the first successful fetch; kept across view recreation.
	 */
	private ShowGridViewAdapter adapter;
	/**
	 * Message 0 dismisses mDialog, so mDialog must be assigned before the message is sent, as both
	 * senders do.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0 ){
				mDialog.dismiss();
			}
		}
	};
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_tab4,null);
		
		mActivity = getActivity();
		 getSetting_sp = mActivity.getSharedPreferences("settingInfo",Activity.MODE_PRIVATE);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view4);
		gView = (GridView) view.findViewById(R.id. gv_hometab4);	
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// A view made again (the instance kept) gets the kept adapter.
		if (adapter != null) {
			gView.setAdapter(adapter);
		}
		
		// Every creation of the view starts a fresh fetch, even when rows are already held.
		GetRoomDatasAsync async = new GetRoomDatasAsync();
		async.execute();
		
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
				Log.i(LOGTAG,"#################HomeTab4中打印当前网络类型------>"+ NetWorkHelper.getNetWorkType(mActivity));
				Log.i(LOGTAG,"#################HomeTab4中打印当前网络类型------>"+ NetWorkHelper.getNetWorkTypeString(NetWorkHelper.getNetWorkType(mActivity)));					
				// Mobile data in use: ask before opening the video
				if ( NetWorkHelper.getNetWorkType(mActivity) == NetWorkHelper.NETWORK_3G||NetWorkHelper.getNetWorkType(mActivity)== NetWorkHelper.NETWORK_4G|| 
						(NetWorkHelper.getNetWorkType(mActivity)==NetWorkHelper.NETWORK_2G&&getSetting_sp.getString("switch3g4g", "true").equals("true"))) {
				
					// On 2G the prompt depends on "switch3g4g", which defaults to "true" when
					// unset. The positive listener captures this row's URL now; the negative one
					// has no URL and does nothing.
					new AlertDialog.Builder(mActivity)
					.setTitle("提示")
	                .setMessage("您现在使用的是3G/4G网络，确定要使用网络流量打开视频？")
	                .setCancelable(false)
	                .setNegativeButton("取消", new mDialogInterfaceOnClickListener())
	                .setPositiveButton("确定",new mDialogInterfaceOnClickListener((String) mDatas.get(position).get("tryroom")))              
	                .show();	
					
				}else{
				
					// Any other network type, such as Wi-Fi, opens the room without asking.
					mDialog = new ProgressDialog(mActivity);
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mDialog.getWindow().setGravity(Gravity.CENTER);
					mDialog.setMessage("加载中...");
					mDialog.show();
					Intent intent = new Intent(mActivity, HostRoom.class);
					intent.putExtra("url", (String) mDatas.get(position).get("tryroom"));
					mActivity.startActivity(intent);
					
					Log.i(LOGTAG,"#####HomeTab4 intent.putExtra()传递给HostRoom的URL---->:"+(String) mDatas.get(position).get("tryroom"));
					
					// The dismissal is queued, so it runs only after this click handler returns.
					handler.sendEmptyMessage(0);
					
					}
				

			}
		});
		return view;
	}


	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		
		// The complete call runs right after execute, so the refresh indicator stops before the
		// data arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Old rows are cleared, and the grid told, before the new fetch; its rows
				// replace the list in onPostExecute.
				if (mDatas.size() > 0) {
					// mDatas is filled only in onPostExecute, which also creates the adapter, so
					// adapter is non-null whenever the size is above 0.
					mDatas.clear();
					adapter.notifyDataSetChanged();

				}
				Log.i(LOGTAG, "#####HomeTab4下拉刷新#####");
				GetRoomDatasAsync async = new GetRoomDatasAsync();
				async.execute();
				
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			// Same steps as the footer refresh. A failed fetch after this clear leaves the grid
			// empty.
			if (mDatas.size() > 0) {
				mDatas.clear();
				adapter.notifyDataSetChanged();

			}
			Log.i(LOGTAG, "#####HomeTab4上拉刷新#####");			
			GetRoomDatasAsync async = new GetRoomDatasAsync();
			async.execute();		
			
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}, 1000);
		
	}
	/**
	 * A new instance is needed for each fetch because an AsyncTask runs only once. doInBackground
	 * sets rows and just_code, and onPostExecute applies them on the UI thread.
	 */
	class GetRoomDatasAsync extends AsyncTask<Void, Void, Void> {
		private String jsonString = null;
		/**
		 * Holds 200 only after a fully parsed response; any failure leaves it at 0.
		 */
		private int just_code;
		// Rows parsed off the UI thread; onPostExecute hands them to mDatas.
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		
		@Override
		protected Void doInBackground(Void... params) {
			HttpURLConnection conn = null;
			BufferedReader br = null;
			InputStreamReader isr = null;
			InputStream is = null;
			// readLine drops line endings, so the body is joined without newlines, which JSON
			// parsing tolerates.
			StringBuffer sb = new StringBuffer();
			try {
				URL url = new URL("http://www.roomhost.example:81/mobile/roomList.php?groupId=23");
				Log.i(LOGTAG, "###HomeTab4 URL###--->http://www.roomhost.example:81/mobile/roomList.php?groupId=23");  

				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Accept-Charset", "utf-8"); 
				conn.setRequestProperty("Content-Type",  "application/x-www-form-urlencoded"); 
				Log.i(LOGTAG, "###HomeTab4 ResponseCode####--->"+ String.valueOf(conn.getResponseCode()));

				// Any status of 300 or above throws into the catch below; just_code then stays 0
				// and onPostExecute only shows a message.
				if (conn.getResponseCode() >= 300) {
					throw new Exception("HTTP Request is not success, Response code is " +
										conn.getResponseCode());
				}

				is = conn.getInputStream();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);

				String temp = null;
				while ((temp = br.readLine()) != null) {
					sb.append(temp);
				}
//============================= JSON解析=====================================
					
					jsonString = sb.toString();
					
					// The status is stored before the body is parsed; bad JSON sets it back to 0 in
					// the catch, so no partial rows reach the grid.
					just_code=conn.getResponseCode();
					
					// The body must be an object with "code", "message" and an array "data", or
					// getInt, getString or the cast throws into the catch. The JSON "code" is only
					// logged; success depends on the HTTP status alone, so a 200 reply with an
					// error code still fills the grid.
					JSONObject jobject=new JSONObject(jsonString);
					
					Log.i(LOGTAG, "HomeTab4 code--->"+jobject.getInt("code"));
					Log.i(LOGTAG, "HomeTab4 message--->"+jobject.getString("message"));
					JSONArray roomsArr= (JSONArray)jobject.get("data");
					Log.i(LOGTAG, "JSONArray.length---->"+roomsArr.length());
					for (int i=0;i<roomsArr.length();i++){
						// Every entry needs all five keys, and nvcbid and ncount must be ints; one
						// bad entry fails the whole fetch.
						JSONObject obj = (JSONObject) roomsArr.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("nvcbid", obj.getInt("nvcbid"));
						map.put("cname", obj.getString("cname"));
						map.put("croompic", obj.getString("croompic"));
						map.put("ncount", obj.getInt("ncount"));
						map.put("tryroom", obj.getString("tryroom"));
						rows.add(map);
					}
					
				

		} catch (Exception e) {
			// Rows may already hold some entries here, but onPostExecute ignores them because the
			// code is no longer 200.
			just_code = 0;
			e.printStackTrace();
		} finally {
			// Each stream is closed separately, so a failure closing one does not skip the others
			// or the disconnect.
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (isr != null) {
				try {
					isr.close();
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
			if (conn != null) {
				conn.disconnect();
			}
		}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only 200 counts. For example, a 204 passes the ">= 300" check in doInBackground but
			// still ends in the toast here.
			if(just_code==HttpURLConnection.HTTP_OK){
				Log.i(LOGTAG,"##########HomeTab4.json请求成功！！！！###########");
				// Clearing and refilling keeps the same list instance that the adapter reads.
				mDatas.clear();
				mDatas.addAll(rows);
			if(adapter==null){
				adapter = new ShowGridViewAdapter(mActivity.getApplicationContext());
				gView.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();	
			} else {
				// mDatas is left untouched on failure.
				Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
			
			
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Reads mDatas directly rather than a copy, so notifyDataSetChanged must follow each change.
	 */
	class ShowGridViewAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		
		public ShowGridViewAdapter(Context context){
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
			ViewHolder holder;
			int widthPx = DisplayUtils.getScreenWidthPixels(mActivity);
			// Three columns share the screen width minus four dp2px(2.0F) gaps. If the width is
			// 1080 and dp2px returns 6, then (1080 - 24) / 3 = 352 px square.
			int widthImg=(widthPx-DisplayUtils.dp2px(mActivity, 2.0F)*(4))/3;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.gv_item_rooms, parent ,false);
				holder = new ViewHolder();
				holder.roomImg = (ImageView) convertView.findViewById(R.id.gv_room_img);
				holder.roomName = (TextView) convertView.findViewById(R.id.gv_tv_name);
				holder.roomNum = (TextView) convertView.findViewById(R.id.gv_tv_num);
				// The size is set only when a cell is inflated; recycled cells keep it.
				RelativeLayout.LayoutParams layp = new RelativeLayout.LayoutParams(widthImg,widthImg);	
		          holder.roomImg.setLayoutParams(layp);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
				
			}
			// The placeholder is set first so a recycled cell does not show the previous room's
			// image while the new one loads; croompic is a path appended to the host.
			BitmapUtils util = new BitmapUtils(mActivity, AppData.dirs[6]);
			holder.roomImg.setBackgroundResource(R.drawable.defalut_headportrait);
			 util.configDefaultLoadFailedImage(R.drawable.defalut_headportrait);
			util.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			util.display(holder.roomImg,"http://www.roomhost.example:81"+mDatas.get(position).get("croompic"));
			// ncount was stored as an Integer by getInt, so this cast holds.
			holder.roomNum.setText(String.valueOf((Integer) mDatas.get(position).get("ncount")));
			holder.roomName.setText((String) mDatas.get(position).get("cname"));
		
			return convertView;
		}
		
		public class ViewHolder{
			public ImageView roomImg;
			public TextView roomName;
			public TextView roomNum;
		}
		
	}
/**
 * The no-argument form serves the cancel button and leaves r_url null; only BUTTON_POSITIVE acts.
 */
class mDialogInterfaceOnClickListener implements DialogInterface.OnClickListener{
		
		String r_url=null;
		public mDialogInterfaceOnClickListener(){
			
		}		
		public mDialogInterfaceOnClickListener(String url){
			this.r_url=url;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			
			case DialogInterface.BUTTON_POSITIVE: 
				// Repeats the direct-open steps from the click listener, using the URL captured
				// when the dialog was built.
				mDialog = new ProgressDialog(mActivity);
				mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mDialog.getWindow().setGravity(Gravity.CENTER);
				mDialog.setMessage("加载中...");
				mDialog.show();
				Intent intent = new Intent(mActivity, HostRoom.class);
				intent.putExtra("url", r_url);
				mActivity.startActivity(intent);
				Log.i(LOGTAG,"#####HomeTab4 intent.putExtra()传递给HostRoom的URL---->:"+r_url);
				handler.sendEmptyMessage(0);		
					
				break;

			default:
				break;
			}
			
			
		}

}
}
