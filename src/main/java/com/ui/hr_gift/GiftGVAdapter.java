/*
 * Binds a list of gift keys to grid cells, each showing an image, a name and a price label. The
 * index given at construction picks which catalogue the keys are looked up in: 1 Lucky, 2 Explode,
 * 3 Robstar, 4 Love, 5 Interest, 6 Luxury, 7 Gold. getView reuses recycled cells through a
 * ViewHolder stored as the view tag.
 */
package com.ui.hr_gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.skydance.R;

import java.util.List;

public class GiftGVAdapter extends BaseAdapter {
	/**
	 * Fixed for the adapter's lifetime. A key that the selected catalogue lacks comes back from
	 * ExplodeGifts or GoldGifts as -1 and empty strings.
	 */
	private int index;
	private LayoutInflater mInflater = null;
	/**
	 * The list is kept by reference, so changes made to it by the caller show up only after
	 * notifyDataSetChanged.
	 */
	private List<String> keyNames;// key

	public GiftGVAdapter(Context context, List<String> keyNames,int index) {
		this.keyNames = keyNames;
		this.mInflater = LayoutInflater.from(context);
		this.index = index;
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
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflating only when no recycled view is offered, and caching the three child views in
		// the tag, avoids calling findViewById on every bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gift_gridview_item, parent, false);
			holder.iv = (ImageView) convertView.findViewById(R.id.g_item_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.g_name_item_tv);
			holder.tv_price = (TextView) convertView.findViewById(R.id.g_price_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String keyName = keyNames.get(position);
		// An index outside 1 to 7 matches no case, so the cell keeps whatever a recycled view last
		// showed, or the layout defaults.
		switch (index) {
		case 1:
			holder.iv.setImageResource(LuckyGifts.getImgByName(keyName));
			holder.tv_name.setText(LuckyGifts.getNameByKey(keyName));
			holder.tv_price.setText(LuckyGifts.getPriceByKey(keyName));
			break;
		case 2:
			holder.iv.setImageResource(ExplodeGifts.getImgByName(keyName));
			holder.tv_name.setText(ExplodeGifts.getNameByKey(keyName));
			holder.tv_price.setText(ExplodeGifts.getPriceByKey(keyName));
			break;
		case 3:
			holder.iv.setImageResource(RobstarGifts.getImgByName(keyName));
			holder.tv_name.setText(RobstarGifts.getNameByKey(keyName));
			holder.tv_price.setText(RobstarGifts.getPriceByKey(keyName));
			break;
		case 4:
			holder.iv.setImageResource(LoveGifts.getImgByName(keyName));
			holder.tv_name.setText(LoveGifts.getNameByKey(keyName));
			holder.tv_price.setText(LoveGifts.getPriceByKey(keyName));
			break;
		case 5:
			holder.iv.setImageResource(InterestGifts.getImgByName(keyName));
			holder.tv_name.setText(InterestGifts.getNameByKey(keyName));
			holder.tv_price.setText(InterestGifts.getPriceByKey(keyName));
			break;
		case 6:
			holder.iv.setImageResource(LuxuryGifts.getImgByName(keyName));
			holder.tv_name.setText(LuxuryGifts.getNameByKey(keyName));
			holder.tv_price.setText(LuxuryGifts.getPriceByKey(keyName));
			break;
		case 7:
			holder.iv.setImageResource(GoldGifts.getImgByName(keyName));
			holder.tv_name.setText(GoldGifts.getNameByKey(keyName));
			holder.tv_price.setText(GoldGifts.getPriceByKey(keyName));
			break;
		}
		return convertView;
	}

	static class ViewHolder {
		public ImageView iv;
		public TextView tv_name;
		public TextView tv_price;
	}

}
