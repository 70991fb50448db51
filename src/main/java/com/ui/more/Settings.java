/*
 * Runs the settings screen. It registers itself with ActivityManager, then restores and saves the
 * 3G/4G switch under "switch3g4g" in the "settingInfo" preferences. The public methods that take a
 * View are click handlers, and each one starts another screen: content masking, login, password
 * change, feedback, about, or sharing.
 */
package com.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.quavitia.skydance.R;
import com.ui.loginstart.Login;
import com.ui.widget.CustomToast;
import com.utils.ActivityManager;

/**
 * 设置界面
 */
public class Settings extends Activity {

	private SharedPreferences set_sp;
	private SharedPreferences.Editor editor;
	
	private ToggleButton tips_3g4g;
	private ImageView turnBackLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_settings);
		
		// Adds this screen to the list kept by ActivityManager, which changeAcct later calls
		// through finishToLogin.
		ActivityManager.getActivityManager().addActivity(this);
		
		tips_3g4g = (ToggleButton)findViewById(R.id.switch_3g4g);
		turnBackLayout = (ImageView)findViewById(R.id.me_turnback_linear);
		
		// The saved state is set before initView attaches the listener, so restoring it does not
		// toast "open"/"close" or commit again.
		intiSwitchBtn();
		initView();
		
	}
	
	/**
	 * 初始化开关按钮
	 */
	private void intiSwitchBtn(){
		set_sp = getSharedPreferences("settingInfo", MODE_PRIVATE);
		editor = set_sp.edit();
		// Unlike the masking toggles, this switch defaults to "true", so it shows on when nothing
		// has been saved yet.
		if(set_sp.getString("switch3g4g", "true").equals("true")){
			tips_3g4g.setChecked(true);
		}else{
			tips_3g4g.setChecked(false);
		}
	}
	
	private void initView(){
		tips_3g4g.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					editor.putString("switch3g4g", "true");
					CustomToast.showToast(
							getApplicationContext(), "open", 1000);
				}else{
					editor.putString("switch3g4g", "false");
					CustomToast.showToast(
							getApplicationContext(), "close", 1000);
				}
				editor.commit();
			}
		});
		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
	}
	//屏蔽内容跳转
	public void shieldContent(View view){
		Intent intent = new Intent(this, SetMaskContent.class);
		startActivity(intent);
	}

	
	//切换账号跳转
	public void changeAcct(View v){
		Intent intent = new Intent(this, Login.class);
		startActivity(intent);
		
		// Login is started first, then ActivityManager.finishToLogin is called with Login already
		// on the way.
		ActivityManager.getActivityManager().finishToLogin();
	}

	//修改密码跳转
	public void changePassword(View v){
		Intent intent = new Intent(this, SetChangePassword.class);
		startActivity(intent);
	}
	//反馈跳转
	public void feedback(View v){
		Intent intent = new Intent(this, SetFeedback.class);
		startActivity(intent);
	}
	//关于关于跳转
	public void aboutAbout(View v){
		Intent intent = new Intent(this, SetAbout.class);
		startActivity(intent);
	}
		
	// 分享给好友
	public void shareToFriend(View v){
		Intent intent = new Intent(this, ShareTwoCode.class);
		startActivity(intent);
	}

	private void finish_current(){
		finish();
	}
}
