/*
 * Uses EmotionPagerAdapter unchanged for the colour bar and gift pagers, one prebuilt grid view
 * per page.
 */
package com.ui.host_room;

import android.widget.GridView;

import com.ui.hr_face_emotion.EmotionPagerAdapter;

import java.util.List;

/**
 * 颜色条、礼物ViewPager的适配器，每页一个GridView，与表情页相同
 */
public class ColorBarPagerAdapter extends EmotionPagerAdapter {

	public ColorBarPagerAdapter(List<GridView> gvs) {
		super(gvs);
	}
}
