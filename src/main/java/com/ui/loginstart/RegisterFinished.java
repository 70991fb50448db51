/*
 * Final registration step for a phone number passed in the phoneNum extra, which is shown as the
 * account id. It collects a nickname, a sex from the radio group and a password typed twice. Valid
 * input starts a worker thread that saves everything through SharedPreferencesService.saveUserInfo
 * and then waits one second. It then posts message 0 so the handler shows success, opens
 * MainActivity and finishes all registered activities. The back image and the Back key only close
 * this screen.
 */
package com.ui.loginstart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.home_main.MainActivity;
import com.ui.widget.CustomToast;
import com.utils.ActivityManager;
import com.utils.SharedPreferencesService;

/**
 * 注册 -> 注册的最后一步(设置昵称，选择性别，设置密码)
 * 
 *
 */
public class RegisterFinished extends Activity {
	private EditText nickNameEdit,setPasswordEdit,confirmPasswordEdit;
	/**
	 * receivePhoneNum stays null unless the extra is present; sex defaults to "man" so a value
	 * exists even if the radio group is never touched.
	 */
	private String receivePhoneNum,sex = "man";
	private ImageView turnBackLayout;
	private TextView showAccountId;
	private Button btn_experience;
	private Bundle bundle;
	private RadioGroup radioGroup;
	private RadioButton select_boy,select_girl;
	private SharedPreferencesService sharedPreferencesService;
	private ProgressDialog dialog;
	
	/**
	 * Main-thread handler for the worker's message 0; it starts MainActivity before closing all
	 * registered activities, and other message values are ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				CustomToast.showToast(getApplicationContext(), "注册成功！", 1000);
				Intent intent = new Intent(RegisterFinished.this,MainActivity.class);
				startActivity(intent);
				ActivityManager.getActivityManager().finishAllActivity();
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_finished);
		ActivityManager.getActivityManager().addActivity(RegisterFinished.this);
		//get phone num
		bundle = getIntent().getExtras();
		if (bundle != null) {
			receivePhoneNum = bundle.getString("phoneNum");
			CustomToast.showToast(getApplicationContext(), "收到了电话号码："+receivePhoneNum, 1000);
		}
		sharedPreferencesService = new SharedPreferencesService(RegisterFinished.this);
		
		dialog = new ProgressDialog(RegisterFinished.this);
		dialog.setMessage("加载中...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(false);
		// initView must run after the bundle is read, because it displays receivePhoneNum.
		initView();
	}
	
	private void initView() {
		btn_experience = (Button) findViewById(R.id.btn_experience);
		select_boy = (RadioButton) findViewById(R.id.select_boy);
		select_girl = (RadioButton) findViewById(R.id.select_girl);
		radioGroup = (RadioGroup) findViewById(R.id.rg_boy_girl);
		nickNameEdit = (EditText) findViewById(R.id.nick_name_fr);
		setPasswordEdit = (EditText) findViewById(R.id.set_password_fr);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_fr);
		showAccountId = (TextView) findViewById(R.id.show_account_id);
		showAccountId.setText(receivePhoneNum);
		turnBackLayout = (ImageView) findViewById(R.id.rf_turnback_linear);
		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish_current();
			}
		});
		// Two separate checks; a checked id matching neither button leaves sex unchanged.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == select_boy.getId()) {
					CustomToast.showToast(getApplicationContext(), "你选了男！", 1000);
					sex = "man";
				}
				if (checkedId == select_girl.getId()) {
					CustomToast.showToast(getApplicationContext(), "你选了女！", 1000);
					sex = "woman";
				}
			}
		});
		
		btn_experience.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View arg0) {
				// EditText.length() is the text length. Order: all three filled, then both
				// passwords at least 4, then equal; for example, "abc" and "abc" are reported as
				// too short before being compared.
				if (nickNameEdit.length() > 0 && setPasswordEdit.length() > 0 && confirmPasswordEdit.length() > 0 ) {
					if (setPasswordEdit.length() < 4 || confirmPasswordEdit.length() < 4) {
						CustomToast.showToast(getApplicationContext(), "密码长度过短！", 1000);
					} else if (setPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
						dialog.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The account argument is the displayed text, which is the phone
								// number, and receivePhoneNum is also passed separately.
								sharedPreferencesService.saveUserInfo(showAccountId.getText().toString(), nickNameEdit.getText().toString(), sex, setPasswordEdit.getText().toString(),receivePhoneNum);
								try {
									// The one-second pause keeps the spinner visible before the
									// handler moves on.
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								mHandler.sendEmptyMessage(0);
							}
						}).start();
					}else {
						CustomToast.showToast(getApplicationContext(), "两次密码输入不正确！", 1000);
					}
				}else {
					CustomToast.showToast(getApplicationContext(), "信息填写不完整！", 1000);
				}
			}
		});
	}
	
	protected void finish_current(){
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes only this screen and reports the key as not consumed; all other keys go to
		// the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish_current();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
