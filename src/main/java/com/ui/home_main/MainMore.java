/*
 * Builds the more tab: a search bar, a banner area and six buttons, and each of them only starts
 * its own activity through initBtnMathod. The banner height is worked out from the screen width
 * when the view is created, so the banner keeps the same width-to-height ratio on every screen.
 */
package com.ui.home_main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavitia.skydance.R;
import com.ui.more.AppRecommend;
import com.ui.more.GameCenter;
import com.ui.more.HelpCenter;
import com.ui.more.MoreSearchRoom;
import com.ui.more.OfficialWeb;
import com.ui.more.RankList;
import com.ui.more.Settings;
import com.utils.DisplayUtils;

/**
*<br>文件名：MainMore.java
*<br>功能说明：更多
*/
public class MainMore extends Fragment{
	private LinearLayout search_linearLayout;
	private RelativeLayout view_show;
	private Button btn_ranks;
	private Button btn_game;
	private Button btn_help;
	private Button btn_setting;
	private Button btn_web;
	private Button btn_apps;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("EEEEEEEEEEEE____onCreateView");
		View rootView = inflater.inflate(R.layout.tab_e, container, false);

		search_linearLayout = (LinearLayout) rootView.findViewById(R.id.search_linear);
		btn_ranks = (Button) rootView.findViewById(R.id.btn_rank);
		btn_help = (Button) rootView.findViewById(R.id.btn_help);
		btn_setting = (Button) rootView.findViewById(R.id.btn_setting);
		btn_web = (Button) rootView.findViewById(R.id.btn_web);
		btn_game = (Button) rootView.findViewById(R.id.btn_game);
		btn_apps = (Button) rootView.findViewById(R.id.btn_apps);
		view_show = (RelativeLayout) rootView.findViewById(R.id.view_show);
		
		// Example: a 1080-pixel-wide screen gives 1080 / 2.875 = 375.65, which is cut down to a
		// banner 375 pixels high. The width fills the parent.
		int widthPx = DisplayUtils.getScreenWidthPixels(getActivity());
		int widthImg = (int) (widthPx / 2.875);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, widthImg);  //pxs
		// These params replace any set in the layout, so the BELOW rule is repeated here to keep
		// the banner under the search bar.
		params.addRule(RelativeLayout.BELOW, R.id.search_linear);
		// The margin is in raw pixels, so the 15-pixel top gap looks smaller on denser screens.
		params.setMargins(0, 15, 0, 0);
		view_show.setLayoutParams(params);
		// Must run after the findViewById calls above, since it sets listeners on those fields.
		initBtnMathod();//按钮监听
		return rootView;
	}
	/**
	 * 监听
	 */
	private void initBtnMathod() {
		//搜索
		search_linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// All seven listeners follow this pattern: an explicit intent from the host
				// activity to one screen with no extras, so the target starts with no data from
				// this tab.
				Intent intent = new Intent(getActivity(), MoreSearchRoom.class);
				startActivity(intent);
			}
		});
		//榜单
		btn_ranks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), RankList.class);
				startActivity(intent);
				
			}
		});
		//帮助
		btn_help.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HelpCenter.class);
				startActivity(intent);				
			}
		});
		//设置
		btn_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Settings.class);
                startActivity(intent);				
			}
		});
		//网站
		btn_web.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OfficialWeb.class);
                startActivity(intent);				
			}
		});
		//游戏
		btn_game.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), GameCenter.class);
				startActivity(intent);
			}
		});
		//应用推荐
		btn_apps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AppRecommend.class);
				startActivity(intent);
			}
		});
	}	

}
