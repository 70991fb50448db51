/*
 * Shows a feedback form with content and contact fields. When both are non-empty, a non-cancelable
 * spinner appears and a background thread sleeps one second, then posts message 0 to mHandler. On
 * the main thread, mHandler toasts that the submission is complete, finishes the activity and
 * hides the spinner.
 */
package com.ui.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;

public class SetFeedback extends Activity {
	private EditText fankuiContent,fankuiContact;
	private Button fankuiButton;
	private ImageView turnBackLayout;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_fankui);

		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Stops the back key from dismissing the spinner during the one-second wait, so only
		// mHandler closes it.
		dialog.setCancelable(false);

		initIds();
		init_method();
	}

	private void initIds(){
		fankuiContent = (EditText)findViewById(R.id.fankui_content);
		fankuiContact = (EditText)findViewById(R.id.fankui_contact);
		fankuiButton = (Button)findViewById(R.id.btn_fankui);

		/*让fankuiContent输入栏获取Focus*/
		fankuiContent.setFocusable(true);
        fankuiContent.setFocusableInTouchMode(true);
        fankuiContent.requestFocus();
        
        turnBackLayout = (ImageView)findViewById(R.id.sfk_turnback_linear);
	}

	private void init_method(){
		//如果点击反馈按钮，弹出提示信息。
		fankuiButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both fields must hold at least one character; otherwise only the hint toast
				// appears.
				if(fankuiContent.getText().toString().length()>0&&fankuiContact.getText().toString().length()>0){
					dialog.show();

					// The sleep runs off the main thread so the spinner keeps animating; the
					// result goes back through mHandler.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message message = new Message();
							message.what = 0;
							mHandler.sendMessage(message);
						}
					});

					thread.start();
				}else{
					Toast.makeText(getApplicationContext(), "请填写完整信息！", 1000).show();
				}
			}
		});

		turnBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish_current();
			}
		});
	}
	
	/**
	 * Built as a field on the main thread, so handleMessage runs there and can touch the dialog
	 * and the toast.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				CustomToast.showToast(getApplicationContext(), "提交完成！", 1000);
				SetFeedback.this.finish_current();
				
				// finish() only schedules the activity to close, so the dialog can still be
				// dismissed in the same call.
				dialog.dismiss();
			}
		}
	};

	private void finish_current(){
		finish();
	}
}
