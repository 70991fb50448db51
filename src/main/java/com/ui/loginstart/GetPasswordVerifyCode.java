/*
 * Verifies an SMS code during password recovery. On creation it reads the number from
 * "gpPhoneNum", initialises SMSSDK, registers a callback, starts the 60-second resend countdown
 * and requests a code for country code "86". SDK results travel as Messages to handler, which
 * opens GetPasswordReset with the same number after a successful submit or restarts the countdown
 * after a code is sent. The back, next and resend views share one listener type that switches on
 * view id, and all SDK handlers are unregistered in onDestroy.
 */
package com.ui.loginstart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.quavitia.skydance.R;
import com.utils.ActivityManager;
import com.utils.AppData;

// 找回密码---验证验证码
public class GetPasswordVerifyCode extends Activity{

	private Button testcode_next;	//	下一步
	private EditText textCodeEdit;	//	短信验证码
	private Button btn_regain;		// 重新获取和倒计时按钮
	private String receivePhoneNum;//接收上个界面的电话号码。
	private Bundle bundle;
	private ImageView turnBack;	//	返回。
	
	private TimeCount timeCount;		//	计时器。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpassword_testcode);
		ActivityManager.getActivityManager().addActivity(this);
		bundle = getIntent().getExtras();
		if(bundle != null){
			receivePhoneNum = bundle.getString("gpPhoneNum");
		}
		turnBack = (ImageView) findViewById(R.id.gpt_turnback_linear);
		testcode_next = (Button) findViewById(R.id.btn_next_testcode);	//	下一步按钮。
		btn_regain = (Button) findViewById(R.id.getpassword_btn_regain);	//	(***秒后重新获取)按钮。
		textCodeEdit = (EditText) findViewById(R.id.getpassword_test_code);	//	短信验证码输入框。
		//启动响应监听器
		testcode_next.setOnClickListener(new GetPasswordOnClickListener());
		btn_regain.setOnClickListener(new GetPasswordOnClickListener());
		turnBack.setOnClickListener(new GetPasswordOnClickListener());
		
		// 60000 ms in total with a tick every 1000 ms, so the button counts down before onFinish
		// makes it clickable again.
		timeCount = new TimeCount(60000,1000);//倒计时。
		
		//初始化短信SDK（短信平台）
		SMSSDK.initSDK(this, AppData.APPKEY_SMS, AppData.APPSECRET_SMS);
		// afterEvent packs event, result and data into arg1, arg2 and obj, and handler unpacks the
		// same slots; posting through handler moves the UI work onto the thread that owns it.
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh);
		timeCount.start();btn_regain.setBackgroundResource(R.drawable.btn_green_pressed_gray);	//	开启倒计时计时器,增设灰色背景
		SMSSDK.getVerificationCode("86",receivePhoneNum);	//	接收到电话号码后立即发送验证码。
	}
	
	/**
	 * A field initialiser, so handler already exists when the EventHandler built in onCreate
	 * refers to it.
	 */
	final Handler handler = new Handler(){
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			// Any result other than RESULT_COMPLETE takes the error branch for both submit and
			// request events, treating data as a Throwable.
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
					Toast.makeText(getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(GetPasswordVerifyCode.this,GetPasswordReset.class);
					bundle = new Bundle();
					// Forwarded under the same key this screen read, so GetPasswordReset finds it
					// in its extras.
					bundle.putString("gpPhoneNum", receivePhoneNum);	//	将电话号码传入下一个界面。
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
					// A successful code request restarts the countdown from its full length.
					timeCount.start();	//	开启计时器。
				} 
			} else {
				((Throwable) data).printStackTrace();
				Toast.makeText(GetPasswordVerifyCode.this, "验证码错误", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在程序退出时一定要unregister
		SMSSDK.unregisterAllEventHandler();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	class TimeCount extends CountDownTimer{//第一个参数是总时间，第二个是间隔时间
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {//计时器结束后回调函数。
			btn_regain.setText("重新获取");
			btn_regain.setClickable(true);
			btn_regain.setBackgroundResource(R.drawable.btn_green_normal);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Set on every tick so the button stays disabled for the whole countdown.
			btn_regain.setClickable(false);
			// Integer division drops the remainder, e.g. 45300 ms remaining shows "( 45 )秒后重新获取".
			btn_regain.setText("( "+millisUntilFinished/1000+" )秒后重新获取");
		}
	}
	/****************
	 * 响应监听器。
	 ***************/
	private class GetPasswordOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.gpt_turnback_linear:
				GetPasswordVerifyCode.this.finish();
				break;
			case R.id.btn_next_testcode:
				// An empty code is rejected locally; otherwise code and number go to SMSSDK and
				// the outcome arrives later through handler.
				if (!TextUtils.isEmpty(textCodeEdit.getText().toString())) {
					SMSSDK.submitVerificationCode("86",
							receivePhoneNum, textCodeEdit.getText().toString());//提交验证码
				} else {
					Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.getpassword_btn_regain:
				// Resending clears the old entry and repeats the grey, disabled state set on
				// creation before requesting a new code.
				textCodeEdit.setText("");
				timeCount.start();	//	开启计时器。
				btn_regain.setBackgroundResource(R.drawable.btn_green_pressed_gray);
				SMSSDK.getVerificationCode("86",receivePhoneNum);
			}
		}
	}
}
