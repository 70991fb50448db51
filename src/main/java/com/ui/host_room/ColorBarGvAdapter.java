/*
 * Grid adapter that draws one cell per key in the given list, with an image and a label that
 * ColorBarUtils looks up by that key. Cells are reused through a ViewHolder stored as the view's
 * tag, so layout inflation and findViewById run only when the grid has no view to recycle.
 */
package com.ui.host_room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.skydance.R;

import java.util.List;

/**
 * GridView的适配器
 * 
 */
public class ColorBarGvAdapter extends BaseAdapter {

	private Context context;
	private List<String> keyNames;
	private int itemWidth;
	private LayoutInflater mInflater = null;

	public ColorBarGvAdapter(Context context, List<String> list, int width) {
		this.context = context;
		// The list reference is kept as passed, so later changes to it show once
		// notifyDataSetChanged is called.
		this.keyNames = list;
		this.itemWidth = width;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return keyNames.size();
	}

	@Override
	public String getItem(int position) {
		return keyNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.cb_gridview_item, parent, false);

			holder.iv = (ImageView) convertView.findViewById(R.id.cb_item_image);

			holder.tv = (TextView) convertView.findViewById(R.id.cb_item_tv);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		
		String colorBarName = keyNames.get(position);
		// An unknown key gives an empty label and an image id of -1, because both lookups return a
		// fallback instead of null.
		holder.tv.setText(ColorBarUtils.getNameByKey(colorBarName));
		holder.iv.setImageResource(ColorBarUtils.getImgByName(colorBarName));
		return convertView;
	}

	static class ViewHolder {
		public ImageView iv;
		public TextView tv;
	}

}
