/*
 * Hosts a two-page ViewPager holding GuanZhuTab1 and GuanZhuTab2. Two text tabs jump to their
 * pages, and an underline image slides between the halves of the screen as the selected page
 * changes. init_TabLine has to run first because onPageSelected uses the offset and position_line
 * it computes. Selecting a page also swaps the tab text colours.
 */
package com.ui.hall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.home_main.HallFragPagerAdapter;

import java.util.ArrayList;

public class HomeTab6 extends Fragment {

	private TextView tvTab1;
	private TextView tvTab2;
	
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;
	Fragment home1, home2;
	/**
	 * The tab count, which divides the screen width for the underline.
	 */
	public static final int num = 2;
	private ImageView Tabline;
	private int TabLineWidth;
	private int offset = 0;
	private int position_line;
	

	Animation animation = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_tab6, null);
		init_TabLine(view);
		InitTextView(view);
		InitViewPager(view);
		return view;
	}

	private void InitViewPager(View view) {
		mPager = (ViewPager) view.findViewById(R.id.tab6Pager);
		// With only two pages, a limit of 1 keeps both fragments alive.
		mPager.setOffscreenPageLimit(1);
		fragmentsList = new ArrayList<Fragment>();
		home1 = new GuanZhuTab1();
		home2 = new GuanZhuTab2();
		fragmentsList.add(home1);
		fragmentsList.add(home2);
		// The child fragment manager is used because the pages are nested inside this fragment.
		mPager.setAdapter(new HallFragPagerAdapter(getChildFragmentManager(), fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);

	}

	private void InitTextView(View view) {
		tvTab1 = (TextView) view.findViewById(R.id.tab6_tv1);
		tvTab2 = (TextView) view.findViewById(R.id.tab6_tv2);

		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
	}

	private void init_TabLine(View view) {
		Tabline = (ImageView) view.findViewById(R.id.bottom_line_tab6);
		DisplayMetrics dm = new DisplayMetrics(); 
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams tl_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// On a 1080 px screen the line is 540 px wide. Height 8 is in raw pixels, not dp.
		tl_params.width = dm.widthPixels/num;
		tl_params.height = 8;
		Tabline.setLayoutParams(tl_params);
		
		TabLineWidth = Tabline.getLayoutParams().width;
		// Centres the line in its tab slot. Here it is (540 − 540) / 2 = 0, so position_line is
		// 540.
		offset = (screenW/num - TabLineWidth) / 2;
		position_line = screenW/num + offset; 
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The page index this tab selects. 0 and 1 match the order of fragmentsList.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				// TranslateAnimation x values are offsets from the line's laid-out spot. Going
				// back to page 0 moves it from 540 to 0 in the example above.
				animation = new TranslateAnimation(position_line, offset, 0, 0);
				tvTab2.setTextColor(getResources().getColor(R.color.gray));
				tvTab1.setTextColor(getResources().getColor(R.color.pin_home));
				break;
			case 1:
				// Moving to page 1 slides the line from 0 to 540, under the second tab.
				animation = new TranslateAnimation(offset, position_line, 0, 0);
				tvTab1.setTextColor(getResources().getColor(R.color.gray));  //默认滑动color
				tvTab2.setTextColor(getResources().getColor(R.color.pin_home)); //滑动后color
				break;
			}
			// The animation does not move the view's layout, so fillAfter keeps the line drawn at
			// its end point.
			animation.setFillAfter(true);
			animation.setDuration(300); 
			Tabline.startAnimation(animation);
		}

	}

}
