/*
 * Acts as the launch screen: it creates the app's directories, asks an update server whether the
 * installed version is current, and then either auto-logs in, shows the guide or login screen, or
 * offers to download and install an update. The update check runs in CheckUpdateAsync; a code of
 * 200 with data true starts auto-login on a worker thread, while data false sends a broadcast that
 * AppStartBroadcastReceiver turns into a dialog. Confirming the dialog calls downFile, which posts
 * down or downFailed back to the main-thread handler; update then checks the package name and
 * signatures before handing the file to the installer. Login results come back through the
 * IoLoginClientProcess callbacks, which save the user's data and use the handler or an Intent to
 * leave this screen. The activity's fields are shared state: costTime and loginPreferences are
 * written by the login thread and read by the callbacks, and pDialog is created in the dialog
 * before the download code uses it.
 */
package com.ui.loginstart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.PrivilegeManage;
import com.quavitia.skydance.R;
import com.ui.home_main.MainActivity;
import com.ui.widget.CustomToast;
import com.utils.ActivityManager;
import com.utils.AppData;
import com.utils.CommonUtils;
import com.utils.NetWorkHelper;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import logic.IoLoginClientProcess;
import logic.LoginClientConnector;
import logic.LoginClientHandler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class AppStart extends Activity implements IoLoginClientProcess{

	/**
	 * Minimum splash duration in milliseconds; the no-credentials path sleeps all of it, and
	 * delayTime sleeps only what login did not already use.
	 */
	private final static int sleepTime = 1000;
	/**
	 * Written by the auto-login thread after sendLoginRequest returns; while it is still zero,
	 * delayTime waits the full second.
	 */
	private long costTime;

	/**
	 * Read as a string and compared with "true" to choose between the guide screen and the login
	 * screen.
	 */
	private String is_first;
	private SharedPreferences sharedPreferences;
	/**
	 * Assigned only inside the auto-login thread; processLogonUserInfo writes to this same file,
	 * so it depends on that assignment having run first.
	 */
	private SharedPreferences loginPreferences;
	/**
	 * Built in the update dialog's confirm handler; downFile shows it, and down or downFailed
	 * cancel it on the main thread.
	 */
	private ProgressDialog pDialog;
	// 初始化 用于Activity之间传递对话框
	public static String ACTION_INTENT_DIALOG_APPSTART = "com.kx.broadcast.appstart";
	/**
	 * Registered in onCreate and released in onDestroy; the two calls must stay paired.
	 */
	AppStartBroadcastReceiver broadcastReceiver;

	/**
	 * 广播接收者，接受检测更新的广播，并弹出进行更新对话框
	 * 
	 * */
	public class AppStartBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The dialog cannot be cancelled, so the user has to choose: cancel closes the launch
			// screen, and confirm starts the download.
			new AlertDialog.Builder(context)
					.setTitle("系统提示")
					.setMessage("应用版本有更新，要更新后才能打开！")
					.setCancelable(false)
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 取消之后
									AppStart.this.finish();
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 开始下载新版本
									pDialog = new ProgressDialog(AppStart.this);
									pDialog.setMessage("正在下载，请稍候...");
									pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									pDialog.setCancelable(false);

									downFile("http://downloads.example:81/sj/update.apk");

								}
							}).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start);
		System.out.println("------------------------AppStart onCreate()----------------------");
		// 初始化activity管理类
		ActivityManager.getActivityManager().addActivity(this);

		// 注册广播接收者
		broadcastReceiver = new AppStartBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_INTENT_DIALOG_APPSTART);
		// Registration happens before the update check starts, so the broadcast sent from
		// onPostExecute already has a receiver.
		registerReceiver(broadcastReceiver, filter); // 注册广播接收者
		// 初始化create 创建文件夹
		initFile();
		// 判断是否是第一次启动的代码放在这里
		sharedPreferences = getSharedPreferences(
				"is_first_login", Context.MODE_PRIVATE);
		// When the preference has never been written, the default "true" makes the launch count as
		// a first start.
		is_first = sharedPreferences.getString(
				"is_first",
				"true");

		
		System.out.println("#################当前网络名称-------------->"+NetWorkHelper.getNetworkName(getApplicationContext()));
		System.out.println("#################当前网络类型-------------->"+NetWorkHelper.getNetWorkType(getApplicationContext()));
		System.out.println("#################当前网络类型-------------->"+NetWorkHelper.getNetWorkTypeString(NetWorkHelper.getNetWorkType(getApplicationContext())));
		
		// Without a network no update check is started, and nothing else here navigates onward, so
		// the app stays on the splash screen.
		if (!NetWorkHelper.isNetworkAvailable(this)) {
			Toast.makeText(getApplicationContext(), "连接网络失败，请检查网络连接！", 5000).show();
		}else {
			System.out.println("APP_VERSIOM----------->" + CommonUtils.getVersion(getApplicationContext()));
			
			// 自动检测更新 在这里执行这一段代码
			CheckUpdateAsync async = new CheckUpdateAsync();
			// The version string becomes params[0] in doInBackground.
			async.execute(new String[] { CommonUtils.getVersion(getApplicationContext()) });

		}

	}

	/**
	 * 检测并创建程序中使用的目录
	 * 
	 * */
	private void initFile() {
		// Each path in AppData.dirs is created, with any missing parents, only if it does not
		// already exist.
		for (int i = 0; i < AppData.dirs.length; i++) {
			//不存在则创建
			File f = new File(AppData.dirs[i]);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
	}
	
	private void delayTime(){
		// For example, costTime 300 sleeps 700 ms and costTime 1200 sleeps not at all, so the
		// screen always lasts at least sleepTime.
		if(sleepTime - costTime > 0){
			try {
				//保证低限时间延迟
				Thread.sleep(sleepTime - costTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Downloads on a separate thread, because network I/O is not allowed on the UI thread. On an
	 * exception, downFailed() closes the dialog and tells the user.
	 */
	private void downFile(final String url) {
		// Shown on the calling main thread, because the worker thread below must not touch the UI.
		pDialog.show();
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					// The body is copied in 1024-byte chunks into the fixed APK path from AppData,
					// replacing any earlier file.
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					entity.getContentLength();
					is = entity.getContent();
					if (is != null) {
						File file = new File(AppData.DOWNLOAD_APK_PATH,
								AppData.DOWNLOAD_APK_NAME);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
						}
					}
					// The stream is closed before down() so the file is complete when update()
					// reads it; the second close in finally has no further effect.
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					// Success and failure both hand off through handler.post, because the dialog
					// and toasts must be touched on the main thread.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				} finally {
					try {
						if (fileOutputStream != null)
							fileOutputStream.close();
						if (is != null)
							is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	void downFailed() {
		// handler is the activity's Handler field, created on the main thread, so the posted
		// runnables run there.
		handler.post(new Runnable() {
			public void run() {
				pDialog.cancel();
				Toast.makeText(getApplicationContext(), "下载失败，请检查网络连接！", Toast.LENGTH_LONG).show();
			}
		});
	}

	void down() {
		handler.post(new Runnable() {
			public void run() {
				pDialog.cancel();
				update();
			}
		});
	}

	/**
	 * The downloaded file is deleted and the install is refused unless isSignedAsThisApp accepts
	 * it; otherwise the system installer is opened on the file URI.
	 */
	void update() {
		File apkFile = new File(AppData.DOWNLOAD_APK_PATH,
				AppData.DOWNLOAD_APK_NAME);
		if (!isSignedAsThisApp(apkFile)) {
			apkFile.delete();
			Toast.makeText(getApplicationContext(), "更新文件校验失败！", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 校验下载的安装包与当前应用的包名和签名是否一致
	 * 
	 * */
	private boolean isSignedAsThisApp(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// The file is rejected if the archive cannot be parsed, the archive has no signatures,
			// this app has none, or the package names differ.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0 || own.signatures == null
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			// The sets are compared so that order does not matter: archive [A,B] matches own
			// [B,A], but archive [A] does not match own [A,B].
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(own.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 程序退出，广播接受者取消注册
	 * 
	 * */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	// 检测更新 Async
	class CheckUpdateAsync extends AsyncTask<String, Void, Void> {
		/**
		 * These fields are filled in doInBackground and read in onPostExecute; on any failure
		 * just_code stays 0, so onPostExecute does nothing.
		 */
		public String message = null;
		public boolean data = false;
		private int just_code;

		@Override
		protected Void doInBackground(String... params) {
			InputStream is = null;
			InputStreamReader inputStreamReader = null;
			BufferedReader buffReader = null;
			StringBuffer resultBuffer = new StringBuffer();
			try {
				// The trimmed version is Base64-encoded and added directly to the end of the check
				// URL.
				URL url = new URL(AppData.CHECKUPDATE_URL
						+ Base64.encode(params[0].trim()));
				Log.i("输入版本号内容Params[0]", params[0].trim());
				Log.i("###URL###", AppData.CHECKUPDATE_URL
						+ Base64.encode(params[0].trim()));
				URLConnection conn = url.openConnection();

				HttpURLConnection httpURLConnection = (HttpURLConnection) conn;
				httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
				httpURLConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				Log.i("###ResponseCode####",
						String.valueOf(httpURLConnection.getResponseCode()));
				// Any status of 300 or higher is thrown and caught below, so the result fields
				// keep their defaults.
				if (httpURLConnection.getResponseCode() >= 300) {
					throw new Exception("HTTP Request is not success, Response code is "
									+ httpURLConnection.getResponseCode());
				}

				is = httpURLConnection.getInputStream();
				inputStreamReader = new InputStreamReader(is);
				buffReader = new BufferedReader(inputStreamReader);
				String inputLine = "";
				// Lines are joined with no separator, which leaves a single-object JSON body
				// intact.
				while ((inputLine = buffReader.readLine()) != null) {
					resultBuffer.append(inputLine);
				}
				String mresultBuffer = resultBuffer.toString();
				Log.i("###resultBuffer###", resultBuffer.toString());
				// 处理结果数据
				JSONObject js = new JSONObject(mresultBuffer);
				// The expected body is {"code":int,"message":string,"data":boolean}; fields are
				// read in order, so if only "data" is missing, just_code is 200 and data stays
				// false, and the update dialog appears.
				just_code = js.getInt("code");
				message = js.getString("message");
				data = js.getBoolean("data");
				System.out.println("#####---code----->" + just_code);
				System.out.println("#####---message--->" + message);
				System.out.println("#####---data--->" + data);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (buffReader != null) {
					try {
						buffReader.close();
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
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Any other code leaves the app on the splash screen with no message.
			if (just_code == 200) {
				if (data) {// #################################################################版本号相等的时候
					System.out.println("####################版本号相等#####################");
					// A separate thread is used because the login connects over the network and
					// the fallback path sleeps.
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Both stored credentials must be non-empty to attempt auto-login.
							loginPreferences = getSharedPreferences("loginInfo.txt", Context.MODE_PRIVATE);
							// 保存过账号和密码则自动登录
							if (loginPreferences.getString("maccount", "").length()>0 && loginPreferences.getString("mpassword", "").length()>0) {
								//获取开始时间
								long startTime = System.currentTimeMillis();
								// The order matters: the handler gets its connector and the
								// callback target before connect, and the hello goes out before
								// the login request; results arrive through processLogonUserInfo
								// or processLogonErrorInfo.
								LoginClientConnector connector = new LoginClientConnector();
								LoginClientHandler handler = new LoginClientHandler();
								handler.setConnector(connector);
								// 设置登录回调接口
								handler.setDataProcess(AppStart.this);
								// 初始化通信链接
								connector.init(AppData.LOGIN_SERVER_HOST, AppData.LOGIN_SERVER_PORT, handler);
								// 建立与服务器的链接
								connector.connect();
								handler.sendHello();
								// 自动登录 参数：用户id、类型、密码、MAC地址
								 handler.sendLoginRequest(
								 Integer.parseInt(loginPreferences.getString("maccount", "")),
								 (byte) 0,
								 loginPreferences.getString("mpassword", ""),
								 CommonUtils.getLocalMacAddress(getApplicationContext()), 
								 CommonUtils.getLocalMacAddress(getApplicationContext()));
								//获取结束时间
								costTime = System.currentTimeMillis() - startTime;

								System.out.println("-----------------AppStart自动登录---------------->");
								System.out.println("-----------------costTime---------------->"+costTime);
								System.out.println("------------getLocalMacAddress----------->"+CommonUtils.getLocalMacAddress(getApplicationContext()));
								
							} else {
								// 否则第一次启动跳转到引导页面，不是第一次则跳转到登录页面
								
								try {
									// There is no login work to measure on this path, so the full
									// minimum delay is used.
									Thread.sleep(sleepTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (is_first.equals("true")) {
									// 如果第一次登录跳转到引导页面
									Intent i = new Intent(AppStart.this,
											AppStartGuide.class);
									startActivity(i);
									finish();
								} else {
									Intent i = new Intent(AppStart.this,
											Login.class);
									startActivity(i);
									finish();
								}
							}
						}
					}).start();
				} else {// #######################################################################################更新点这里########################################
					// 发送广播至alertDialog对话框显示
					System.out.println("####################版本号不相等#####################");
					// The broadcast is handled by AppStartBroadcastReceiver, which builds the
					// update dialog.
					Intent intent = new Intent(ACTION_INTENT_DIALOG_APPSTART);
					sendBroadcast(intent);
				}
			}
			super.onPostExecute(result);
		}
	}

	// 下面是登录代码
	@Override
	public int processLogonUserInfo(LogonUserInfo loginfo){
		// Runs after a successful auto-login: it pads the splash time, saves the profile into the
		// credentials file, and sends what=1 so the handler opens MainActivity on the main thread.
		System.out.println("############################AppStart跳过登录页面进行登录成功！！！！###############################");
		
		//延时完毕 继续执行下面的代码
		delayTime();
		SharedPreferences.Editor editor = loginPreferences.edit();
		//保存用户信息
		editor.putInt("userid", loginfo.userid);
		editor.putInt("nlevel", loginfo.nlevel);
		editor.putInt("nfamilyid", loginfo.nfamilyid);
		editor.putLong("ndeposit", loginfo.ndeposit);
		editor.putLong("kb", loginfo.kb);
		editor.putLong("nb", loginfo.nb);
		editor.putInt("decocolor", loginfo.decocolor);
		editor.putInt("nverison", loginfo.nverison);
		editor.putInt("online_stat", loginfo.online_stat);
		editor.putInt("headpic", loginfo.headpic);
		editor.putInt("reserve", loginfo.reserve);
		editor.putInt("nettype", loginfo.nettype);
		editor.putInt("gender", loginfo.gender);//性别
		editor.putString("calias", loginfo.calias);
		editor.putString("cidiograph", loginfo.cidiograph);
		// commit writes synchronously, so the saved profile is on disk before the main screen
		// opens.
		editor.commit();
		System.out.println("----------------------成功保存账号和密码！-----------------------");
		
		System.out.println("##########public int nverison;//版本号------>" + loginfo.nverison);
		System.out.println("##########获取本应用版本号------>" + CommonUtils.getVersion(getApplicationContext()));
		System.out.println("----------------------头像id---------------->" + loginfo.headpic);
		System.out.println("----------------------家族id---------------->" + loginfo.nfamilyid);
		System.out.println("----------------------用户id---------------->" + loginfo.userid);
		System.out.println("----------------------昵称---------------->" + loginfo.calias);
		System.out.println("----------------------个性签名---------------->" + loginfo.cidiograph);
		System.out.println("----------------------用户级别---------------->" + loginfo.nlevel);
		System.out.println("----------------------银行存款---------------->" + loginfo.ndeposit);
		System.out.println("----------------------虚拟币---------------->" + loginfo.kb);
		System.out.println("----------------------积分---------------->" + loginfo.nb);

		// 通知跳转到大厅
		handler.sendEmptyMessage(1);
		return 0;
	}
	
	@Override
	public int processLogonErrorInfo(LogonErrorInfo errorinfo){
		System.out.println("############################登录失败！！！！###############################");
		System.out.println("错误id：" + errorinfo.errorid);
		System.out.println("具体错误：" + errorinfo.errmsg);
		
		//延时完毕 继续执行下面的代码
		delayTime();
		// A failed auto-login falls back to the login screen and passes a login_error extra of 0.
		Intent intent = new Intent(this,Login.class);	
		Bundle bundle = new Bundle();
		bundle.putInt("login_error", 0);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
		return 0;
	}
	
	@Override
	public int processPrivilegeManage(int nFncid, int nFunctype, int nCount, List<PrivilegeElemt> content){
		// The function id, type and element list are forwarded to the PrivilegeManage singleton;
		// nCount is not passed on.
		PrivilegeManage.getInstance().loadCongifs(nFncid, nFunctype, content);
		return 0;
	}

	/**
	 * Only what=1 is sent here, after a successful login, and it opens MainActivity and finishes
	 * this screen; what=0 shows a toast, and other values are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				CustomToast.showToast(getApplicationContext(), "免登录成功！", 1000);
				break;
			case 1:
				// 登录成功后跳到大厅
				Intent intent = new Intent(AppStart.this, MainActivity.class);
				startActivity(intent);
				AppStart.this.finish();
				break;

			default:
				break;
			}
		}

	};
}
