/*
 * Signs a user in to the login server with a numeric account and password or as a visitor with a
 * random id. The login and visitor buttons hide the keyboard, show a spinner and start a worker
 * thread that wires a LoginClientConnector to a LoginClientHandler, connects, sends hello and then
 * the login request. The server answer returns through the IoLoginClientProcess callbacks, which
 * pad the wait to about sleepTime and post message codes 1 to 3 to handler, so dialog and
 * navigation run there. On success the credentials and profile fields are saved to the
 * "loginInfo.txt" preferences, and onCreate restores the saved account and password into the
 * fields.
 */
package com.ui.loginstart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.PrivilegeManage;
import com.quavitia.skydance.R;
import com.ui.home_main.MainActivity;
import com.ui.widget.CustomToast;
import com.utils.ActivityManager;
import com.utils.AppData;
import com.utils.CommonUtils;

import java.util.List;

import logic.IoLoginClientProcess;
import logic.LoginClientConnector;
import logic.LoginClientHandler;

public class Login extends Activity implements IoLoginClientProcess {

    private EditText mAccount, mPassword;
    private Button loginBtn, visitorLoginBtn;
    private TextView forgetPassword, registNewAccount;
    /**
     * Created once in onCreate and shared by both login paths and by handler, which is the only
     * place it is dismissed.
     */
    private ProgressDialog dialog;
    private ImageView turnBack; // 返回键。
    private SharedPreferences sharedPreferences;
    /**
     * Minimum time in ms the spinner should cover; delayTime sleeps for whatever part of it the
     * request did not use.
     */
    private static final int sleepTime = 1500;
    /**
     * Written on the worker thread after sendLoginRequest returns and read by delayTime inside the
     * server callbacks.
     */
    private long costTime = 0;// 请求的时间开销
    Bundle bundle = null;
    /**
     * Set by processLogonErrorInfo just before message 2 is posted, so the toast shows the latest
     * server message.
     */
    private String errmsg = null;// 登录错误信息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (1 == msg.what) {// 登录成功
                Intent intent = new Intent(Login.this, MainActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
            if (2 == msg.what) {// 登录失败
                dialog.dismiss();
                CustomToast.showToast(getApplicationContext(), errmsg, 2000);
            }

            if (3 == msg.what) {
                CustomToast.showToast(getApplicationContext(), "登录失败！！", 2000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        System.out.println("------------------------Login onCreate()----------------------");
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            int login_error = bundle.getInt("login_error");
            // Bundle.getInt returns 0 for a missing key, so any extras bundle without login_error
            // also posts message 3.
            if (login_error == 0) {
                handler.sendEmptyMessage(3);
            }
        }
        ActivityManager.getActivityManager().addActivity(this);
        dialog = new ProgressDialog(this);// 登录进度条
        dialog.setMessage("正在登录...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mAccount = (EditText) findViewById(R.id.login_account);// 注册用户
        mPassword = (EditText) findViewById(R.id.login_password);// 注册用户密码
        loginBtn = (Button) findViewById(R.id.login_btn);// 登录按钮
        visitorLoginBtn = (Button) findViewById(R.id.login_btn_visitor);// 游客登录按钮
        forgetPassword = (TextView) findViewById(R.id.forget_mima);// 忘记密码
        turnBack = (ImageView) findViewById(R.id.lg_turnback_linear);// 返回键
        registNewAccount = (TextView) findViewById(R.id.regist_new_account);// 注册账号

        loginBtn.setOnClickListener(new LoginOnClickListener());
        visitorLoginBtn.setOnClickListener(new LoginOnClickListener());
        forgetPassword.setOnClickListener(new LoginOnClickListener());
        turnBack.setOnClickListener(new LoginOnClickListener());
        registNewAccount.setOnClickListener(new LoginOnClickListener());

        // Same file and keys that processLogonUserInfo writes, so the last successful login is
        // prefilled, with empty text when nothing was saved.
        sharedPreferences = getSharedPreferences("loginInfo.txt", Context.MODE_PRIVATE);
        mAccount.setText(sharedPreferences.getString("maccount", ""));
        mPassword.setText(sharedPreferences.getString("mpassword", ""));

        // Added after the saved values are restored, so restoring the account does not wipe the
        // restored password; any later edit to the account clears the password field.
        mAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPassword.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /***************************************************************************
     * @todo:Login登录界面登录按钮点击弹出进度条。
     * @activity:Login
     **************************************************************************/
    public void loginClientProgress() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a view has focus, since hideSoftInputFromWindow needs
        // that view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Both fields must be non-empty; otherwise only the "请填写完整信息" toast appears and no request
        // starts.
        if (mPassword.length() > 0 && mAccount.length() > 0) {
            // Accounts of ten or more characters are rejected before parseInt; nine digits such as
            // 999999999 still fit in an int.
            if (mAccount.length() >= 10) {
                CustomToast.showToast(getApplicationContext(), "用户ID不合法", 1000);
            } else {
                dialog.show();
                // Network work runs off the main thread; the spinner shown just before it closes
                // only when handler receives message 1 or 2.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        long starttime = System.currentTimeMillis();
                        LoginClientConnector loginConnect = new LoginClientConnector();
                        LoginClientHandler loginHandler = new LoginClientHandler();
                        // The handler gets its connector and this activity as callback target
                        // before init, which in turn receives the handler.
                        loginHandler.setConnector(loginConnect);
                        loginHandler.setDataProcess(Login.this);
                        loginConnect.init(AppData.LOGIN_SERVER_HOST, AppData.LOGIN_SERVER_PORT, loginHandler);
                        loginConnect.connect();
                        loginHandler.sendHello();
                        // Passes type byte 0 where the visitor path passes 1, and the local MAC
                        // address for both of the last two arguments.
                        loginHandler.sendLoginRequest(Integer.parseInt(mAccount.getText().toString().trim()), (byte) 0,
                                mPassword.getText().toString().trim(), CommonUtils.getLocalMacAddress(getApplicationContext()),
                                CommonUtils.getLocalMacAddress(getApplicationContext()));
                        // Covers connect, hello and sending the request, measured from starttime.
                        costTime = System.currentTimeMillis() - starttime;

                        System.out.println("-----------------Login登录---------------->");
                        System.out.println("-----------------costTime---------------->" + costTime);
                        System.out.println("------------getLocalMacAddress----------->"
                                + CommonUtils.getLocalMacAddress(getApplicationContext()));
                    }
                }).start();
            }
        } else {
            CustomToast.showToast(getApplicationContext(), "请填写完整信息！", 1000);
        }
    }

    /***************************************************************************
     * @todo:Login登录界面游客登录。
     * @activity:Login
     **************************************************************************/
    public void loginClientProgressVisitor() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Unlike the account path, no field checks run here; the spinner shows at once.
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                long starttime = System.currentTimeMillis();
                LoginClientConnector loginConnect = new LoginClientConnector();
                LoginClientHandler loginHandler = new LoginClientHandler();
                loginHandler.setConnector(loginConnect);
                loginHandler.setDataProcess(Login.this);
                loginConnect.init(AppData.LOGIN_SERVER_HOST, AppData.LOGIN_SERVER_PORT, loginHandler);
                loginConnect.connect();
                loginHandler.sendHello();
                // The visitor request uses a random id from CommonUtils, type byte 1 and the fixed
                // password "casual".
                loginHandler.sendLoginRequest(CommonUtils.getRandomVisitorId(), (byte) 1,
                        "casual", CommonUtils.getLocalMacAddress(getApplicationContext())
                        , CommonUtils.getLocalMacAddress(getApplicationContext()));
                costTime = System.currentTimeMillis() - starttime;

                System.out.println("-----------------Login登录---------------->");
                System.out.println("-----------------costTime---------------->" + costTime);
                System.out.println("------------getLocalMacAddress----------->" + CommonUtils.getLocalMacAddress(getApplicationContext()));
            }
        }).start();
    }

    /**
     * Pads the wait so the spinner lasts about sleepTime: with costTime 400 it sleeps 1100 ms, and
     * with costTime 1500 or more it does not sleep. It blocks whichever thread calls it.
     */
    private void delayTime() {
        if (sleepTime - costTime > 0) {
            try {
                Thread.sleep(sleepTime - costTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /***************************************************************************
     * @todo:Login响应监听器。
     * @activity:Login
     **************************************************************************/
    private class LoginOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener type serves every clickable view here and dispatches on the view id.
            switch (v.getId()) {
                case R.id.lg_turnback_linear:
                    Login.this.finish();
                    break;
                case R.id.login_btn:
                    loginClientProgress();
                    break;
                case R.id.login_btn_visitor:
                    loginClientProgressVisitor();
                    break;
                case R.id.regist_new_account:    //注册账号
                    Intent intent = new Intent(Login.this, RegistAsPcWays.class);
                    Login.this.startActivity(intent);
                    break;
                case R.id.forget_mima:    //忘记密码
                    Login.this.startActivity(new Intent(Login.this, GetPasswordPhoneCode.class));
                    break;

            }
        }
    }

    /**
     * 连按两次返回键关闭程序
     */
    private long firstTime;
    private long secondTime;
    private long spaceTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // secondTime starts at 0, so the first back press always yields a gap over 2000 ms, shows
        // the toast and returns false. A second press within 2000 ms, e.g. 1500 ms later, finishes
        // the activity and then falls through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            firstTime = System.currentTimeMillis();
            spaceTime = firstTime - secondTime;
            secondTime = firstTime;
            if (spaceTime > 2000) {
                CustomToast.showToast(Login.this, "再按一次退出！" + getString(R.string.app_name), 1000);
                return false;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int processLogonUserInfo(LogonUserInfo logonUserInfo) {
        System.out.println("############################Login登录成功！！！！###############################");
        // Padding comes first, so the saved data and message 1 arrive no sooner than about
        // sleepTime after the request began.
        delayTime();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Account and password are taken from the fields as they are now; every other value comes
        // from logonUserInfo.
        edit.putString("maccount", mAccount.getText().toString());
        edit.putString("mpassword", mPassword.getText().toString());
        edit.putInt("userid", logonUserInfo.userid);
        edit.putInt("nlevel", logonUserInfo.nlevel);
        edit.putInt("nfamilyid", logonUserInfo.nfamilyid);
        edit.putLong("ndeposit", logonUserInfo.ndeposit);
        edit.putLong("kb", logonUserInfo.kb);
        edit.putLong("nb", logonUserInfo.nb);
        edit.putInt("decocolor", logonUserInfo.decocolor);
        edit.putInt("nverison", logonUserInfo.nverison);
        edit.putInt("online_stat", logonUserInfo.online_stat);
        edit.putInt("headpic", logonUserInfo.headpic);
        edit.putInt("reserve", logonUserInfo.reserve);
        edit.putInt("nettype", logonUserInfo.nettype);
        edit.putInt("gender", logonUserInfo.gender);
        edit.putString("calias", logonUserInfo.calias);
        edit.putString("cidiograph", logonUserInfo.cidiograph);
        // commit writes synchronously, so the values are stored before message 1 starts
        // MainActivity.
        edit.commit();

        System.out.println("----------------------成功保存账号和密码！-----------------------");
        System.out.println("##########public int nverison;//版本号------>" + logonUserInfo.nverison);
        System.out.println("##########获取本应用版本号------>" + CommonUtils.getVersion(getApplicationContext()));
        System.out.println("----------------------头像图片？---------------->" + logonUserInfo.headpic);
        System.out.println("----------------------家族id（默认头像）------>" + logonUserInfo.nfamilyid);
        System.out.println("----------------------用户id---------------->" + logonUserInfo.userid);
        System.out.println("----------------------昵称---------------->" + logonUserInfo.calias);
        System.out.println("----------------------个性签名---------------->" + logonUserInfo.cidiograph);
        System.out.println("----------------------用户级别---------------->" + logonUserInfo.nlevel);
        System.out.println("----------------------银行存款---------------->" + logonUserInfo.ndeposit);
        System.out.println("----------------------虚拟币---------------->" + logonUserInfo.kb);
        System.out.println("----------------------积分---------------->" + logonUserInfo.nb);

        // UI work is posted to handler, which runs on the main thread where this activity created
        // it.
        handler.sendEmptyMessage(1);
        return 0;
    }

    @Override
    public int processLogonErrorInfo(LogonErrorInfo logonErrorInfo) {
        System.out.println("############################登录失败！！！！###############################");
        System.out.println("错误id：" + logonErrorInfo.errorid);
        System.out.println("具体错误：" + logonErrorInfo.errmsg);
        // Error replies are padded the same way as successes before errmsg is set and message 2
        // posted.
        delayTime();
        errmsg = logonErrorInfo.errmsg;
        handler.sendEmptyMessage(2);
        return 0;
    }

    @Override
    public int processPrivilegeManage(int nFncid, int nFunctype, int nCount,
                                      List<PrivilegeElemt> content) {
        // Privilege data goes straight to the PrivilegeManage singleton; no UI work happens here
        // and the result is always 0.
        PrivilegeManage.getInstance().loadCongifs(nFncid, nFunctype, content);
        return 0;
    }
}
