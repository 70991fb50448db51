/*
 * Rank list screen with three fragment tabs in a ViewPager, a title row of three TextViews and an
 * indicator line below them. init_TabLine sizes the line to a third of the screen width.
 * InitTextView wires the titles to switch pages, and InitViewPager installs the three tab
 * fragments and MyOnPageChangeListener. That listener shares currentIndex with onPageScrolled:
 * page selection recolors the titles, and dragging moves the line's left margin.
 */
package com.ui.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.home_main.HallFragPagerAdapter;

import java.util.ArrayList;

/**
 * 
 * @ClassName: RankList Description: 排行榜
 */
public class RankList extends FragmentActivity {

	private ImageView turnBackLayout;

	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentsList;
	private ImageView Tabline;// 动画图片
	private TextView tvTab1, tvTab2, tvTab3;
	/**
	 * Equals the screen width divided by 3, read back from the layout params set in init_TabLine.
	 */
	private int TabLineWidth;
	/**
	 * For a 1080 px screen: offset 0 plus 360 gives 360, the left edge of the second tab.
	 */
	private int position_line;
	private int offset = 0;// 动画图片偏移量
	/**
	 * The page the current drag started from. onPageSelected updates it, and onPageScrolled
	 * measures the margin from it.
	 */
	private int currentIndex = 0;// 当前页卡编号
	Animation animation = null;// 移动动画

	Fragment Tab1 = null;// 子页面
	Fragment Tab2 = null;
	Fragment Tab3 = null;

	public static final int num = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_a);

		turnBackLayout = (ImageView) findViewById(R.id.ma_turnback_linear);

		// The titles must exist before InitViewPager installs the page listener, because
		// onPageSelected recolors tvTab1 to tvTab3.
		init_TabLine();
		InitTextView();
		InitViewPager();

		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vpager_morea);
		// With a limit of 2 and only three pages, all three fragments stay alive while the user
		// swipes between them.
		mPager.setOffscreenPageLimit(2);
		fragmentsList = new ArrayList<Fragment>();

		Tab1 = new RankListTab1();
		Tab2 = new RankListTab2();
		Tab3 = new RankListTab3();

		fragmentsList.add(Tab1);
		fragmentsList.add(Tab2);
		fragmentsList.add(Tab3);

		// 给ViewPager设置适配器
		mPager.setAdapter(new HallFragPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// 设置默认选择项
		mPager.setCurrentItem(0);
	}

	/**
	 * 初始话顶部Tab
	 */
	private void InitTextView() {
		tvTab1 = (TextView) findViewById(R.id.morea_tv1);
		tvTab2 = (TextView) findViewById(R.id.morea_tv2);
		tvTab3 = (TextView) findViewById(R.id.morea_tv3);

		// 给Tab按钮设置点击监听
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 初始化底部指示线
	 */
	private void init_TabLine() {
		Tabline = (ImageView) findViewById(R.id.bottom_line_morea);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		android.widget.LinearLayout.LayoutParams tl_params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 指示线宽度为屏幕宽度的1/3
		tl_params.width = dm.widthPixels / 3;
		// LayoutParams sizes are in pixels, so the line is 8 px tall on every screen density.
		tl_params.height = 8;

		Tabline.setLayoutParams(tl_params);// 设置参数

		TabLineWidth = Tabline.getLayoutParams().width;

		// 偏移量
		offset = (screenW / 3 - TabLineWidth) / 2;
		// Because the line width is screenW / 3, offset works out to 0. For a 1080 px screen, (360
		// - 360) / 2 = 0.
		int avg = screenW / 3;
		position_line = offset + avg;

	}

	private void finish_current() {
		finish();
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		/**
		 * 跳转每个子模块
		 */
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页面切换监听，移动底部指示线并切换标题颜色
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageSelected(int position) {
			// Stored so that onPageScrolled can tell whether a drag moves right or left of the
			// selected page.
			currentIndex = position;
			int i = currentIndex + 1;
			// Only positions 0 to 2 exist. Each case colors the selected title orange and the
			// other two gray.
			switch (position) {
			case 0:
				tvTab1.setTextColor(getResources().getColor(R.color.orange));
				tvTab2.setTextColor(getResources().getColor(R.color.gray));
				tvTab3.setTextColor(getResources().getColor(R.color.gray));
				break;
			case 1:
				tvTab1.setTextColor(getResources().getColor(R.color.gray));
				tvTab2.setTextColor(getResources().getColor(R.color.orange));
				tvTab3.setTextColor(getResources().getColor(R.color.gray));
				break;
			case 2:
				tvTab1.setTextColor(getResources().getColor(R.color.gray));
				tvTab2.setTextColor(getResources().getColor(R.color.gray));
				tvTab3.setTextColor(getResources().getColor(R.color.orange));
				break;

			}

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The cast holds because init_TabLine gave Tabline LinearLayout.LayoutParams.
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) Tabline
					.getLayoutParams();

			// position is the left page and positionOffset the fraction scrolled. With a 360 px line and
			// currentIndex 1, dragging halfway toward page 2 gives 360 + 180 = 540. Halfway toward
			// page 0 (position = 0) gives 360 − 180 = 180.
			if (currentIndex == position) {
				ll.leftMargin = (int) (currentIndex * Tabline.getWidth() + Tabline
						.getWidth() * positionOffset);
			} else if (currentIndex > position) {
				// Any other case, with currentIndex less than position, leaves the margin as it
				// was.
				ll.leftMargin = (int) (currentIndex * Tabline.getWidth() - Tabline
						.getWidth() * (1 - positionOffset));
			}

			// Setting the params again requests a new layout, so the changed leftMargin takes
			// effect.
			Tabline.setLayoutParams(ll);
		}

		public void onPageScrollStateChanged(int state) {
		}
	};
}
