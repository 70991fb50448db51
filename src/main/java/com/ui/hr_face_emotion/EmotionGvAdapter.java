/*
 * Grid adapter for one page of emoticons. Every key becomes a square image cell, and one extra
 * cell at the end shows the delete key.
 */
package com.ui.hr_face_emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavitia.skydance.R;

import java.util.List;

/**
 * 表情GridView的适配器，最后一格是删除键
 */
public class EmotionGvAdapter extends BaseAdapter {

	private Context context;
	private List<String> emotionKeys;
	private int itemWidth;

	public EmotionGvAdapter(Context context, List<String> emotionKeys, int itemWidth) {
		this.context = context;
		this.emotionKeys = emotionKeys;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		// One more than the key count, for the delete cell. With 20 keys there are 21 cells, and
		// position 20 is delete.
		return emotionKeys.size() + 1;
	}

	@Override
	public String getItem(int position) {
		// The delete cell has no key, so callers get null for it and must check before using the
		// result.
		return position < emotionKeys.size() ? emotionKeys.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The grid only hands back views made by this adapter, so the cast holds. New cells
		// measure itemWidth on each side.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		}
		if (position == getCount() - 1) {
			iv.setImageResource(R.drawable.e_delete);
		} else {
			iv.setImageResource(EmotionUtils.getImgByName(emotionKeys.get(position)));
		}
		return iv;
	}
}
