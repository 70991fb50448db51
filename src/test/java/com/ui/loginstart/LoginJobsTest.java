/*
 * Runs the app's entry screens under Robolectric: first start and guide, automatic and manual
 * login, visitor login, two registration flows, password reset by SMS code, version update,
 * back-key exit and privilege loading. Every test calls Stubs.start() first. Helpers type into
 * fields, click with a short idle, read the latest toast and check each next activity's class
 * while saving a screenshot of it. appStart() seeds saved credentials in the "loginInfo.txt"
 * preferences, so AppStart logs in by itself. Outcomes are checked through toasts, the next
 * activity and the values left in shared preferences.
 */
package com.ui.loginstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.PrivilegeManage;
import com.quavitia.skydance.R;
import com.ui.home_main.MainActivity;
import com.utils.AppData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logic.IoLoginClientProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Screens;
import stubs.Stubs;

/** The start, login and registration jobs against the stand-in servers (10002/abc123 小雨 kb 8000 from the store). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {
	@Before
	public void servers() {
		Stubs.start();
	}

	/**
	 * Private-mode preferences of the application, the same store the app's activities read and
	 * write.
	 */
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Fails unless the next activity within 10 s has the expected class; a missing one compares as
	 * null. It then idles 1 s before saving the screenshot.
	 */
	static Activity next(Class<?> expected, String screen) {
		Activity a = Screens.next(10000);
		assertEquals(expected, a == null ? null : a.getClass());
		Screens.idle(1000);
		Screens.save(a, screen);
		return a;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The 300 ms idle lets click handlers post their work before callers check toasts or the next
	 * screen.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Screens.idle(300);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Activity appStart(String account, String password) {
		// commit() makes the saved account visible before AppStart is created and reads it.
		prefs("loginInfo.txt").edit().putString("maccount", account).putString("mpassword", password).commit();
		return Robolectric.buildActivity(AppStart.class).setup().get();
	}

	static Activity login(String account, String password) {
		Activity a = Robolectric.buildActivity(Login.class).setup().get();
		type(a, R.id.login_account, account);
		type(a, R.id.login_password, password);
		click(a, R.id.login_btn);
		return a;
	}

	@Test
	public void firstStartShowsGuideThenLogin() {
		Screens.save(Robolectric.buildActivity(AppStart.class).setup().get(), "start-AppStart");
		// On the first start the guide comes before login.
		click(next(AppStartGuide.class, "start-AppStartGuide"), R.id.guide_btn_start);
		next(Login.class, "start-Login");
		// A second start goes to login directly, so the guide is shown once.
		Robolectric.buildActivity(AppStart.class).setup();
		next(Login.class, "start-Login-second");
	}

	@Test
	public void savedLoginLogsOnToMainActivity() {
		appStart("10002", "abc123");
		next(MainActivity.class, "start-auto-MainActivity");
		assertEquals("小雨", prefs("loginInfo.txt").getString("calias", null));
		assertEquals(8000, prefs("loginInfo.txt").getLong("kb", 0));
	}

	@Test
	public void refusedAutoLoginOpensLoginWithToast() {
		// The saved password is refused, so AppStart falls back to the login screen and shows a
		// toast.
		appStart("10002", "wrong");
		next(Login.class, "start-refused-Login");
		assertEquals("登录失败！！", toast());
	}

	@Test
	public void oldVersionAsksForUpdate() {
		// Changes the package's versionName that the package manager reports, which makes AppStart
		// show the update dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
		ActivityController<AppStart> c = Robolectric.buildActivity(AppStart.class).setup();
		Screens.idle(3000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("应用版本有更新，要更新后才能打开！", shadowOf(d).getMessage().toString());
		// The negative button finishes AppStart; a fresh AppStart is then built to try the
		// positive button.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle(300);
		assertTrue(c.get().isFinishing());
		c.destroy();
		Robolectric.buildActivity(AppStart.class).setup();
		Screens.idle(3000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(3000);
		assertEquals("更新文件校验失败！", toast());
		// After the failed file check, no APK is left at the download path.
		assertFalse(new File(AppData.DOWNLOAD_APK_PATH, AppData.DOWNLOAD_APK_NAME).exists());
	}

	@Test
	public void loginStoresProfileAndOpensMain() {
		Screens.save(login("10002", "abc123"), "login-Login");
		next(MainActivity.class, "login-MainActivity");
		assertEquals("10002", prefs("loginInfo.txt").getString("maccount", null));
		assertEquals("小雨", prefs("loginInfo.txt").getString("calias", null));
		assertEquals(8000, prefs("loginInfo.txt").getLong("kb", 0));
	}

	@Test
	public void loginErrorsShowTheirMessage() {
		// A wrong password gets its message from the server reply, hence the 3 s idle before
		// reading the toast.
		login("10002", "wrong");
		Screens.idle(3000);
		assertEquals("密码错误", toast());
		// An empty password is refused with a different toast.
		login("10002", "");
		assertEquals("请填写完整信息！", toast());
	}

	@Test
	public void visitorLoginOpensMain() {
		click(Robolectric.buildActivity(Login.class).setup().get(), R.id.login_btn_visitor);
		next(MainActivity.class, "visitor-MainActivity");
		// A visitor's alias in the saved profile begins with a fixed prefix.
		assertTrue(prefs("loginInfo.txt").getString("calias", "").startsWith("游客"));
	}

	@Test
	public void registerByNicknameShowsNewIdThenMain() {
		Activity login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.regist_new_account);
		Activity r = next(RegistAsPcWays.class, "register-RegistAsPcWays");
		// The nanoTime suffix keeps the nickname different from run to run.
		type(r, R.id.nick_name_pc, "新人" + System.nanoTime() % 100000);
		// The password holds +, &, = and %, and the later checks show it comes back unchanged in
		// the preferences.
		type(r, R.id.set_password_pc, "a+b&c=1%");
		type(r, R.id.confirm_password_pc, "a+b&c=1%");
		click(r, R.id.btn_regist_pc);
		Activity f = next(RegistAsPcFinish.class, "register-RegistAsPcFinish");
		String id = ((TextView) f.findViewById(R.id.regist_o_id)).getText().toString();
		// The new account id must be above 10005.
		assertTrue(Integer.parseInt(id) > 10005);
		assertEquals(id, prefs("loginInfo.txt").getString("maccount", null));
		assertEquals("a+b&c=1%", prefs("loginInfo.txt").getString("mpassword", null));
		click(f, R.id.btn_experience_pc);
		next(MainActivity.class, "register-MainActivity");
	}

	@Test
	public void registerFormChecks() {
		Activity r = Robolectric.buildActivity(RegistAsPcWays.class).setup().get();
		// Each case is nickname, password, confirmation and expected toast; the same activity is
		// reused, and every field is overwritten before each click.
		String[][] cases = { { "abcde", "", "", "信息填写不完整！" }, { "abcd", "123456", "123456", "名字长度不能小于5" },
				{ "abcde", "12345", "12345", "密码长度不能小于6" }, { "abcde", "123456", "123457", "两次密码不一样" } };
		for (String[] c : cases) {
			type(r, R.id.nick_name_pc, c[0]);
			type(r, R.id.set_password_pc, c[1]);
			type(r, R.id.confirm_password_pc, c[2]);
			click(r, R.id.btn_regist_pc);
			assertEquals(c[3], toast());
		}
	}

	@Test
	public void agreementShowsProtocolText() {
		click(Robolectric.buildActivity(RegistAsPcWays.class).setup().get(), R.id.protocol_textview);
		Activity p = next(ProtocoText.class, "agreement-ProtocoText");
		String text = ((TextView) p.findViewById(R.id.protocol_text)).getText().toString();
		assertTrue(text.startsWith("\uFEFF用户服务协议"));
		assertTrue(text.contains("注册账号时，您应提供真实、准确的信息"));
	}

	@Test
	public void forgotPasswordThroughSmsCodeBackToLogin() {
		// The SMS code is read from what the run prints to System.out, so output is captured and
		// restored in finally even if an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sms, true));
		try {
			click(Robolectric.buildActivity(Login.class).setup().get(), R.id.forget_mima);
			Activity p = next(GetPasswordPhoneCode.class, "forgot-GetPasswordPhoneCode");
			type(p, R.id.gp_phonenum, "13800138000");
			click(p, R.id.btn_next_getpassword);
			Activity v = next(GetPasswordVerifyCode.class, "forgot-GetPasswordVerifyCode");
			// A wrong code first, which must be refused before the printed four-digit code is
			// used.
			type(v, R.id.getpassword_test_code, "abcd");
			click(v, R.id.btn_next_testcode);
			Screens.idle(500);
			assertEquals("验证码错误", toast());
			Matcher m = Pattern.compile("SMS to 13800138000: (\\d{4})").matcher(sms.toString());
			assertTrue(m.find());
			type(v, R.id.getpassword_test_code, m.group(1));
			click(v, R.id.btn_next_testcode);
			Activity r = next(GetPasswordReset.class, "forgot-GetPasswordReset");
			type(r, R.id.getpassword_reset_pw, "newpass");
			click(r, R.id.btn_next_resetpassword);
			next(Login.class, "forgot-Login");
			assertEquals("操作成功！", toast());
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void phoneNumberChecks() {
		Activity p = Robolectric.buildActivity(GetPasswordPhoneCode.class).setup().get();
		// An empty number is checked before the number's form.
		click(p, R.id.btn_next_getpassword);
		assertEquals("电话号码不能为空！", toast());
		type(p, R.id.gp_phonenum, "15412345678");
		click(p, R.id.btn_next_getpassword);
		assertEquals("手机号码不正确！", toast());
	}

	@Test
	public void registerFinishedSavesUserInfoThenMain() {
		Activity r = Screens.open(new Intent(RuntimeEnvironment.getApplication(), RegisterFinished.class).putExtra("phoneNum", "13900139000"));
		// Same layout as registerFormChecks; only the last case passes, and it leads on to
		// MainActivity.
		String[][] cases = { { "阿明", "1234", "" , "信息填写不完整！" }, { "阿明", "123", "123", "密码长度过短！" },
				{ "阿明", "1234", "1235", "两次密码输入不正确！" }, { "阿明", "1234", "1234", "注册成功！" } };
		for (String[] c : cases) {
			type(r, R.id.nick_name_fr, c[0]);
			type(r, R.id.set_password_fr, c[1]);
			type(r, R.id.confirm_password_fr, c[2]);
			click(r, R.id.btn_experience);
			// Saved after each case under one name, so only the last screenshot remains.
			Screens.save(r, "registered-RegisterFinished");
		}
		next(MainActivity.class, "registered-MainActivity");
		assertEquals("注册成功！", toast());
		assertEquals("阿明", prefs("userInfo").getString("nickname", null));
		// The phone number given in the intent becomes both the account id and the phone.
		assertEquals("13900139000", prefs("userInfo").getString("accountId", null));
		assertEquals("13900139000", prefs("userInfo").getString("phone", null));
	}

	@Test
	public void backTwiceLeaves() {
		// The same double-back rule is checked on both the login screen and the main screen.
		for (Class<? extends Activity> c : new Class[] { Login.class, MainActivity.class }) {
			Activity a = Robolectric.buildActivity(c).setup().get();
			// The first back only shows the toast and leaves the activity open; the second one
			// finishes it.
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(toast().startsWith("再按一次退出"));
			assertFalse(a.isFinishing());
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void privilegeNoticeReachesPrivilegeManage() {
		// Resets the privilege tables before each path, so each check reflects what that login
		// loaded.
		PrivilegeManage.getInstance().loadCongifs(1, 0, new ArrayList<IoLoginClientProcess.PrivilegeElemt>());
		appStart("10002", "abc123");
		next(MainActivity.class, "privilege-auto-MainActivity");
		Screens.idle(500);
		// After an automatic login, check(1, 3) must hold.
		assertTrue(PrivilegeManage.getInstance().check(1, 3));
		PrivilegeManage.getInstance().loadCongifs(1, 0, new ArrayList<IoLoginClientProcess.PrivilegeElemt>());
		login("10002", "abc123");
		next(MainActivity.class, "privilege-MainActivity");
		Screens.idle(500);
		assertTrue(PrivilegeManage.getInstance().check(1, 3));
		// A manual login loads the same tables: check(1, 3) holds and check(1, 8) does not.
		assertFalse(PrivilegeManage.getInstance().check(1, 8));
	}
}
