/*
 * Shows a menu page of five buttons, each of which starts its own activity (rank list, app
 * recommendations, help center, settings and the official web page). The buttons are looked up and
 * wired once per view creation, and the fragment keeps no other state.
 */
package com.ui.personal_room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quavitia.skydance.R;
import com.ui.more.AppRecommend;
import com.ui.more.HelpCenter;
import com.ui.more.OfficialWeb;
import com.ui.more.RankList;
import com.ui.more.Settings;

public class PersonalRoomTab4 extends Fragment {
	
	
	/**
	 * Each button is read only inside init_tab4_btn, and each field is reassigned whenever the
	 * view is rebuilt.
	 */
	private Button tab4_btn1,tab4_btn2,tab4_btn4,tab4_btn5,tab4_btn6;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.room_tab4, container, false);
		init_tab4_btn(view);
		
		return view;
	}
	
	/**初始化5个按钮*/
	private void init_tab4_btn(View view){
		tab4_btn1 = (Button) view.findViewById(R.id.tab4_btn1);
		tab4_btn2 = (Button) view.findViewById(R.id.tab4_btn2);
		tab4_btn4 = (Button) view.findViewById(R.id.tab4_btn4);
		tab4_btn5 = (Button) view.findViewById(R.id.tab4_btn5);
		tab4_btn6 = (Button) view.findViewById(R.id.tab4_btn6);
		
		tab4_btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses getActivity() as the context, so the click must happen while the fragment
				// is attached.
				Intent intent = new Intent(getActivity(), RankList.class);
				startActivity(intent);
			}
		});
		
		tab4_btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AppRecommend.class);
				startActivity(intent);
			}
		});
		
		tab4_btn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HelpCenter.class);
				startActivity(intent);
			}
		});
		
		tab4_btn5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Settings.class);
				startActivity(intent);
			}
		});
		
		tab4_btn6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), OfficialWeb.class);
				startActivity(intent);
			}
		});
		
	}
	
}
