/*
 * Shows the room's member list in a pull-up-to-load list, with a search box that filters members
 * by nickname and an action bar that opens under a tapped row. Rows are maps built from the
 * index-paired arrays names and roomIds and held in data, which the inner adapter reads directly.
 * Search, initial fill and paged loading each replace data and then ask the adapter to redraw. The
 * click fields currentPosition, oncePosition and flags decide which row, if any, shows its action
 * bar. The host activity is told the row count and which chat page to switch to through
 * ToPersonalRoomDataListener.
 */
package com.ui.personal_room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.adapter.PullUpLoadListView;
import com.quavitia.skydance.R;
import com.ui.friends.MyHomePage;
import com.ui.widget.CustomToast;
import com.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人房间【房间成员】界面
 */
public class PersonalRoomTab3 extends Fragment implements PullUpLoadListView.ILoadListener{

	private PullUpLoadListView lv;
	/**
	 * Rows currently on screen; the adapter reads this reference on every call, so replacing it
	 * and then notifying the adapter is enough to change what is shown.
	 */
	private List<Map<String, Object>> data;
	private memberListAdapter listAdapter;
	private EditText editText;
	
	private ToPersonalRoomDataListener mFragmentDataListener;
	/**
	 * Paired by index with roomIds: row i always shows names[i] with roomIds[i], so both arrays
	 * must hold at least as many entries as the largest row count built from them (10 for the
	 * first page).
	 */
	private String[] names = CommonUtils.getRandomStringArray(5, 100, 2);		//本房间member昵称
	private String[] roomIds = CommonUtils.getRandomStringArray(5, 100, 1);		//默认系统分配的数字ID
	
	private int[] shwoRight = new int[]{R.drawable.pic_right};		//显示向右的小图标列表
	
	private int currentPosition = -1;			//当前点击的position：用于与隐藏和显示的position比较
	private int oncePosition = -1;				//一次点击的position：用于与当前的position比较
	/**
	 * When true, the row at currentPosition shows its action bar; it is only read together with
	 * currentPosition in getView.
	 */
	private boolean flags = false;				//隐藏和显示切换标志
	/**
	 * Number of 10-row pages currently loaded; getLoadData raises it and builds loadFrequency*10
	 * rows.
	 */
	int loadFrequency = 1;						//默认加载一次
	Activity mActivity = null;
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement ToPersonalRoomDataListener or this cast throws;
		// init_listview uses the listener during onCreateView, which runs after this.
		mFragmentDataListener = (ToPersonalRoomDataListener) activity;
		super.onAttach(activity);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mActivity = getActivity();
		
		View view = inflater.inflate(R.layout.room_tab3, container, false);
		init_listview(view);
		
		
		//实现搜索功能
		editText = (EditText) view.findViewById(R.id.tab3_edit);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Each edit re-filters the full name list from scratch, so deleting characters
				// widens the result again.
				final String keyword = editText.getText().toString();
				
				data = getSearchList(names.length, keyword);
				lv.setSelection(0);
				// Jumps back to the top because the filtered list may be shorter than the old
				// scroll position, then redraws through the handler.
				handler.sendEmptyMessage(1);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
		
	}
	
	
	/**1，随着输入改变成员列表-----搜索操作*/
	protected List<Map<String, Object>> getSearchList(int length,String keyword) {
		// Scans every name regardless of length or pages loaded. An empty keyword matches every
		// name because indexOf("") returns 0, so clearing the box lists all members, not just the
		// first page.
		List<Map<String, Object>> search_list = new ArrayList<Map<String, Object>>();
		
		for (int i = 0; i < names.length; i++) {
			if(names[i].indexOf(keyword)!= -1){
				//昵称包含输入内容
				Map<String, Object> search_Map = new HashMap<String, Object>();
				search_Map.put("tab3Images", R.drawable.defalut_headportrait);
				search_Map.put("tab3Names", names[i]);
				search_Map.put("tab3RoomIds", roomIds[i]);
				search_Map.put("tab3Right", shwoRight[0]);
				search_Map.put("tab3Status", R.drawable.visitor);
				search_list.add(search_Map);
			}
		}
		return search_list;
	}
	
	
	
	
	/**
	 * First page: always exactly 10 rows taken from indices 0 to 9, with the same keys that
	 * getView casts back to Integer or String.
	 */
	private List<Map<String, Object>> getData() {
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 10; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tab3Images", R.drawable.defalut_headportrait);
			map.put("tab3Names", names[i]);
			map.put("tab3RoomIds", roomIds[i]);
			map.put("tab3Right", shwoRight[0]);
			map.put("tab3Status", R.drawable.visitor);
			list.add(map);
		}
		return list;
	}
	
	
	private List<Map<String, Object>> getLoadData() {
		
		//数据是否越界
		int temp = loadFrequency;
		// Grows by one page per call until a page would reach the end of names. With 100 names,
		// the count goes 1 to 2 (20 rows) and so on, up to 10 (100 rows); after that each call
		// shows the toast and rebuilds the same 100 rows.
		if( (loadFrequency*10) >= names.length){
			loadFrequency = temp;
			CustomToast.showToast(mActivity, "没有多余的加载项！", 1000);
		}else{
			loadFrequency++;
		}
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < (loadFrequency*10); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tab3Images", R.drawable.defalut_headportrait);
			map.put("tab3Names", names[i]);
			map.put("tab3RoomIds", roomIds[i]);
			map.put("tab3Right", shwoRight[0]);
			map.put("tab3Status", R.drawable.visitor);
			list.add(map);
		}
		return list;
	}
	
	/**初始化房间成员列表*/
	private void init_listview(View view){
		lv = (PullUpLoadListView) view.findViewById(R.id.tab3_list);
		data = getData();
		
		//向activity传递数据量大小
		mFragmentDataListener.dataSize(data.size());
		
		showListView();
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Tapping the same row again flips flags, so its bar opens and closes in turn.
				// Tapping a different row sets flags true and remembers that row, so the old bar
				// closes and the new one opens. Example: tap 3 opens row 3, tap 3 closes it, tap 5
				// opens row 5.
				currentPosition = position;
				listAdapter.notifyDataSetChanged();
				if(oncePosition == currentPosition){
					if(flags){
						flags = false;
					}else{
						flags = true;
					}
				}else{
					flags = true;
					oncePosition = position;
				}
			}
		});
	}
	
	private void showListView(){
		// Builds the adapter only once and registers this fragment as the list's load listener;
		// later calls only redraw.
		if (listAdapter == null) {
			lv.setInterface(this);
			listAdapter = new memberListAdapter(getActivity());
			lv.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResume() {
		if (listAdapter != null) {
			getData();
			listAdapter.notifyDataSetChanged();
		} 
		super.onResume();
	}
	
	//加载数据
	@Override
	public void onLoad() {
		
		// Waits 1000 ms before swapping in the larger page, so the list's loading state stays
		// visible; loadComplete must follow the redraw to end that state.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				data = getLoadData();
				
				//向activity传递数据量大小
				mFragmentDataListener.dataSize(data.size());
				
				listAdapter.notifyDataSetChanged();
				lv.loadComplete();
				
			}
		}, 1000);
		
		
	}

	/**
	 * Binds each map in data to a recycled row view. Only the row equal to currentPosition, and
	 * only while flags is true, shows its action bar.
	 */
	public class memberListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private memberListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map; callers needing row fields must read
			// data directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the view tag, so the lookups by id run only
			// when a new row view is inflated.
			if (convertView == null) {

				convertView = mInflater.inflate(
						R.layout.list_item_person_room_tab3, parent, false);
				
				holder = new ViewHolder();

				holder.tabHeadImage = (ImageView) convertView
						.findViewById(R.id.tab3_images);
				holder.tabName = (TextView) convertView
						.findViewById(R.id.tab3_name);
				holder.tabStadus = (ImageView) convertView
						.findViewById(R.id.tab3_status);
				holder.tabId = (TextView) convertView.findViewById(R.id.tab3_id);
				holder.tabRight = (ImageView) convertView
						.findViewById(R.id.tab3_right);
				
				holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.layout_other);
				holder.taPage = (LinearLayout) convertView.findViewById(R.id.btn_ta_page);
				holder.taChat = (LinearLayout) convertView.findViewById(R.id.btn_ta_chat);
				holder.taGift = (LinearLayout) convertView.findViewById(R.id.btn_gift_ta);
				holder.taSheildTall = (LinearLayout) convertView.findViewById(R.id.btn_sheild_tall);
				holder.tbButton= (ToggleButton) convertView.findViewById(R.id.togglebtn_allow_shield);
				holder.allowShieldTv = (TextView) convertView.findViewById(R.id.allow_shield_tv);
				
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			
			holder.tabHeadImage.setBackgroundResource((Integer) data.get(position).get("tab3Images"));
			holder.tabName.setText((String)data.get(position).get("tab3Names"));
			holder.tabStadus.setBackgroundResource((Integer)data.get(position).get("tab3Status"));
			holder.tabId.setText((String)data.get(position).get("tab3RoomIds"));
			holder.tabRight.setBackgroundResource((Integer)data.get(position).get("tab3Right"));
			
			
			
			//判断是否显示操作栏
			if((position == currentPosition) && flags){
				
				// The action listeners are attached again on each bind because a recycled view may
				// have last shown another row; the final position is captured so the handlers act
				// on this row.
				holder.otherLayout.setVisibility(View.VISIBLE);
				
				holder.taPage.setClickable(true);
				holder.taChat.setClickable(true);
				holder.taGift.setClickable(true);
				holder.taSheildTall.setClickable(true);
				
				// 跳转到TA的主页页面
				holder.taPage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Keeps this row as the open one before leaving for the home page.
						currentPosition = position;
						
						Intent intent = new Intent(getActivity(), MyHomePage.class);
						startActivity(intent);
					}
				});
				
				// 跳转到TA的私聊页面
				holder.taChat.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CustomToast.showToast(mActivity, "跳到私聊界面", 1000);
						
						// Argument 1 asks the activity for the private chat page; the gift button
						// below passes 0 for the public chat page.
						mFragmentDataListener.showMessage(1);		//chatTa
						currentPosition = position;
						handler.sendEmptyMessage(1);
					}
				});
				
				// 跳转到公聊页面送礼物
				holder.taGift.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						mFragmentDataListener.showMessage(0);		//gifTa
						CustomToast.showToast(mActivity, "跳到公聊界面送礼物", 1000);
						currentPosition = position;
						
						handler.sendEmptyMessage(1);
					}
				});
				
				//屏蔽或允许TA发言
				holder.tbButton.setOnCheckedChangeListener(new MyOnCheckedChangeListener(holder.allowShieldTv, position));
				
			}else{
				// Collapsed rows also turn off clicks on their action buttons so the hidden bar
				// cannot react.
				holder.otherLayout.setVisibility(View.GONE);
				holder.taPage.setClickable(false);
				holder.taChat.setClickable(false);
				holder.taGift.setClickable(false);
				holder.taSheildTall.setClickable(false);
			}
			
			
			return convertView;
		}
	}
	
	
	
	/**
	 * Message 1 is the only message handled; it redraws the list from the current data and
	 * open-row state.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				
				listAdapter.notifyDataSetChanged();
			}
		};
	};
	
	/**
	 * Swaps the row's label and toast text with the toggle state: when checked, the label reads
	 * "允许发言" and the toast "屏蔽发言", and the reverse when unchecked. The one-argument constructor
	 * leaves position at 0.
	 */
	public class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

		private TextView allowShieldTv;
		private int position;
		public MyOnCheckedChangeListener(TextView allowShieldTv){
			this.allowShieldTv = allowShieldTv;
		}
		public MyOnCheckedChangeListener(TextView allowShieldTv, int position){
			this.allowShieldTv = allowShieldTv;
			this.position = position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				allowShieldTv.setText("允许发言");
				
				CustomToast.showToast(mActivity, "屏蔽发言", 1000);
			}else{
				allowShieldTv.setText("屏蔽发言");
				
				CustomToast.showToast(mActivity,"允许发言", 1000);
			}
			
			// Keeps the toggled row as the open one so the redraw leaves its action bar showing.
			currentPosition = position;
			handler.sendEmptyMessage(1);
		}
	}
	
	//Activity与Fragment传递消息
	public interface ToPersonalRoomDataListener {
		void showMessage(int position);			// 通知activity切换到对应的聊天页面
		void dataSize(int size);				//向activity传递数据量大小
	}
	
	
	/**
	 * Caches a row's views so getView does not search for them again when the row is recycled.
	 */
	static class ViewHolder {
		
		public ImageView tabHeadImage;
		public TextView tabName;
		public ImageView tabStadus;
		public TextView tabId;
		public ImageView tabRight;
		
		public LinearLayout otherLayout;
		public LinearLayout taPage;
		public LinearLayout taChat;
		public LinearLayout taGift;
		public LinearLayout taSheildTall;
		public ToggleButton tbButton;
		public TextView allowShieldTv;
	}

}
