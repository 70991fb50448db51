/*
 * Collects a nickname and a password typed twice, then checks them locally before UserRegisAsync
 * sends them to the registration service. The service's JSON reply supplies a message and the new
 * account's nuserid, cloginname and cpassword. On HTTP 200, onPostExecute passes these in a Bundle
 * to RegistAsPcFinish. Every failure posts message 0 to the handler, which dismisses the spinner
 * and shows a failure toast. Tapping the protocol text opens ProtocoText.
 */
package com.ui.loginstart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;
import com.utils.ActivityManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 注册 -> 把智能手机变成PC(设置昵称和密码)
 * 
 *
 */
public class RegistAsPcWays extends Activity {
	private ProgressDialog dialog;
	private Button btn_regist;
	private EditText edt_nickName,edt_password1,edt_password2;
	private TextView showProtocolText;
	private String lOGTAG = "RegistAsPcWays.print";
	
	/**
	 * Runs on the main thread and receives failures from the background task; it must dismiss the
	 * dialog because onPostExecute only dismisses it on HTTP 200.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				CustomToast.showToast(getApplicationContext(), "修改失败！请重新检查", 1000);
				break;
				
			}
		};
	}; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist_as_pc);
		ActivityManager.getActivityManager().addActivity(RegistAsPcWays.this);
		
		dialog = new ProgressDialog(RegistAsPcWays.this);
		dialog.setMessage("加载中...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		showProtocolText = (TextView) this.findViewById(R.id.protocol_textview);
		edt_nickName = (EditText) this.findViewById(R.id.nick_name_pc);
		edt_password1 = (EditText) this.findViewById(R.id.set_password_pc);
		edt_password2 = (EditText) this.findViewById(R.id.confirm_password_pc);
		btn_regist = (Button) this.findViewById(R.id.btn_regist_pc);
		btn_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order (all fields filled, nickname at least 5, password at least
				// 6, passwords equal) and only the first failure is shown; for example, nickname
				// "abc" with password "12" reports only the nickname length.
				if ( edt_nickName.getText().length() > 0 && edt_password1.getText().length() > 0 && edt_password2.getText().length() > 0) {
					if ( edt_nickName.getText().length() < 5 ) {
						CustomToast.showToast(getApplicationContext(), "名字长度不能小于5", 1000);
					}else if ( edt_password1.getText().length() < 6 ) {
						CustomToast.showToast(getApplicationContext(), "密码长度不能小于6", 1000);
					}else {
						
						// Comparing the toString values compares the typed text; the confirm field
						// needs no length check of its own because it must equal the first.
						if (edt_password1.getText().toString().equals(edt_password2.getText().toString())) {
							
							Log.i(lOGTAG, "###----->"+edt_password1.getText().equals(edt_password2.getText()));
							Log.i(lOGTAG, "###toString()----->"+edt_password1.getText().toString().equals(edt_password2.getText().toString()));
							
							// A new task is created per click because an AsyncTask instance can be
							// executed only once.
							UserRegisAsync userRegisAsync = new UserRegisAsync();
							userRegisAsync.execute();
						}else {
							CustomToast.showToast(getApplicationContext(), "两次密码不一样", 1000);
							Log.i(lOGTAG, "###----->"+edt_password1.getText().equals(edt_password2.getText()));
							Log.i(lOGTAG, "###----->###toString()----->"+edt_password1.getText().toString().equals(edt_password2.getText().toString()));
						}
					}
				}else {
					CustomToast.showToast(getApplicationContext(), "信息填写不完整！", 1000);
				}
			}
		});
		
        showProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RegistAsPcWays.this, ProtocoText.class);
                startActivity(intent);
            }
        });
	}
	
	public void currentFinish(View view ){
		finish();
	}

	
	/**
	 * Inner class that reads the outer activity's fields and drives its dialog and handler; its
	 * fields carry results from doInBackground to onPostExecute, and just_code stays 0 unless a
	 * response code was read.
	 */
	class UserRegisAsync extends AsyncTask<Void, Void, Void>{

		private int just_code = 0;
		public String message = null;
		public int nuserid = 0;
		public String cloginname = null;
		public String cpassword = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground starts.
			dialog.show();
		}
		
		
		@Override
		protected Void doInBackground(Void... arg0) {
			HttpURLConnection mConnection = null;
			InputStream inputStream = null;
			BufferedReader bufferedReader = null;
			InputStreamReader inputStreamReader = null;
			StringBuffer resultBuffer = new StringBuffer();
			try {
				// Values are trimmed, then URL-encoded as UTF-8, so characters such as spaces or
				// '&' cannot break the query; for example, "a b" is sent as "a+b". Lengths were
				// checked before trimming.
				URL userRegis = new URL("http://www.app-server.example:81/mobile/register.php?cloginname="+URLEncoder.encode(edt_nickName.getText().toString().trim(),"UTF-8")+"&cpassword="+URLEncoder.encode(edt_password1.getText().toString().trim(),"UTF-8"));
				mConnection = (HttpURLConnection) userRegis.openConnection();
				mConnection.setRequestProperty("Accept-Charset", "utf-8");
				mConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Reading the response code sends the request; no method is set, so
				// HttpURLConnection uses GET.
				just_code = mConnection.getResponseCode();
				Log.i(lOGTAG, "###ResponseCode--->"+String.valueOf(just_code));
				// Any code of 300 or more is turned into an exception so the catch block handles
				// it like any other failure.
				if (mConnection.getResponseCode()>=300) {
					throw new Exception("HTTP Request is not success, Response code is "+ mConnection.getResponseCode());
				}
				inputStream = mConnection.getInputStream();
				inputStreamReader = new InputStreamReader(inputStream);
				bufferedReader = new BufferedReader(inputStreamReader);
				String tempLine = null;
				while ((tempLine = bufferedReader.readLine()) != null) {
					resultBuffer.append(tempLine);
				}
				// Lines are joined without separators and parsed as one object. A missing
				// "message", "data", "nuserid", "cloginname" or "cpassword" throws and lands in
				// the catch block.
				JSONObject jsonObject = new JSONObject(resultBuffer.toString());
				message = jsonObject.getString("message");
				JSONObject dataObject = (JSONObject) jsonObject.get("data");
				nuserid = dataObject.getInt("nuserid");
				cloginname = dataObject.getString("cloginname");
				cpassword = dataObject.getString("cpassword");
				
				Log.i(lOGTAG, "###message--->"+message);
				Log.i(lOGTAG, "###nuserid--->"+nuserid);
				Log.i(lOGTAG, "###cloginname--->"+cloginname);
				
				// Codes 201 to 299 reach here; the handler reports the failure, and onPostExecute
				// does nothing because just_code is not 200.
				if (HttpURLConnection.HTTP_OK != just_code) {
					handler.sendEmptyMessage(0);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				// Reset so onPostExecute skips navigation even when a 200 was read before parsing
				// failed.
				just_code = 0;
				handler.sendEmptyMessage(0);
			}finally {
				// Each stream is closed in its own try so one failing close does not skip the
				// others; disconnect comes last.
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				if (inputStreamReader != null) {
					try {
						inputStreamReader.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				if (mConnection != null) {
					mConnection.disconnect();
				}
			}
			return null;
		}
		

		@Override
		protected void onPostExecute(Void result) {
			// Only exactly 200 moves on; the bundle keys match those RegistAsPcFinish reads.
			if (HttpURLConnection.HTTP_OK == just_code) {
				dialog.dismiss();
				CustomToast.showToast(getApplicationContext(), message, 1000);

				Intent intent = new Intent(RegistAsPcWays.this,RegistAsPcFinish.class);
				Bundle bundle = new Bundle();
				bundle.putInt("nuserid", nuserid);
				bundle.putString("cloginname", cloginname);
				bundle.putString("cpassword", cpassword);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			super.onPostExecute(result);
		}
	}
}
