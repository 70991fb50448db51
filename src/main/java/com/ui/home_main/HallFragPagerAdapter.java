/*
 * Pager adapter that serves a given list of fragments, one page per entry, in list order.
 */
package com.ui.home_main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器：列表中的每个Fragment按顺序作为一页
 */
public class HallFragPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The caller's list is held by reference, not copied. Changing that list changes the pages,
	 * and notifyDataSetChanged must follow.
	 */
	private List<Fragment> fragmentsList;

	public HallFragPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
