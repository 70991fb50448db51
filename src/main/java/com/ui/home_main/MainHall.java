/*
 * Builds the hot-hall tab: a ViewPager of six child fragments with a row of six title labels above
 * it. Tapping a label moves the pager to the matching page. Every page change, by tap or swipe,
 * recolors the labels so only the current one is highlighted. Label index, listener index and list
 * position all follow the same 0 to 5 order.
 */
package com.ui.home_main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.hall.HomeTab1;
import com.ui.hall.HomeTab2;
import com.ui.hall.HomeTab3;
import com.ui.hall.HomeTab4;
import com.ui.hall.HomeTab5;
import com.ui.hall.HomeTab6;

import java.util.ArrayList;

/************************************************************
*<br>文件名：MainHall.java
*<br>功能说明：热门大厅
*************************************************************/
public class MainHall extends Fragment {

	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentsList;// Tab页面组
    private TextView tvTab1, tvTab2, tvTab3, tvTab4, tvTab5, tvTab6;//表头六个组件

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("-------------->MainHall onCreateView()<--------------");
		// No parent is passed, so the inflated root is not attached here. The fragment manager
		// attaches the returned view.
		View view = inflater.inflate(R.layout.tab_a, null);
		//初始化
		InitViewPager(view);
	    return view;
	}
	 /**
	 * 初始化组件
	 */
	 
	 private void InitViewPager(View view) {
			tvTab1 = (TextView) view.findViewById(R.id.tv_tab_1);
			tvTab2 = (TextView) view.findViewById(R.id.tv_tab_2);
			tvTab3 = (TextView) view.findViewById(R.id.tv_tab_3);
			tvTab4 = (TextView) view.findViewById(R.id.tv_tab_4);
			tvTab5 = (TextView) view.findViewById(R.id.tv_tab_5);
			tvTab6 = (TextView) view.findViewById(R.id.tv_tab_6);

			// Each listener keeps a fixed page number, so the label order here must match the
			// order in which pages are added to fragmentsList.
			tvTab1.setOnClickListener(new MyOnClickListener(0));
			tvTab2.setOnClickListener(new MyOnClickListener(1));
			tvTab3.setOnClickListener(new MyOnClickListener(2));
			tvTab4.setOnClickListener(new MyOnClickListener(3));
			tvTab5.setOnClickListener(new MyOnClickListener(4));
			tvTab6.setOnClickListener(new MyOnClickListener(5));

			fragmentsList = new ArrayList<Fragment>();
			
			Fragment tab1 = new HomeTab1();
			Fragment tab2 = new HomeTab2();
			Fragment tab3 = new HomeTab3();
			Fragment tab4 = new HomeTab4();
			Fragment tab5 = new HomeTab5();
			Fragment tab6 = new HomeTab6();
			fragmentsList.add(tab1);
			fragmentsList.add(tab2);
			fragmentsList.add(tab3);
			fragmentsList.add(tab4);
			fragmentsList.add(tab5);
			fragmentsList.add(tab6);
					
			mPager = (ViewPager) view.findViewById(R.id.main_hall_viewpager);
			// With six pages, a limit of five keeps every other page alive, so no page fragment is
			// torn down and rebuilt while swiping.
			mPager.setOffscreenPageLimit(5);		
			// The child fragment manager ties the page fragments to this fragment rather than to
			// MainActivity.
			mPager.setAdapter(new HallFragPagerAdapter(getChildFragmentManager(), fragmentsList));
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
			mPager.setCurrentItem(0);
		}

		/**
		 * 正在选择的tab标签效果
		 */
		@SuppressLint("NewApi")
		public void tab_setselected(TextView tvView) {
			tvView.setTextColor(getResources().getColor(R.color.light_orange));;

		}

		/**
		 * 普通的tab标签状态
		 */
		public void tab_normal(TextView tvView) {
			tvView.setTextColor(getResources().getColor(R.color.gray));
		}
	
	 /**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Target page, fixed at construction. Clicks never change it.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// This only moves the pager. Label colors change in onPageSelected, which the pager
			// calls when the page changes.
			mPager.setCurrentItem(index);	
		}
	};
	
	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {

			// Each case highlights one label and grays the other five, and a position outside 0 to
			// 5 leaves the colors unchanged. Example: swiping from page 2 to page 3 turns tvTab4
			// light orange and tvTab3 back to gray.
			switch (position) {
			case 0:
				tab_setselected(tvTab1);
				tab_normal(tvTab2);
				tab_normal(tvTab3);
				tab_normal(tvTab4);
				tab_normal(tvTab5);
				tab_normal(tvTab6);
				break;
			case 1:
				tab_normal(tvTab1);
				tab_setselected(tvTab2);
				tab_normal(tvTab3);
				tab_normal(tvTab4);
				tab_normal(tvTab5);
				tab_normal(tvTab6);

				break;
			case 2:
				tab_normal(tvTab1);
				tab_normal(tvTab2);
				tab_setselected(tvTab3);
				tab_normal(tvTab4);
				tab_normal(tvTab5);
				tab_normal(tvTab6);

				break;
			case 3:
				tab_normal(tvTab1);
				tab_normal(tvTab2);
				tab_normal(tvTab3);
				tab_setselected(tvTab4);
				tab_normal(tvTab5);
				tab_normal(tvTab6);

				break;
			case 4:
				tab_normal(tvTab1);
				tab_normal(tvTab2);
				tab_normal(tvTab3);
				tab_normal(tvTab4);
				tab_setselected(tvTab5);
				tab_normal(tvTab6);

				break;
			case 5:
				tab_normal(tvTab1);
				tab_normal(tvTab2);
				tab_normal(tvTab3);
				tab_normal(tvTab4);
				tab_normal(tvTab5);
				tab_setselected(tvTab6);

				break;
			}
		}
	}


}
