/*
 * List adapter that shows each mic user's alias in one row, read directly from the list it was
 * given.
 */
package com.ui.host_room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavitia.skydance.R;

import java.util.List;

import logic.IoRoomClientProcess;

/**
 * 房间内所有麦用户信息适配：每行显示麦用户昵称和箭头图片。保存传入的列表本身，追加后notify即可显示
 */
public class HostMicListAdapter extends BaseAdapter {

	/**
	 * Shared with the caller and never changed here. Appending users and then calling
	 * notifyDataSetChanged is enough to show them.
	 */
	private List<IoRoomClientProcess.RoomUserInfo> micUsers;
	private LayoutInflater mInflater;

	public HostMicListAdapter(Context context, List<IoRoomClientProcess.RoomUserInfo> micUsers) {
		this.micUsers = micUsers;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return micUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return micUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when a user is inserted or removed before a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only its name text is reset. Any other per-row
		// state must also be set here.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.host_mic_list_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.host_mic_item_name);
		name.setText(micUsers.get(position).useralias);
		return convertView;
	}
}
