/*
 * Shows the room's users in a list with a search box that filters them by alias, and keeps the
 * list current from EventBus events. A HostRoomTab3MsgReceive replaces the whole user list, and a
 * RoomKickoutUserInfo removes the user it names. After either event the filter is run again on the
 * new list and a type 4 HostRoomMsgReceive with the user count is posted. Clicking a row opens an
 * action panel in that row: open the user's home page, post a chat or gift event (type 5), or flip
 * a speech toggle. The click handler and getView share the fields currentPosition, oncePosition
 * and expanded, and getView reads them to decide which single row shows its panel.
 */
package com.ui.host_room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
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
import com.utils.HeadImgUtils;
import com.utils.RankUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logic.IoRoomClientProcess;

public class HostRoomTab3 extends Fragment implements PullUpLoadListView.ILoadListener {

	public static String ACTION_INTENT_FRAG3 = "com.kx.broadcast.fragment3";

	private EditText editText;

	private UserListAdapter listAdapter;

	private PullUpLoadListView listview;

	Activity mActivity;

	/**
	 * Position in data of the row last clicked, or -1 before any click; the panel buttons and the
	 * toggle also set it to their own row.
	 */
	private int currentPosition = -1;

	/**
	 * Row of the previous click; comparing it with the new click decides between toggling and
	 * opening.
	 */
	private int oncePosition = -1;

	/**
	 * Whether the row at currentPosition shows its panel; false until the first click.
	 */
	private boolean expanded = false;

	/**
	 * Holds the views of one inflated row so their lookups happen only once for each row view; it
	 * is stored as the row's tag.
	 */
	public static class ViewHolder {
		public ImageView tabHeadImage;
		public TextView tabName;
		public ImageView tabStadus;
		public TextView tabId;

		public LinearLayout otherLayout;
		public LinearLayout taPage;
		public LinearLayout taChat;
		public LinearLayout taGift;
		public LinearLayout taSheildTall;
		
		public ToggleButton tbButton;
		public TextView allowShieldTv;
	}

	/**
	 * The filtered list the adapter shows, so every position used by the adapter and the click
	 * handlers indexes this list and not all.
	 */
	private List<IoRoomClientProcess.RoomUserInfo> data;

	/** Every user in the room; data holds those whose alias matches the search box. */
	private List<IoRoomClientProcess.RoomUserInfo> all;

	private boolean deleteone = true;

	int loadFrequency = 1;
	
	 /**
	  * On what 0 it refreshes the list and posts a type 4 count event, taking the count from the
	  * filtered list.
	  */
	 private Handler handler = new Handler() { 
		 public void handleMessage(Message msg) { 
			 if(msg.what == 0) {
				  listAdapter.notifyDataSetChanged();

		            EventBus.getDefault().post(new HostRoomMsgReceive(4, data.size()));
			 }
		 } 
	 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for the toasts shown by MyOnCheckedChangeListener.
		mActivity = getActivity();

		View view = inflater.inflate(R.layout.room_tab3, container, false);

		// Paired with the unregister in onDestroy, so made with the first view only, as the
		// fragment may get a new view.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		System.out
				.println("##################HostRoomTab3--------onCreateView()#########################");

		init_listview(view);

		editText = (EditText) view.findViewById(R.id.tab3_edit);
		// Each edit runs the filter again on all with the full new text, so clearing the box shows
		// every user again.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				data = getSearchList(s.toString());
				listAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		return view;
	}

	private void init_listview(View view) {

		listview = (PullUpLoadListView) view.findViewById(R.id.tab3_list);

		// The first view starts from an empty list; a new view of the same fragment keeps the
		// users. The adapter reads this field directly, so it always sees the current list.
		if (all == null)
			all = data = getData();

		// The adapter is made with the first view; each new list view gets it and the load
		// listener.
		if (listAdapter == null) {
			// 设置 滚动 刷新 监听
			listview.setInterface(this);
			listAdapter = new UserListAdapter(getActivity());
			listview.setAdapter(listAdapter);
		} else {
			listview.setInterface(this);
			listview.setAdapter(listAdapter);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The redraw this asks for runs only after this handler returns, so getView sees
				// the position and expanded values set below.
				listAdapter.notifyDataSetChanged();

				currentPosition = position;

				// Clicking the same item again toggles its expanded panel
				if (oncePosition == currentPosition) {
					if (expanded) {
						expanded = false;
					} else {
						expanded = true;
					}
				} else {
					// A click on a different row always opens it: clicking row 3 after row 1 sets
					// expanded to true and oncePosition to 3.
					expanded = true;
					oncePosition = position;
				}

				// Logs the clicked user's level, alias and id from the filtered list.
				System.out.println("###################用户等级------->"
						+ data.get(position).level1);
				System.out.println("###################名字------->"
						+ data.get(position).useralias);
				System.out.println("###################ID------->"
						+ data.get(position).userid);
			}
		});

	}

	// The sample entry is built but not added, so the list starts empty
	private List<IoRoomClientProcess.RoomUserInfo> getData() {

		List<IoRoomClientProcess.RoomUserInfo> list = new ArrayList<IoRoomClientProcess.RoomUserInfo>();

		IoRoomClientProcess.RoomUserInfo roomUserInfo = new IoRoomClientProcess.RoomUserInfo();

		roomUserInfo.useralias = "name";
		roomUserInfo.userid = 11111;
		roomUserInfo.level1 = R.drawable.pub;
		roomUserInfo.nfamilyid = 0;

		return list;
	}

	/**
	 * Case-sensitive substring match on the alias. An empty kw matches every user. Returns a new
	 * list holding the same entry objects as all.
	 */
	protected List<IoRoomClientProcess.RoomUserInfo> getSearchList(String kw) {
		List<IoRoomClientProcess.RoomUserInfo> search_list = new ArrayList<IoRoomClientProcess.RoomUserInfo>();

		for (int i = 0; i < all.size(); i++) {
			String alias = all.get(i).useralias;
			if (alias.indexOf(kw) != -1) {
				search_list.add(all.get(i));
			}
		}
		return search_list;
	}

	private List<Map<String, Object>> getLoadData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		return list;
	}

	@Override
	public void onResume() {

		// The adapter exists only after the first onCreateView, so nothing is redrawn if the
		// fragment resumes before that.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}

		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreateView, so the event handlers stop being called once
		// the fragment is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Every method reads the outer data field on each call, so assigning a new list to data and
	 * then calling notifyDataSetChanged is all a refresh needs.
	 */
	public class UserListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private UserListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its holder in its tag, so only new rows are inflated
			// and have their views looked up.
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

				holder.otherLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_other);
				holder.taPage = (LinearLayout) convertView
						.findViewById(R.id.btn_ta_page);
				holder.taChat = (LinearLayout) convertView
						.findViewById(R.id.btn_ta_chat);
				holder.taGift = (LinearLayout) convertView
						.findViewById(R.id.btn_gift_ta);
				holder.taSheildTall = (LinearLayout) convertView
						.findViewById(R.id.btn_sheild_tall);
				
				holder.tbButton = (ToggleButton) convertView
						.findViewById(R.id.togglebtn_allow_shield);
				holder.allowShieldTv = (TextView) convertView
						.findViewById(R.id.allow_shield_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The head image is chosen by nfamilyid and the rank icon by level1, each passed to
			// its lookup helper as a decimal string.
			holder.tabHeadImage.setImageResource(HeadImgUtils.getImgByName(String.valueOf(data.get(position).nfamilyid)));

			holder.tabName.setText(data.get(position).useralias);

			holder.tabStadus.setImageResource(RankUtils.getImgByName(String.valueOf(data.get(position).level1)));

			holder.tabId.setText(String.valueOf(data.get(position).userid));

			// Only the selected, expanded item shows its action panel
			if (position == currentPosition && expanded) {
				holder.otherLayout.setVisibility(View.VISIBLE);

				// The panel buttons take clicks only while the panel is visible; the else branch
				// switches them off again.
				holder.taPage.setClickable(true);
				holder.taChat.setClickable(true);
				holder.taGift.setClickable(true);
				holder.taSheildTall.setClickable(true);

				holder.taPage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						currentPosition = position;

						// Passes the row's family id, user id, level and alias to MyHomePage as
						// extras under these keys.
						Intent intent = new Intent(getActivity(),MyHomePage.class);
						
						Bundle bundle = new Bundle();
						bundle.putInt("nfamilyid", data.get(position).nfamilyid);
						bundle.putInt("userid", data.get(position).userid);
						bundle.putInt("level1", data.get(position).level1);
						bundle.putString("useralias", data.get(position).useralias);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				});

				holder.taChat.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Posts a type 5 event with the user's id and alias; the chat button
						// passes 1, 1 where the gift button below passes 0, 0.
						EventBus.getDefault().post(new HostRoomMsgReceive(5, 1, 1, data.get(position).userid, data.get(position).useralias));
						currentPosition = position;
						handler.sendEmptyMessage(1);

					}

				});

				holder.taGift.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new HostRoomMsgReceive(5, 0, 0, data.get(position).userid, data.get(position).useralias));
						currentPosition = position;
						handler.sendEmptyMessage(1);
					}

				});

				// A new listener is made each time the row is bound, so it always holds the label
				// and position of the row it now shows.
				holder.tbButton
						.setOnCheckedChangeListener(new MyOnCheckedChangeListener(
								holder.allowShieldTv, position));

			} else {
				// A recycled row may come from an expanded row, so its panel has to be hidden and
				// its buttons disabled here, or a collapsed row would show another row's panel.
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
	 * EventBus calls this on the main thread for each HostRoomTab3MsgReceive; the list in the
	 * event becomes all.
	 */
	public void onEventMainThread(HostRoomTab3MsgReceive info) {
		
		Tab3AsyncTask asyncTask = new Tab3AsyncTask(1, info);

		asyncTask.doInBackground();
		asyncTask.onPostExecute(null);
	}

	/**
	 * Called on the main thread for each kick-out or leave event; every entry whose userid equals
	 * toid is removed from all.
	 */
	public void onEventMainThread(IoRoomClientProcess.RoomKickoutUserInfo info) {

		System.out.println("--------------Tab3接收到踢人和退出房间消息-------------");
		
		Tab3AsyncTask asyncTask = new Tab3AsyncTask(2, info);

		asyncTask.doInBackground();
		asyncTask.onPostExecute(null);
	}

	@Override
	public void onLoad() {

		// Nothing is fetched here: after one second on the main thread it redraws the list, posts
		// the total user count and ends the list's load state.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				listAdapter.notifyDataSetChanged();

				EventBus
						.getDefault()
						.post(new HostRoomMsgReceive(4, all.size()));

				listview.loadComplete();

			}

		}, 1000);
	}

	/**
	 * Updates the shield label of one row and shows a toast when that row's toggle changes.
	 */
	public class MyOnCheckedChangeListener implements
			CompoundButton.OnCheckedChangeListener {

		private TextView allowShieldTv;
		private int position;

		public MyOnCheckedChangeListener(TextView allowShieldTv, int position) {
			this.allowShieldTv = allowShieldTv;
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checked means speech is blocked, so the label then offers to allow speech and the
			// toast confirms the block; unchecked is the reverse.
			if (isChecked) {
				allowShieldTv.setText("允许发言");
				CustomToast.showToast(mActivity, "屏蔽发言", 1000);

			} else {
				allowShieldTv.setText("屏蔽发言");
				CustomToast.showToast(mActivity, "允许发言", 1000);
			}

			currentPosition = position;
		}

	}

	// mode: 1 replaces the user list, 2 removes a kicked-out user. The handlers run both steps
	// on the main thread, one right after the other, as the adapter and the search read the lists
	// there.
	private class Tab3AsyncTask extends AsyncTask<Integer, Void, Void> {

		/**
		 * Chooses which of the two payload fields below is read: tab3recevie in mode 1, info_t in
		 * mode 2.
		 */
		private int mode;
		private HostRoomTab3MsgReceive tab3recevie; 
		private IoRoomClientProcess.RoomKickoutUserInfo info_t;

		public Tab3AsyncTask(int mode, HostRoomTab3MsgReceive tab3recevie) {
			this.mode = mode;
			this.tab3recevie = tab3recevie;
		}
		
		public Tab3AsyncTask(int mode, IoRoomClientProcess.RoomKickoutUserInfo info) {
			this.mode = mode;
			this.info_t = info;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			switch(mode) {
			case 1:
				
				// Takes the event's list object itself, so later mode 2 removals change that same
				// list.
				all = tab3recevie.data;
				
				break;
				
			case 2:
				
				// Stepping i back after a removal checks the entry that moved into slot i, so
				// adjacent matches are all removed: ids [5,7,7,9] with toid 7 leave [5,9].
				for (int i = 0; i < all.size(); i++) {
					if(all.get(i).userid == info_t.toid) {
						all.remove(i);
						i--;
					}
				}
				
				break;
			}

			return null;
		}

		/**
		 * Runs the filter again on the updated all with the current search text, so the filter in
		 * the box still applies after the list changes.
		 */
		@Override
		protected void onPostExecute(Void result) {

			// Runs right after doInBackground, and posts the same count event as the handler.
			data = getSearchList(editText.getText().toString());
			listAdapter.notifyDataSetChanged();

			EventBus.getDefault().post(new HostRoomMsgReceive(4, all.size()));
			
			super.onPostExecute(result);
		}

	}
}
