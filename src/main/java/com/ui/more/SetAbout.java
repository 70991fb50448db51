/*
 * About screen showing the app version, with a back image and a check-for-update row. Tapping that
 * row shows a non-cancelable spinner and waits about one second on a worker thread, without making
 * a network request. The thread then posts message 0 to mHandler, which on the main thread shows a
 * toast saying the app is up to date and dismisses the spinner.
 */
package com.ui.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;
import com.utils.CommonUtils;

public class SetAbout extends Activity {

	private ImageButton stepback_one;
	private TextView stepback_two;
	private RelativeLayout checknew_layout;
	private ImageView turnBackLayout;
	private ProgressDialog dialog;
	private TextView tv_showAppVersonCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_about);

		// 初始化资源
		checknew_layout = (RelativeLayout) findViewById(R.id.linear_checknew);
		turnBackLayout = (ImageView) findViewById(R.id.sa_turnback_linear);
		tv_showAppVersonCode = (TextView) findViewById(R.id.tv_setabout_version);
		// Label text from resources followed by whatever CommonUtils.getVersion returns for the
		// application context.
		tv_showAppVersonCode.setText(getResources().getString(R.string.about_app_verson_code) + CommonUtils.getVersion(this.getApplicationContext()));
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so only the handler's dismiss after the delay removes the spinner.
        dialog.setCancelable(false);
        
		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
		checknew_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    	try {
							// 模拟等待
                    		Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
                        // Sent even when the sleep is interrupted, so the spinner is still
                        // dismissed; what 0 is the only value handleMessage acts on.
                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }
                }).start();
			}
		});
	}

	/**
	 * Created by the field initializer on the main thread, so handleMessage runs there and may
	 * touch the dialog.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				CustomToast.showToast(SetAbout.this.getApplicationContext(), "当前是最新版本！", 1000);
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
		
	};

	private void finish_current() {
		SetAbout.this.finish();
	}
}
