/*
 * Shows the account number from a finished registration and saves the login details from the
 * launching intent's extras into the private "loginInfo.txt" preferences. When the experience
 * button is tapped, a non-cancellable spinner appears and a worker thread waits one second. It
 * then posts message 0 to mHandler, which opens MainActivity and closes every activity registered
 * with ActivityManager.
 */
package com.ui.loginstart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.home_main.MainActivity;
import com.utils.ActivityManager;

/**
 * 注册 -> 把智能手机变成PC(注册完成)
 * 
 *
 */
public class RegistAsPcFinish extends Activity {
	private TextView show_registId;
	private Button btn_experience;
	private ProgressDialog dialog;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread; only
	 * message 0, sent by the button's worker thread, does anything.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Intent intent = new Intent(RegistAsPcFinish.this,MainActivity.class);
				startActivity(intent);
				// MainActivity is started first, then this and any earlier registration screens
				// added through addActivity are closed, so Back cannot return into the
				// registration flow.
				ActivityManager.getActivityManager().finishAllActivity();
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist_as_pc_finish);
		ActivityManager.getActivityManager().addActivity(RegistAsPcFinish.this);
		//SaveLogInInfo
		sharedPreferences = getSharedPreferences("loginInfo.txt", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The account is stored as the decimal text of nuserid, and the same id is also stored
			// as an int; for example, nuserid 1024 becomes "1024" under maccount and 1024 under
			// userid.
			editor.putString("maccount",String.valueOf(bundle.getInt("nuserid")));
			editor.putString("mpassword", bundle.getString("cpassword"));
			editor.putInt("userid", bundle.getInt("nuserid"));
			editor.putString("calias", bundle.getString("cloginname"));
			// commit writes synchronously, so the saved login exists before the user can press the
			// button.
			editor.commit();
		}
		
		dialog = new ProgressDialog(RegistAsPcFinish.this);
		dialog.setMessage("加载中...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancellable, so the spinner stays up for the whole delay until the handler dismisses
		// it.
		dialog.setCancelable(false);
		
		show_registId = (TextView) findViewById(R.id.regist_o_id);
		show_registId.setText(String.valueOf(bundle.getInt("nuserid")));
		
		btn_experience = (Button) findViewById(R.id.btn_experience_pc);
		btn_experience.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The delay runs off the main thread so the spinner keeps animating.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mHandler.sendEmptyMessage(0);
					}
				}).start();
			}
		});
	}
	
	public void currentFinish(View view ){
		finish();
	}
}
