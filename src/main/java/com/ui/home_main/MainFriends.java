/*
 * Shows the friends tab: a button that opens AddFriends and a list whose rows come from the
 * parallel arrays fimgIds and fnames. Tapping the first row shows a spinner the user cannot cancel
 * and waits half a second on a worker thread. It then sends a message to mHandler, which opens
 * NewFriends on the main thread and closes the spinner.
 */
package com.ui.home_main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quavitia.skydance.R;
import com.ui.friends.AddFriends;
import com.ui.friends.NewFriends;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
*<br>文件名：MainFriends.java
*<br>功能说明：新的朋友，添加朋友
*/
public class MainFriends extends Fragment{
	private ListView listNewFriends;
	private ImageButton addButton;
	private Activity mActivity;
	private ProgressDialog dialog;
	/**
	 * Needs at least as many entries as fnames, because the row loop walks fnames and reads
	 * fimgIds at the same index.
	 */
	private int[] fimgIds ={R.drawable.add_friends};
	private String[] fnames ={"新的朋友"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("DDDDDDDDD____onCreateView");

		View rootView = inflater.inflate(R.layout.tab_d, container, false);
		mActivity = getActivity();
		
		listNewFriends = (ListView) rootView.findViewById(R.id.list_newfriends);
		addButton = (ImageButton) rootView.findViewById(R.id.btn_add_f);
		
		//加载动画
		dialog = new ProgressDialog(getActivity());
	    dialog.setMessage("加载中...");
	    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    // Not cancelable, so the spinner stays until mHandler dismisses it after starting
	    // NewFriends.
	    dialog.setCancelable(false);
	    //添加好友点击事件
	    addButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent_af = new Intent(mActivity, AddFriends.class);
				startActivity(intent_af);
			}
		});
	    //显示列表数据
		ListViewShowFriends();
		return rootView;
	}
	/**
	 * 张贴列表数据
	 */
	private void ListViewShowFriends(){
		List<Map<String, Object>> listfriend = new ArrayList<Map<String, Object>>();
		for (int j = 0; j < fnames.length; j++) {
			Map<String, Object> mapfriend = new HashMap<String, Object>();
			// These keys must match the from array given to SimpleAdapter below, which binds
			// fimageid to R.id.fimage and fname to R.id.fname.
			mapfriend.put("fimageid", fimgIds[j]);
			mapfriend.put("fname", fnames[j]);
			listfriend.add(mapfriend);
		}
		SimpleAdapter myAdapter = new SimpleAdapter(mActivity, listfriend,
				R.layout.list_item_newfriends, new String[] { "fimageid", "fname" },
				new int[] { R.id.fimage, R.id.fname });
		
		listNewFriends.setAdapter(myAdapter);
		listNewFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//进入新的朋友，转圈效果
				if (position==0) {
					dialog.show();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// The worker thread does not start the activity or touch the dialog
							// itself. It only posts what 0 for the handler to act on.
							Message message = new Message();
							message.what = 0;						
							mHandler.sendMessage(message);
						}
					}).start();					
				}

			}
		});	
	}

	/**
	 * Built along with the fragment, so it handles messages on the looper of the thread that
	 * creates the fragment, which is the main thread in MainActivity.onCreate.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Intent intentfriends = new Intent(mActivity, NewFriends.class);
				startActivity(intentfriends);
				dialog.dismiss();						
			} 
			super.handleMessage(msg);
		}			

	};

}
