/*
 * Lets the user change their password: the three fields must all be non-empty before a
 * ChangePasswordAsync task runs. The task shows the spinner, sends the user id with the old and
 * new passwords as a GET query, and parses the JSON reply. On HTTP 200, onPostExecute saves the
 * new password under "mpassword" in "loginInfo.txt", toasts the server's message and closes the
 * screen. Any other status, or any exception, posts message 0 to handler, which hides the spinner
 * and toasts a failure. The task shares srcString, new1String, userId and the dialog with the
 * activity through its fields.
 */
package com.ui.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.widget.CustomToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class SetChangePassword extends Activity {
	/**
	 * Filled from the input fields on every click; the worker thread reads them later when it
	 * builds the request URL.
	 */
	private String new1String,new2String;
	private String srcString;
	private EditText edit_new1,edit_new2;
	private EditText edit_src;
	private Button confirButton;
	private SharedPreferences loginPreferences;
	/**
	 * Integer.parseInt throws NumberFormatException here if the saved "maccount" value is not
	 * numeric.
	 */
	private int userId;
	private ImageView turnBackLayout;
	private ImageButton stepback_one;
	private TextView stepback_two;
	/**
	 * Dismissed on only two paths: by onPostExecute on success, or by handler's message 0 on
	 * failure.
	 */
	private ProgressDialog dialog;

	private String LOGTAG = "SetChangePassword.print";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_changemm);

		loginPreferences = getSharedPreferences("loginInfo.txt", MODE_PRIVATE);
		String account = loginPreferences.getString("maccount", "");
		// A visitor's login saves no account; 0 names no member, so the server refuses the change.
		userId = account.length() > 0 ? Integer.parseInt(account) : 0;

		turnBackLayout = (ImageView)findViewById(R.id.scm_turnback_linear);
		
		confirButton = (Button)findViewById(R.id.confirm_change);
		edit_src = (EditText)findViewById(R.id.edit_src);
		edit_new1 = (EditText)findViewById(R.id.edit_new1);
		edit_new2 = (EditText)findViewById(R.id.edit_new2);

		dialog = new ProgressDialog(this);
		dialog.setMessage("修改中...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		turnBackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				turn_back();
			}
		});
		confirButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				srcString = edit_src.getText().toString();
				new1String = edit_new1.getText().toString();
				new2String = edit_new2.getText().toString();

				//如果输入的信息符合要求。
				if(new1String.length()>0&&new2String.length()>0&&srcString.length()>0){
					// An AsyncTask instance can run only once, so each click builds a fresh task.
					ChangePasswordAsync task = new ChangePasswordAsync();
					task.execute();
				}else{
					CustomToast.showToast(
							getApplicationContext(), "请填写完整密码！", 1000);
				}
			}
		});

	}

	/**
	 * Created as a field while the activity is built on the main thread, so it handles messages
	 * there; this lets the worker thread trigger the dismiss and the toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {//一定要写0，不然就不会走这一步了·
			case 0:
				dialog.dismiss();
				CustomToast.showToast(getApplicationContext(), "修改失败！请重新检查", 1000);
				break;
			default:
				break;
			}
		}
	};

	private void turn_back() {
		finish();
	}

	class ChangePasswordAsync extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds the HTTP status for onPostExecute. The catch block resets it to 0 so that a failed
		 * request never takes the success path.
		 */
		private int just_code = 0;
		/**
		 * 收取 message
		 */
		public String message = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			InputStream inputStream = null;
			InputStreamReader inputStreamReader = null;
			BufferedReader reader = null;
			StringBuffer resultBuffer = new StringBuffer();
			String tempLine = null;

			try {
				String changePassUrl = "http://api.example:81/mobile/changePass.php";
				// Each password is URL-encoded as UTF-8, so a value like "a&b" becomes "a%26b" and
				// cannot split the query into extra parameters.
				URL url = new URL(changePassUrl + "?userid=" + userId + "&oldPass="
						+ URLEncoder.encode(srcString, "UTF-8") + "&newPass="
						+ URLEncoder.encode(new1String, "UTF-8"));
				// 日志中不记录密码
				Log.i(LOGTAG, "###URL--->" + changePassUrl + "?userid=" + userId);
				URLConnection urlConnection = url.openConnection();
				HttpURLConnection httpURLConnection = (HttpURLConnection)urlConnection;
				httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
				httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				// No request method is set, so getResponseCode sends the default GET request and
				// waits for the status line.
				just_code = httpURLConnection.getResponseCode();
				Log.i(LOGTAG, "###ResponseCode--->" + String.valueOf(just_code));
				// Statuses of 300 and above are thrown into the catch block, which reports the
				// failure through handler.
				if (just_code >= 300) {
					throw new Exception("HTTP Request is not success, Response code is "
							+ httpURLConnection.getResponseCode());

				}
				inputStream = httpURLConnection.getInputStream();
				inputStreamReader = new InputStreamReader(inputStream);
				reader = new BufferedReader(inputStreamReader);
				while ((tempLine = reader.readLine()) != null) {
					resultBuffer.append(tempLine);
				}

				String jsString = resultBuffer.toString();

				Log.i(LOGTAG, "###resultBuffer--->" + jsString);
				// The reply must be a JSON object with a string "message", an array "data" and an
				// int "code". If any of these is missing or has the wrong type, a JSONException is
				// thrown and the failure path runs, even after a 200.
				JSONObject js = new JSONObject(jsString);

				message = js.getString("message");
				JSONArray jArray = (JSONArray)js.get("data");

				Log.i(LOGTAG, "###message--->" + message);
				Log.i(LOGTAG, "###code--->" + js.getInt("code"));
				Log.i(LOGTAG, "###data.size()--->" + jArray.length());

				// A 2xx status other than 200, such as 201, still parses but is reported as a
				// failure here, and onPostExecute skips it too.
				if (HttpURLConnection.HTTP_OK != just_code) {
					handler.sendEmptyMessage(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
				just_code = 0;
				handler.sendEmptyMessage(0);
			} finally {
				// The readers are closed from the outermost one inward, each in its own try, so
				// one failed close does not skip the others.
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (inputStreamReader != null) {
					try {
						inputStreamReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Success depends only on the HTTP status; the JSON "code" value is only logged.
			if (just_code == HttpURLConnection.HTTP_OK) {
				//修改本地密码
				final SharedPreferences.Editor editor = loginPreferences.edit();
				// Keeps the saved login password matching the new one for later reads of
				// "mpassword"; commit writes it synchronously.
				editor.putString("mpassword", new1String);
				editor.commit();

				dialog.dismiss();
				CustomToast.showToast(
						getApplicationContext(), message, 1000);
				turn_back();
			}
			super.onPostExecute(result);
		}
	}
}
