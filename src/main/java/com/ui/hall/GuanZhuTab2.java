/*
 * Fragment whose view is only the inflated guanzhu_tab2 layout. attachToRoot is false because the
 * fragment manager adds the view to the container.
 */
package com.ui.hall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavitia.skydance.R;

/**
 * 关注页第2页
 */
public class GuanZhuTab2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.guanzhu_tab2, container, false);
	}
}
