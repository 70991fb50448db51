/*
 * Shows a three-column grid of rooms fetched as JSON from a fixed room-list endpoint, and opens
 * HostRoom for the tapped room. onCreateView wires the pull-to-refresh view and starts
 * GetRoomDatasTab1Async. That task downloads and parses rows off the main thread, then
 * onPostExecute copies them into mDatas and creates or notifies ShowGridViewAdapter, which renders
 * straight from mDatas. Header and footer refresh both clear mDatas and start a new task after a
 * one-second delay. A tap either opens the room at once or, on 2G/3G/4G with the mobile-data
 * prompt enabled, first asks through an AlertDialog whose listener does the same launch.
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

@SuppressLint("InflateParams")
public class HomeTab1 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	private String LOGTAG = "HomeTab1.print";
    
    private Activity mActivity;
    PullToRefreshView mPullToRefreshView;      //下拉刷新控件
    GridView gView;
    /**
     * Shared backing list for the adapter; it is replaced only in onPostExecute and cleared in the
     * refresh runnables, so all writes happen on the main thread.
     */
    private List<Map<String, Object>> mDatas = new ArrayList<Map<String,Object>>();
	private ShowGridViewAdapter adapter;
	private ProgressDialog mDialog;
	/**
	 * Holds the "switch3g4g" flag as the string "true" or "false"; a missing key is read as
	 * "true", so the mobile-data prompt is on by default.
	 */
	private SharedPreferences getSetting_sp;
   
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	View view = inflater.inflate(R.layout.home_tab1, null);
		mActivity = getActivity();
		getSetting_sp = mActivity.getSharedPreferences("settingInfo", Context.MODE_PRIVATE);
    	mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view1);
    	gView = (GridView) view.findViewById(R.id.gv_hometab1);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		//视图重建时，新的GridView沿用已有的适配器
		if (adapter != null) {
			gView.setAdapter(adapter);
		}
    	
		//建立网络连接，填充GridView
        GetRoomDatasTab1Async rdAsync = new GetRoomDatasTab1Async();
    	// A new fetch starts on every view creation, even when a reused adapter already shows
    	// earlier rows.
    	rdAsync.execute();
    	
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position,
					long id) {
				Log.i(LOGTAG, "#################hometab1中打印当前网络类型------>"+NetWorkHelper.getNetWorkType(mActivity));
				Log.i(LOGTAG, "#################hometab1中打印当前网络类型------>"+NetWorkHelper.getNetWorkTypeString(NetWorkHelper.getNetWorkType(mActivity)));
				//网络类型为1、2、3时按设置决定是否提示使用流量
				if(NetWorkHelper.getNetWorkType(mActivity)!=NetWorkHelper.NETWORK_3G&&NetWorkHelper.getNetWorkType(mActivity)!=NetWorkHelper.NETWORK_4G&&NetWorkHelper.getNetWorkType(mActivity)!=NetWorkHelper.NETWORK_2G){
						//显示等待框
						mDialog = new ProgressDialog(mActivity);
						mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						mDialog.getWindow().setGravity(Gravity.CENTER);
							                
						mDialog.setMessage("加载中...");
						mDialog.show();
						
						//通过意图进行页面跳转
						Intent intent = new Intent(mActivity, HostRoom.class);
						// The row's "tryroom" string becomes the "url" extra that HostRoom
						// receives.
						intent.putExtra("url", (String) mDatas.get(position).get("tryroom"));
						mActivity.startActivity(intent);
						Log.i(LOGTAG, "#####hometab1 intent.putExtra()传递给HostRoom的URL---->:"+(String) mDatas.get(position).get("tryroom"));
						// Message 0 makes the handler dismiss the spinner that was just shown.
						handler.sendEmptyMessage(0);
				}else if(getSetting_sp.getString("switch3g4g", "true").equals("true")){
						new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("您现在使用的是3G/4G网络，确定要使用网络流量打开视频？")
						.setCancelable(false).setNegativeButton("取消", new mDialogInterfaceOnClickListener())
						.setPositiveButton("确定", new mDialogInterfaceOnClickListener((String) mDatas.get(position).get("tryroom"))).show();
				}else if(getSetting_sp.getString("switch3g4g", "true").equals("false")){
						//显示等待框
						mDialog = new ProgressDialog(mActivity);
						mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						mDialog.getWindow().setGravity(Gravity.CENTER);
							                
						mDialog.setMessage("加载中...");
						mDialog.show();
						//通过意图进行页面跳转
						Intent intent = new Intent(mActivity, HostRoom.class);
						intent.putExtra("url", (String) mDatas.get(position).get("tryroom"));
						mActivity.startActivity(intent);
						Log.i(LOGTAG, "#####hometab1 intent.putExtra()传递给HostRoom的URL---->:"+(String) mDatas.get(position).get("tryroom"));
						handler.sendEmptyMessage(0);
				}
				
			}
		});
        return view;
    }

    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mDialog.dismiss();
				break;

			}
		};
	};

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Both refresh callbacks do the same work: wait 1000 ms, clear the grid, then refetch.
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	//清除已有项
                if(mDatas.size()>0){
                	mDatas.clear();
                	adapter.notifyDataSetChanged();
                }
                //重新加载DataList，联网获取mDatas填充GridView
				Log.i(LOGTAG, "#####hometab1下拉刷新#####");
        		GetRoomDatasTab1Async rdAsync = new GetRoomDatasTab1Async();
            	rdAsync.execute();
                // Called right after execute(), so the refresh indicator closes before the new
                // data arrives.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);		
	}
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	//清除已有项
                if(mDatas.size()>0){
                	mDatas.clear();
                	adapter.notifyDataSetChanged();
                }
				//重新加载DataList，联网获取mDatas填充GridView
				Log.i(LOGTAG, "#####hometab1上拉刷新#####");
        		GetRoomDatasTab1Async rdAsync = new GetRoomDatasTab1Async();
            	rdAsync.execute();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
	}
	class ShowGridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ShowGridViewAdapter(Context mContext) {
			mInflater = LayoutInflater.from(mContext);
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
			/**布局高度*/

			int widthPx = DisplayUtils.getScreenWidthPixels(mActivity);
			// Sizes each cell for three columns separated by four 2dp gaps; if dp2px(2) returns 6
			// on a 1080px-wide screen, the side is (1080 - 24) / 3 = 352px.
			int imgWH = (widthPx-DisplayUtils.dp2px(mActivity, 2.0F)*4)/3;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gv_item_rooms, parent,
						false);
				holder = new ViewHolder();
				holder.roomImg = (ImageView) convertView.findViewById(R.id.gv_room_img);
				holder.roomName = (TextView)convertView.findViewById(R.id.gv_tv_name);
				holder.roomNum=(TextView)convertView.findViewById(R.id.gv_tv_num);

				// Size is set only on newly inflated cells; recycled cells keep the square size
				// they were given here.
				RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(imgWH, imgWH);
				holder.roomImg.setLayoutParams(linearParams);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A new BitmapUtils with cache directory AppData.dirs[6] is made for each bound cell.
			// RGB_565 uses 2 bytes per pixel instead of 4, and failed loads show the default
			// portrait.
			BitmapUtils bu = new BitmapUtils(mActivity, AppData.dirs[6]);
			bu.configDefaultLoadFailedImage(R.drawable.defalut_headportrait);
			bu.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			// "croompic" holds a path that is appended to the fixed server base.
			bu.display(holder.roomImg, "http://www.roomhall.example:81"+mDatas.get(position).get("croompic"));
			// "ncount" was stored as an Integer by the parser, so the cast matches and
			// String.valueOf turns it into text.
			holder.roomNum.setText(String.valueOf((Integer)mDatas.get(position).get("ncount")));
			holder.roomName.setText((String) mDatas.get(position).get("cname"));
			return convertView;
		}

		public class ViewHolder {
			public ImageView roomImg;
			public TextView roomName;
			public TextView roomNum;
		}
	}

	
	/**
	 * 根据URL更新列表信息
	 * 
	 */
	class GetRoomDatasTab1Async extends AsyncTask<Void, Void, Void>{

		/**
		 * Set to the HTTP status only after the whole body has been read, and reset to 0 by any
		 * exception, including JSON errors raised after it was set; onPostExecute uses only rows
		 * whose code is 200.
		 */
		private int just_code;       //用于记录联网之后的状态吗
		private String jsonString = null;
		/**
		 * Filled on the background thread; if parsing fails midway, the partial list is discarded
		 * because just_code is then 0.
		 */
		private List<Map<String, Object>> rows = new ArrayList<Map<String,Object>>();   //后台解析出的行，在onPostExecute中交给mDatas
		@SuppressWarnings("null")
		@Override
		protected Void doInBackground(Void... arg0) {
			HttpURLConnection http = null;
			InputStream is = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			StringBuffer bf = new StringBuffer();
			try {
				URL url = new URL("http://www.roomhall.example:81/mobile/roomList.php?groupId=1");
				Log.i(LOGTAG, "###hometab1 URL###--->http://www.roomhall.example:81/mobile/roomList.php?groupId=1");
				// 打开连接
				URLConnection conn = url.openConnection();
				http = (HttpURLConnection) conn;
				http.setRequestProperty("Accept-Charset", "utf-8");
				http.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				Log.i(LOGTAG, "###hometab1 ResponseCode####--->"+String.valueOf(http.getResponseCode()));
				// A status of 300 or higher is turned into an exception, so it follows the same
				// path as a network failure: just_code becomes 0 and a toast is shown.
				if (http.getResponseCode() >= 300) {
					throw new Exception(
							"HTTP Request is not success, Response code is "
									+ http.getResponseCode());

				}
				is = http.getInputStream();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				// Lines are joined without separators, which leaves the JSON content unchanged.
				do {
					String line = br.readLine();
					if(line == null){
						break;
					}
					bf.append(line);
				} while (true);
				String jsString = bf.toString();
				just_code = http.getResponseCode();
				JSONObject dataJson = new JSONObject(jsString);
				Log.i(LOGTAG, "hometab1 code--->"+dataJson.getInt("code"));
				Log.i(LOGTAG, "hometab1 message--->"+dataJson.getString("message"));
				// Every element must carry nvcbid, cname, croompic, ncount and tryroom with these
				// types; one missing or mistyped field throws and discards the whole list.
				JSONArray jArray = (JSONArray) dataJson.get("data");
				Log.i(LOGTAG, "JSONArray.length---->"+jArray.length());
				for (int i=0;i<jArray.length();i++) {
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
				just_code = 0;
				e.printStackTrace();
			}finally {
				// Closes the reader chain from outermost to innermost, each close in its own try
				// so that one failure does not skip the rest.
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
				if (http != null) {
					http.disconnect();
				}

			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread. On failure the old rows stay, which after a refresh means
			// an empty grid.
			if (just_code == HttpURLConnection.HTTP_OK) {
				mDatas.clear();
				mDatas.addAll(rows);
			} else {
				Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
			// The adapter is created on the first completion, even a failed one, so the GridView
			// gets an adapter before any refresh can clear the list.
			if (adapter == null) {
				// The application context is used only to build the adapter's inflater.
				adapter = new ShowGridViewAdapter(mActivity.getApplicationContext());
					
				gView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}  
	}
	

	class mDialogInterfaceOnClickListener implements android.content.DialogInterface.OnClickListener{
		String r_url = null;	
		/**
		 * Used for the cancel button, where r_url stays null; only BUTTON_POSITIVE is handled, and
		 * AlertDialog dismisses itself on either button.
		 */
		public mDialogInterfaceOnClickListener() {
		}
		public mDialogInterfaceOnClickListener(String r_url) {
			this.r_url = r_url;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				//转到主播房间
				//显示等待框
				mDialog = new ProgressDialog(mActivity);
				mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mDialog.getWindow().setGravity(Gravity.CENTER);

				mDialog.setMessage("加载中...");
				mDialog.show();

				//通过意图进行页面跳转
				Intent intent = new Intent(mActivity, HostRoom.class);
				intent.putExtra("url", r_url);
				mActivity.startActivity(intent);
				Log.i(LOGTAG, "#####hometab1 intent.putExtra()传递给HostRoom的URL---->:"+r_url);
				handler.sendEmptyMessage(0);
				break;
		
			}
		
	 }
	}
}
