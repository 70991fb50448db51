/*
 * Four toggles let the user hide public chat, private chat, user enter and leave notices, and gift
 * effects. Each state is kept in the "settingInfo" preferences as the string "true" or "false",
 * under the keys publicContent, privateContent, userIOContent and giftEffect. initView restores
 * the saved states before initMethod attaches the listeners. After that, every flip toasts and
 * commits at once.
 */
package com.ui.more;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;

/**
 * 屏蔽内容界面
 */
public class SetMaskContent extends Activity {

	private ToggleButton tg_gongLiao;
	private ToggleButton tg_siLiao;
	private ToggleButton tg_userIo;
	private ToggleButton tg_giftEffect;
	/**
	 * Opens the same "settingInfo" file that Settings uses for "switch3g4g".
	 */
	private SharedPreferences set_sp;
	/**
	 * A single editor is reused by all four listeners; each listener commits straight away, so no
	 * change waits on another.
	 */
	private SharedPreferences.Editor editor;
	private ImageView turnBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pingbi);

		// The states are restored before any listener exists, so calling setChecked here neither
		// toasts nor rewrites the preferences.
		initView();
		initMethod();
	}

	private void initView() {
		turnBackLayout = (ImageView) findViewById(R.id.spb_turnback_linear);
		tg_gongLiao = (ToggleButton) findViewById(R.id.s_gongliao);
		tg_siLiao = (ToggleButton) findViewById(R.id.s_siliao);
		tg_userIo = (ToggleButton) findViewById(R.id.s_user_io);
		tg_giftEffect = (ToggleButton) findViewById(R.id.s_gift_effect);

		set_sp = getSharedPreferences("settingInfo", MODE_PRIVATE);
		editor = set_sp.edit();
		// 屏蔽公聊内容/屏蔽私聊内容
		if (set_sp.getString("publicContent", "false").equals("true")) {
			tg_gongLiao.setChecked(true);
		} else {
			tg_gongLiao.setChecked(false);
		}
		if (set_sp.getString("privateContent", "false").equals("true")) {
			tg_siLiao.setChecked(true);
		} else {
			tg_siLiao.setChecked(false);
		}
		if (set_sp.getString("userIOContent", "false").equals("true")) {
			tg_userIo.setChecked(true);
		} else {
			tg_userIo.setChecked(false);
		}
		if (set_sp.getString("giftEffect","false").equals("true")) {
			tg_giftEffect.setChecked(true);
		} else {
			tg_giftEffect.setChecked(false);
		}
	}

	private void initMethod() {
		turnBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
		tg_gongLiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener writes the string form to match the getString reads. A boolean
				// stored under the same key would make getString throw ClassCastException.
				if (isChecked) {
					CustomToast.showToast(
							getApplicationContext(), "已屏蔽公聊内容", 1000);
					editor.putString("publicContent", "true");
				} else {
					CustomToast.showToast(
							getApplicationContext(), "取消屏蔽公聊内容", 1000);
					editor.putString("publicContent", "false");
				}
				editor.commit();// 这里一定要记得commit啊啊啊
			}

		});
		tg_siLiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					CustomToast.showToast(
							getApplicationContext(), "已屏蔽私聊内容", 1000);
					editor.putString("privateContent", "true");
				} else {
					CustomToast.showToast(
							getApplicationContext(), "取消屏蔽私聊内容", 1000);
					editor.putString("privateContent", "false");
				}
				editor.commit();
			}
		});
		tg_userIo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					CustomToast.showToast(getApplicationContext(), "已屏蔽用户进出信息", 1000);
					editor.putString("userIOContent", "true");
				}else{
					CustomToast.showToast(getApplicationContext(), "取消屏蔽用户进出信息", 1000);
					editor.putString("userIOContent", "false");
				}
				editor.commit();
			}
		});
		tg_giftEffect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					CustomToast.showToast(getApplicationContext(), "已屏蔽礼物特效", 1000);
					editor.putString("giftEffect", "true");
				}else{
					CustomToast.showToast(getApplicationContext(), "取消屏蔽礼物特效", 1000);
					editor.putString("giftEffect", "false");
				}
				editor.commit();
			}
		});
	}

	private void finish_current() {
		finish();
	}
}
