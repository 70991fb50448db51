/*
 * Searches rooms by name and lists the matches. The search button starts DoGetAsync, which
 * Base64-encodes the trimmed query, appends it to AppData.SEARCHROOM_URL, reads the JSON reply off
 * the UI thread and builds rows. Back on the UI thread, it swaps those rows into mDatas and
 * creates or refreshes SearchAdapter. getView binds each row and takes its thumbnail from
 * mImageCache, or starts an ImageTask keyed by the full image URL. That URL is also the
 * ImageView's tag, so the finished task can find the view. Tapping a row opens HostRoom with that
 * row's "tryroom" value.
 */
package com.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.host_room.HostRoom;
import com.ui.widget.CustomToast;
import com.utils.AppData;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreSearchRoom extends Activity {
	private String LOGTAG = "MoreSearchRoom.print";

	/**
	 * Fetched once in onCreate and used only by hideKeyboard. The timer in event_method looks up
	 * its own instance.
	 */
	private InputMethodManager manager;
	private Button btn_search;
	private EditText editSearchInput;
	private ImageButton search_clean;
	private ListView listView;
	private ImageView turnBackLayout;

	/**
	 * Each map holds nvcbid (Integer), cname, tryroom and croompic. Only onPostExecute replaces
	 * the contents, on the UI thread, and the adapter and item click listener index it by list
	 * position.
	 */
	private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();
	/**
	 * Stays null until the first search that returns HTTP 200. After that, the same adapter is
	 * refreshed in place.
	 */
	private SearchAdapter adapter;
	
	/**
	 * Assigned in the SearchAdapter constructor, so it is null before the first successful search.
	 * getView reads it, and ImageTask writes to it from background threads.
	 */
	private LruCache<String, BitmapDrawable> mImageCache;   //图片的缓存

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_searching);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		btn_search = (Button) this.findViewById(R.id.btn_search);
		editSearchInput = (EditText) this.findViewById(R.id.edit_search_input);
		search_clean = (ImageButton) this.findViewById(R.id.search_clean);
		listView = (ListView) this.findViewById(R.id.list_s);

		editSearchInput.setFocusable(true);
		editSearchInput.setFocusableInTouchMode(true);
		// Focus must be on the field before the delayed showSoftInput call, because that call
		// targets this view.
		editSearchInput.requestFocus();

		turnBackLayout = (ImageView) findViewById(R.id.ms_turnback_linear);
		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish_current();
			}
		});

		event_method();
	}

	private void event_method() {
		final Timer timer = new Timer();
		// 0.1秒后触发打开输入键盘事件
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editSearchInput.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editSearchInput, 0);
				// Cancelling after the single run ends the Timer's background thread, so each
				// onCreate leaves no thread running.
				timer.cancel();
			}
		}, 100);

		editSearchInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field's current length, which equals s.length(), so the clear button
				// is shown exactly when there is text.
				if (editSearchInput.length() > 0) {
					search_clean.setVisibility(View.VISIBLE);
				} else {
					search_clean.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		search_clean.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Runs on every touch event, the first down included, so a touch clears the text
				// at once. Returning false lets the view's normal touch handling go on.
				editSearchInput.setText("");
				search_clean.setVisibility(View.GONE);
				return false;
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the length check, so it also closes when the
				// empty-input toast is shown.
				hideKeyboard();
				// 开启异步任务
				if (editSearchInput.length() > 0) {
					// A fresh task is created per click because an AsyncTask instance can be
					// executed only once.
					DoGetAsync async = new DoGetAsync();
					async.execute(editSearchInput.getText().toString().trim());
				} else {
					CustomToast.showToast(MoreSearchRoom.this.getApplicationContext(), "请输入内容", 1000);
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MoreSearchRoom.this, HostRoom.class);
				// position indexes mDatas directly. This holds because SearchAdapter's rows are
				// mDatas in the same order. HostRoom receives the row's tryroom string under the
				// extra key "url".
				intent.putExtra("url", (String)mDatas.get(position).get("tryroom"));
				startActivity(intent);
				System.out.println("###############更多搜索房间得到的连接url----->"+mDatas.get(position).get("tryroom"));
			}
		});
		
	}

	// 隐藏软键盘
	private void hideKeyboard() {
		// Does nothing when the window's soft input state is hidden, or when no view has focus to
		// supply a window token. HIDE_NOT_ALWAYS still closes the keyboard here because
		// showSoftInput was called with flag 0, not forced.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 异步获取数据
	class DoGetAsync extends AsyncTask<String, Void, Void> {
		/**
		 * This is 0 if the request or its parsing fails; onPostExecute then leaves the list alone
		 * and tells the user.
		 */
		private int just_code;
		// The rows of this search; onPostExecute puts them in mDatas on the UI thread.
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

		@Override
		protected Void doInBackground(String... params) {
			InputStream is = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			StringBuffer sb = new StringBuffer();
			String urlStr = "";
			try {
				 // The trimmed query is Base64-encoded and appended directly to the search base
				 // URL. params[0] is always the trimmed text from the click handler.
				 urlStr = AppData.SEARCHROOM_URL + Base64.encode(params[0].toString().trim());
				Log.i("输入内容Params[0]", params[0].toString().trim());
				Log.i("###URL###", AppData.SEARCHROOM_URL + Base64.encode(params[0].toString().trim()));
				URL url = new URL(urlStr);
				URLConnection conn = url.openConnection();

				HttpURLConnection httpConn = (HttpURLConnection) conn;
				httpConn.setRequestProperty("Accept-Charset", "utf-8");
				httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The status is stored before any checks. A code of 300 or more throws below, and
				// the catch then sets just_code to 0, so only an exact 200 reaches the list.
				just_code = httpConn.getResponseCode();
				Log.i("###ResponseCode####", String.valueOf(just_code)); // 响应为200，则服务器连接正常，可以发送数据

				if (httpConn.getResponseCode() >= 300) {
					throw new Exception("HTTP Request is not success, Response code is " + httpConn.getResponseCode());
				}
				is = httpConn.getInputStream();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);

				String tempLine = null;
				// readLine drops line breaks, so the lines are joined with no separator. That is
				// harmless for JSON, whose structure does not depend on newlines.
				while ((tempLine = br.readLine()) != null) {
					sb.append(tempLine);
				}

				// The body must be an object with a "data" array. Each element needs nvcbid (an
				// int), cname, tryroom and croompic. A missing key throws mid-loop, and no row is
				// shown.
				JSONObject jsonObj = new JSONObject(sb.toString());
				// Both "code" and "message" must be present, or getInt/getString throws and the
				// whole search counts as failed. The value of "code" itself is only logged.
				Log.i(LOGTAG, "hometab1 code--->" + jsonObj.getInt("code"));
				Log.i(LOGTAG, "hometab1 message--->" + jsonObj.getString("message"));

				// If "data" is not a JSON array, the cast throws ClassCastException, which the
				// same catch handles.
				JSONArray jsonArray = (JSONArray) jsonObj.get("data");
				Log.i(LOGTAG, "JSONArray.length---->" + jsonArray.length());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = (JSONObject) jsonArray.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("nvcbid", jo.getInt("nvcbid"));
					map.put("cname", jo.getString("cname"));
					map.put("tryroom", jo.getString("tryroom"));
					map.put("croompic", jo.getString("croompic"));
					rows.add(map);
					Log.i(LOGTAG, "###mcroompic--->" + jo.getString("croompic"));
				}
			} catch (Exception e) {
				// Network, status and JSON failures are logged here; onPostExecute tells the user.
				e.printStackTrace();
				just_code = 0;
			} finally {
				// Closes in reverse order of opening. Each close has its own try, so one failing
				// close does not skip the others.
				if (br != null) {
					try {
						br.close();
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
				if (isr != null) {
					try {
						isr.close();
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground. An empty "data" array with status 200 clears
		 * the list. On the first success, setAdapter reads mDatas fresh, so no notify is needed.
		 */
		protected void onPostExecute(Void result) {
			// update the UI immediately after the task is executed
			if (just_code == HttpURLConnection.HTTP_OK) {
				mDatas.clear();
				mDatas.addAll(rows);
				
				if(adapter == null){
					adapter = new SearchAdapter(getApplicationContext());
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				
			} else {
				CustomToast.showToast(getApplicationContext(), "获取数据失败", 1000);
			}
			super.onPostExecute(result);
		}
	}

	//房间搜索列表适配器
	class SearchAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public SearchAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			
			//缓存策略初始化
			long maxCache = Runtime.getRuntime().maxMemory();
			// maxMemory is in bytes, so the cache limit is one eighth of the heap. For a 256 MB
			// heap that is 33554432 bytes (32 MB).
			int cacheSize = (int) (maxCache / 8);  //通过设置缓存为总内存的1/8
			mImageCache = new LruCache<String, BitmapDrawable>(cacheSize){
				//图片比较内存时必须重写这个函数返回图片占用的内存
				@Override
				protected int sizeOf(String key, BitmapDrawable value){
					// sizeOf must use the same unit as maxSize (bytes), so eviction starts once
					// the decoded bitmaps' total byte count passes cacheSize.
					return value.getBitmap().getByteCount();   //返回图片占用的字节数
				}
			};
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
			// Rows have no stable id, so the list position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child lookups only for new rows. Recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_search, parent, false);
				holder = new ViewHolder();
				holder.roomImg = (ImageView) convertView.findViewById(R.id.s_room_img);
				holder.roomName = (TextView) convertView.findViewById(R.id.s_room_name);
				holder.roomId = (TextView) convertView.findViewById(R.id.s_room_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String picUrl = (String)mDatas.get(position).get("croompic");
			holder.roomName.setText((String)mDatas.get(position).get("cname"));
			// nvcbid is stored as an Integer, so it is converted before it goes into the TextView.
			holder.roomId.setText(String.valueOf(mDatas.get(position).get("nvcbid")));
			
			//为了防止因为加载图片慢而造成图片错位 ,这里需要给图片设置tag
			holder.roomImg.setTag("http://img.example:81"+picUrl);
			//为了不太耗流量，这里先从缓存中获取，获取的到就用缓存中的图片，获取不到再开异步任务获取图片
			if(mImageCache.get("http://img.example:81"+picUrl)!=null){
				// The cache is keyed by the same full URL as the tag, so a hit shows the picture
				// with no network request.
				holder.roomImg.setImageDrawable(mImageCache.get("http://img.example:81"+picUrl));
			}else{
				// Clears any picture a recycled row still shows while its own image loads.
				holder.roomImg.setImageDrawable(null);
				// Every cache miss starts a separate task, so the same URL can be fetched twice
				// while a first request is still in flight.
				ImageTask task = new ImageTask();
		        task.execute("http://img.example:81"+picUrl);
			}
			
			return convertView;
		}
	}

	class ViewHolder {
		public ImageView roomImg;
		public TextView roomName;
		public TextView roomId;
	}
	
	//加载房间列表中的图片的异步任务
	class ImageTask extends AsyncTask<String, Void, BitmapDrawable> {

		/**
		 * Set in doInBackground and read in onPostExecute. AsyncTask runs those in order, so
		 * onPostExecute sees the value.
		 */
		private String imageUrl;
		@Override
		protected BitmapDrawable doInBackground(String... params) {
			//在后台开始下载图片
			imageUrl = params[0];
			Bitmap bitmap = downloadImage();
			//加入缓存判断
			BitmapDrawable drawable = new BitmapDrawable(listView.getResources(),bitmap);
			// Only a decoded bitmap is cached. The first task to finish for a URL wins, and later
			// tasks for the same URL do not overwrite it.
			if(bitmap!=null&&mImageCache.get(imageUrl)==null){
				mImageCache.put(imageUrl,drawable);
			}
			return drawable;
		}
		
		@Override
        protected void onPostExecute(BitmapDrawable result) {
			//这里需要判断tag是否一致，防止图片错位
			ImageView iv = (ImageView)(listView.findViewWithTag(imageUrl));
			if(iv!=null&&result!=null){
				iv.setImageDrawable(result);
			}
        }
		
		//连接网络，下载图片
		private Bitmap downloadImage() {
	        HttpURLConnection con = null;
	        Bitmap bitmap = null;
	        try {
	            URL url = new URL(imageUrl);
	            con = (HttpURLConnection)url.openConnection();
	            // Waits up to 5 seconds to connect and 10 seconds per read. A failed connection, a
	            // read error or undecodable data leaves bitmap null.
	            con.setConnectTimeout(5 * 1000);
	            con.setReadTimeout(10 * 1000);
	            bitmap = BitmapFactory.decodeStream(con.getInputStream());
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            if (con != null) {
	                // Disconnects only after decodeStream has consumed the stream, whether or not
	                // decoding succeeded.
	                con.disconnect();
	            }
	        }
	        return bitmap;
	    }
	}
	
	
	public void finish_current() {
		finish();
	}
}
