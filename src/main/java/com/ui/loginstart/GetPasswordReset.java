/*
 * Final step of password recovery: reads the phone number from the "gpPhoneNum" extra, shows it in
 * a toast and lays out a new-password field with finish and back controls. Pressing finish shows a
 * spinner, starts Login and asks the app's ActivityManager to finishToLogin. The spinner is
 * dismissed in onStop once another screen covers this one.
 */
package com.ui.loginstart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;
import com.utils.ActivityManager;
import com.utils.SharedPreferencesService;

import java.util.Map;

// 找回密码---重置密码
public class GetPasswordReset extends Activity {

	private SharedPreferencesService sharedPreferencesService;
	private Map<String,String> map;
	private Bundle bundle;
	private String receivePhoneNum;
	private EditText newPasswordEdit;
	private Button reset_next;	//	完成
	private ImageView turnBack;	//	返回。
	private ProgressDialog dialog;	// 进度条
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpassword_reset);
		// Registering with the shared ActivityManager is what lets finishToLogin act on this
		// activity later.
		ActivityManager.getActivityManager().addActivity(this);
		sharedPreferencesService = new SharedPreferencesService(this);
		map = sharedPreferencesService.getUserInfo();
		bundle = getIntent().getExtras();
		// Without extras receivePhoneNum stays null and no toast is shown.
		if(bundle != null){
			receivePhoneNum = bundle.getString("gpPhoneNum");
			CustomToast.showToast(getApplicationContext(), "收到了电话号码："+receivePhoneNum, 1000);
		}
		initView();
	}
	/**
	 * 初始化控件。
	 */
	private void initView() {
		dialog = new ProgressDialog(this);   
		reset_next = (Button) findViewById(R.id.btn_next_resetpassword);	//	完成。
		turnBack = (ImageView) findViewById(R.id.gpr_turnback_linear);	//	返回按钮。
		newPasswordEdit = (EditText) findViewById(R.id.getpassword_reset_pw);	//	密码框。
		turnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
		// The spinner is shown before Login starts, so it stays up until onStop runs for this
		// screen.
		reset_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                  dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);   
				  dialog.show();
				  Intent intent = new Intent(GetPasswordReset.this,Login.class);
				  startActivity(intent);
				  ActivityManager.getActivityManager().finishToLogin();
				 CustomToast.showToast(getApplicationContext(), "操作成功！", 1500);
			}
		});
	}
	
	protected void finish_current() {
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and reports the key as not consumed; every other key gets the
		// default handling.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	@Override
	protected void onStop() {
		super.onStop();
		dialog.dismiss();

	}
}
