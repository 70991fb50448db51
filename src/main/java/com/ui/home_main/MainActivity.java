/*
 * Runs the four-tab home screen. All four tab fragments share one container, and a tap on the
 * bottom bar hides the current fragment and shows the chosen one instead of replacing it, so each
 * tab keeps its views. Fragments, icons and labels sit in parallel arrays indexed 0 to 3, and
 * currentTabIndex records which slot is visible.
 */
package com.ui.home_main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;
import com.utils.ActivityManager;

/************************************************************
 * <br>文件名：MainActivity.java
 * <br>功能说明：主页
 *************************************************************/
public class MainActivity extends FragmentActivity {
	private final static String TAG = MainActivity.class.getSimpleName();
	public MainHall fragHall;// 热门大厅
	private MainPersonCenter FragPersonCenter;
	private MainFriends fragFriends;// 我的朋友
	private MainMore fragMore;// 更多
	/**
	 * Slot order is the tab order: 0 hall, 1 person center, 2 friends, 3 more. imagebuttons and
	 * textviews use the same indexes.
	 */
	private Fragment[] fragments;
	private ImageView[] imagebuttons;
	private TextView textviews[];
	private int currentTabIndex;
	private int index;
	private Button tab_into_room;
	/**
	 * Time of the previous back press in milliseconds. It starts at 0, so the first press always
	 * counts as a slow one.
	 */
	private long firstTime;
	private long secondTime;
	private long spaceTime;
	private RelativeLayout tab_container;
    boolean hasMeasured = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initResourceIds() adds a new set of tab fragments, so the saved ones are not restored over them.
		super.onCreate(null);
		System.out.println("--------------->MainActivity onCreate()<------------------");
		setContentView(R.layout.main_activity);
		// Registered so that AppExit can later finish it along with the app's other activities.
		ActivityManager.getActivityManager().addActivity(this);
		
		tab_container = (RelativeLayout) findViewById(R.id.tab_container);
		
		initResourceIds();
	}
	/**
	 * 实例化控件
	 */
	private void initResourceIds() {
		fragHall = new MainHall();
		FragPersonCenter = new MainPersonCenter();
		fragFriends = new MainFriends();
		fragMore = new MainMore();
		fragments = new Fragment[] {fragHall, FragPersonCenter, fragFriends, fragMore };
		imagebuttons = new ImageView[4];
		imagebuttons[0] = (ImageView) findViewById(R.id.tab1_im);
		imagebuttons[1] = (ImageView) findViewById(R.id.tab2_im);
		imagebuttons[2] = (ImageView) findViewById(R.id.tab3_im);
		imagebuttons[3] = (ImageView) findViewById(R.id.tab4_im);
		imagebuttons[0].setSelected(true);
		
		textviews = new TextView[4];
		textviews[0] = (TextView) findViewById(R.id.tab1_tv);
		textviews[1] = (TextView) findViewById(R.id.tab2_tv);
		textviews[2] = (TextView) findViewById(R.id.tab3_tv);
		textviews[3] = (TextView) findViewById(R.id.tab4_tv);
		textviews[0].setTextColor(getResources().getColor(R.color.pin_home));
		
		// 添加显示第一个fragment
		getSupportFragmentManager().beginTransaction()
				.add(R.id.tab_container, fragHall)
				.add(R.id.tab_container, FragPersonCenter)
				.add(R.id.tab_container, fragMore)
				.hide(FragPersonCenter).hide(fragMore).show(fragHall).commit();
	}

	/**
	 * button点击事件
	 * 
	 * @param view
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.tab1_re:
			index = 0;
			break;
		case R.id.tab2_re:
			index = 1;
			break;
		case R.id.tab3_re:
			index = 2;
			break;
		case R.id.tab4_re:
			index = 3;
			break;
		}

		// Picking the tab already shown skips the transaction but still reapplies the selected
		// look below. Example: from tab 0, tapping tab3_re sets index 2, hides fragHall, adds
		// fragFriends on first use and shows it.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.tab_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		// The old tab is cleared before the new one is marked, so tapping the current tab leaves
		// it selected.
		imagebuttons[currentTabIndex].setSelected(false);
		imagebuttons[index].setSelected(true);
		textviews[currentTabIndex].setTextColor(getResources().getColor(
				R.color.gray));
		textviews[index].setTextColor(getResources().getColor(R.color.pin_home));
		currentTabIndex = index;
	}
	
	@SuppressLint("ShowToast")
	// 双击返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			firstTime = System.currentTimeMillis();
			// Example: a press at 10000 ms after one at 9000 ms gives 1000, which exits. A press
			// at 13000 ms after one at 10000 ms gives 3000 and only shows the hint.
			spaceTime = firstTime - secondTime;
			secondTime = firstTime;
			if (spaceTime > 2000) {
				CustomToast.showToast(MainActivity.this, "再按一次退出！"
						+ getString(R.string.app_name), 1000);
				// Returning without calling super keeps the default back handling from closing the
				// activity on a slow press.
				return false;
			} else {
				ActivityManager.getActivityManager().AppExit(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
