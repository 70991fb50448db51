/*
 * Fills the personal-center screen from the login preferences file and keeps the coin balance text
 * up to date. The fragment registers with the default EventBus when its view is created and
 * unregisters in onDestroyView, so onEventMainThread runs on the main thread only while the view
 * exists. A MainPersonCenterReceive event with cmdtype 1 rereads the balance from preferences.
 * Whoever changes the balance must write the new value to "kb" before posting the event.
 */
package com.ui.home_main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.utils.HeadImgUtils;
import com.utils.RankUtils;

import de.greenrobot.event.EventBus;

/**
*<br>文件名：MainPersonCenter.java
*<br>功能说明：个人中心，显示登录时保存的用户信息和金币余额
*/
public class MainPersonCenter extends Fragment {

	private SharedPreferences sharedPreferences;
	private TextView tv_kb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_person_center, container, false);
		// 余额变化（送礼、充值）后由HostRoom发送MainPersonCenterReceive(1)
		EventBus.getDefault().register(this);
		// Kept as a field so that each balance refresh reads the current stored value instead of a
		// copy taken at creation.
		sharedPreferences = getActivity().getSharedPreferences("loginInfo.txt", Activity.MODE_PRIVATE);

		ImageView head = (ImageView) view.findViewById(R.id.pc_head_image);
		TextView alias = (TextView) view.findViewById(R.id.pc_alias);
		TextView userid = (TextView) view.findViewById(R.id.pc_userid);
		TextView level = (TextView) view.findViewById(R.id.pc_level);
		TextView idiograph = (TextView) view.findViewById(R.id.pc_idiograph);
		tv_kb = (TextView) view.findViewById(R.id.pc_kb);

		// A missing key reads as 0 or an empty string. A family id of 0 therefore shows the image
		// mapped to "0".
		head.setImageResource(HeadImgUtils.getImgByName(String.valueOf(sharedPreferences.getInt("nfamilyid", 0))));
		alias.setText(sharedPreferences.getString("calias", ""));
		userid.setText("ID：" + sharedPreferences.getInt("userid", 0));
		level.setText("等级：" + RankUtils.getNameByKey(String.valueOf(sharedPreferences.getInt("nlevel", 0))));
		idiograph.setText(sharedPreferences.getString("cidiograph", ""));
		showBalance();
		return view;
	}

	private void showBalance() {
		tv_kb.setText("金币余额：" + sharedPreferences.getLong("kb", 0));
	}

	/**
	 * Events with any other cmdtype are ignored.
	 */
	public void onEventMainThread(MainPersonCenterReceive info) {
		if (info.cmdtype == 1) {
			showBalance();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
