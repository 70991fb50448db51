/*
 * Drives the fourth main tab's screens through real clicks in Robolectric, with every test
 * starting from a freshly set up MainActivity that has that tab selected and the servers from
 * Stubs.start() running. Helpers open a screen by clicking a view id, or the first view showing
 * some text, and then take the activity that Screens.next returns. Other helpers type into fields,
 * read labels and catch the latest toast after a click and a wait. Tests share state through the
 * settingInfo and loginInfo.txt preferences and the server store, so each one writes the keys it
 * relies on before it reads them.
 */
package com.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavitia.skydance.R;
import com.ui.home_main.MainActivity;
import com.ui.host_room.HostRoom;
import com.ui.loginstart.Login;
import com.utils.AppData;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Screens;
import stubs.Stubs;

/** The "more" tab's jobs (search, ranks, info pages, settings, official web) against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
	/**
	 * Rebuilt before every test by more(); tests click from it and some check that it finishes.
	 */
	MainActivity main;

	@Before
	public void more() {
		// The servers start before the activity is built, so anything it fetches during setup has
		// a server to reach.
		Stubs.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Selects the tab whose buttons the tests use, then waits 200 ms so its views settle
		// before the first click.
		main.findViewById(R.id.tab4_re).performClick();
		Screens.idle(200);
	}

	static SharedPreferences prefs(String name) {
		// Opens the same private preference files the app uses, through the Robolectric
		// application, so tests can seed keys before a screen reads them and check keys after a
		// screen writes them.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static Activity open(Activity from, int id) {
		// The result is the activity the click started, as Screens.next finds it within 3000 ms,
		// not the activity passed in as from.
		from.findViewById(id).performClick();
		return Screens.next(3000);
	}

	static Activity open(Activity from, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches views whose text contains the given text, ignoring case, and
		// only the first match is clicked, so the text must be unique on screen. If nothing
		// matches, get(0) throws IndexOutOfBoundsException.
		from.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return Screens.next(3000);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int count(View rankRow) {
		// Parses the rank_count label as an int; a label that is not a number throws
		// NumberFormatException.
		return Integer.parseInt(((TextView) rankRow.findViewById(R.id.rank_count)).getText().toString());
	}

	static String toastAfter(Activity a, int id, long ms) {
		a.findViewById(id).performClick();
		Screens.idle(ms);
		// Returns the text of the latest toast in the whole run, so a click that shows no toast
		// would give back an earlier one; each assertion therefore expects a text the click should
		// have just shown.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void searchShowsOnlyTheLatestResultsAndOpensARoom() throws Exception {
		Activity s = open(main, R.id.search_linear);
		// A search with the input still empty must be refused at once with a toast, so no wait is
		// needed.
		assertEquals("请输入内容", toastAfter(s, R.id.btn_search, 0));
		type(s, R.id.edit_search_input, "音乐");
		s.findViewById(R.id.btn_search).performClick();
		Screens.idle(2000);
		// A second search follows the first. Only rows of this one are checked, so the first set
		// must be replaced rather than appended to.
		type(s, R.id.edit_search_input, "舞");
		s.findViewById(R.id.btn_search).performClick();
		ListView list = (ListView) s.findViewById(R.id.list_s);
		Thread.sleep(1500); // the search runs while the closing keyboard lays the list out anew
		// Growing the bottom by one pixel forces a new layout pass, so the list builds child rows
		// for the data that has just arrived.
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
		Screens.idle(2000);
		assertEquals(3, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("舞蹈教室", ((TextView) row.findViewById(R.id.s_room_name)).getText());
		assertEquals("2201", ((TextView) row.findViewById(R.id.s_room_id)).getText());
		// The row's image must hold a decoded bitmap, so the image download must have finished
		// within the 2000 ms wait.
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.s_room_img)).getDrawable()).getBitmap());
		// Clicking the first row must start HostRoom, with the room address passed as the url
		// extra.
		list.performItemClick(row, 0, 0);
		Intent room = shadowOf(s).getNextStartedActivity();
		assertEquals(HostRoom.class.getName(), room.getComponent().getClassName());
		assertEquals("room://2201;127.0.0.1:18024;", room.getStringExtra("url"));
	}

	@Test
	public void rankBoardsLoadAndTheUnderlineFollowsTheTitles() throws Exception {
		Activity r = open(main, R.id.btn_rank);
		Screens.idle(2000);
		ListView rich = (ListView) r.findViewById(R.id.rank_list1);
		View first = rich.getChildAt(0);
		assertEquals("1", ((TextView) first.findViewById(R.id.rank_num)).getText());
		assertEquals("富豪哥", ((TextView) first.findViewById(R.id.rank_name)).getText());
		assertEquals("10004", ((TextView) first.findViewById(R.id.rank_id)).getText());
		// The board is checked as ordered by count, highest first, on its first two rows only.
		assertTrue(count(first) >= count(rich.getChildAt(1)));
		// Every member, as many as the serving store holds now (other tests register users).
		int members = new JSONArray(new Scanner(new URL("http://www.rank-server.example:81/room/room/getRanklist.php?type=star")
				.openStream(), "UTF-8").useDelimiter("\\A").next()).length();
		// The \A delimiter makes next() return the whole response as one token, so members is the
		// length of the full JSON array. Both other boards must have that many rows.
		assertEquals(members, ((ListView) r.findViewById(R.id.rank_list2)).getCount());
		assertEquals(members, ((ListView) r.findViewById(R.id.rank_list3)).getCount());
		// Chooses the third title; the pager scroll that moves the underline only runs once the
		// decor view is drawn.
		r.findViewById(R.id.morea_tv3).performClick();
		Screens.idle(500);
		r.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))); // runs the pager's scroll
		Screens.idle(200);
		View line = r.findViewById(R.id.bottom_line_morea);
		// The underline moves one own width per page, so page index 2 gives a left margin of 2 ×
		// width. For example, a 160 px line must sit at 320.
		assertEquals(2 * line.getWidth(), ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);
		// Only the chosen title turns orange; the first title must be back to gray.
		assertEquals(r.getResources().getColor(R.color.orange), ((TextView) r.findViewById(R.id.morea_tv3)).getCurrentTextColor());
		assertEquals(r.getResources().getColor(R.color.gray), ((TextView) r.findViewById(R.id.morea_tv1)).getCurrentTextColor());
	}

	@Test
	public void infoPagesOpenAndClose() {
		// Settings opens first because the recommend page is reached from it; the other three
		// pages come from buttons on main.
		Activity settings = open(main, R.id.btn_setting);
		Activity[] pages = { open(main, R.id.btn_help), open(settings, "推荐给好友"), open(main, R.id.btn_game),
				open(main, R.id.btn_apps) };
		// Lines up index for index with pages: each entry is the back control of the matching
		// page.
		int[] backs = { R.id.md_turnback_linear, R.id.tjtc_turnback_linear, R.id.mg_turnback_linear, R.id.mb_turnback_linear };
		for (int i = 0; i < pages.length; i++) {
			pages[i].findViewById(backs[i]).performClick();
			// isFinishing shows that the back control called finish on that page.
			assertTrue(pages[i].isFinishing());
		}
	}

	@Test
	public void networkSwitchIsSavedAndTheHallOpensRoomsWithoutPrompt() {
		Activity settings = open(main, R.id.btn_setting);
		// One click flips the switch, and the value is stored as the string "false" rather than as
		// a boolean.
		settings.findViewById(R.id.switch_3g4g).performClick();
		assertEquals("false", prefs("settingInfo").getString("switch3g4g", null));
		main.findViewById(R.id.tab1_re).performClick();
		// The 3000 ms wait lets the grid load its rooms; without them getChildAt(0) would be null.
		Screens.idle(3000);
		GridView grid = (GridView) main.findViewById(R.id.gv_hometab1);
		// The click must start HostRoom directly, with nothing shown in between.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(HostRoom.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void maskingSwitchesAreSaved() {
		Activity mask = open(open(main, R.id.btn_setting), "屏蔽内容");
		int[] ids = { R.id.s_gongliao, R.id.s_siliao, R.id.s_user_io, R.id.s_gift_effect };
		// One click on each switch; every key must then hold the string "true".
		for (int id : ids)
			mask.findViewById(id).performClick();
		for (String key : new String[] { "publicContent", "privateContent", "userIOContent", "giftEffect" })
			assertEquals("true", prefs("settingInfo").getString(key, null));
		// A fresh SetMaskContent must load the saved value into its toggle, so the state comes
		// from the preferences and not from the first screen's memory.
		Activity again = Robolectric.buildActivity(SetMaskContent.class).setup().get();
		assertTrue(((ToggleButton) again.findViewById(R.id.s_gift_effect)).isChecked());
	}

	@Test
	public void changePasswordStoresTheNewOneAndItLogsOn() throws Exception {
		// Registers a new user over HTTP, with a name varied by nanoTime modulo 100000. The
		// data.nuserid of the reply becomes the account, and old111 is its starting password.
		JSONObject user = new JSONObject(new Scanner(new URL("http://www.app-server.example:81/mobile/register.php?cloginname="
				+ URLEncoder.encode("改密用户" + System.nanoTime() % 100000, "UTF-8") + "&cpassword=old111").openStream(), "UTF-8").useDelimiter("\\A").next());
		String id = String.valueOf(user.getJSONObject("data").getInt("nuserid"));
		// Seeds the stored login as if this user were signed in. commit writes synchronously, so
		// the password screen reads these values.
		prefs("loginInfo.txt").edit().putString("maccount", id).putString("mpassword", "old111").commit();
		Activity change = open(open(main, R.id.btn_setting), "修改密码");
		type(change, R.id.edit_src, "wrong1");
		type(change, R.id.edit_new1, "new222");
		type(change, R.id.edit_new2, "new222");
		// A wrong current password must fail, and the stored password must stay as it was.
		assertEquals("修改失败！请重新检查", toastAfter(change, R.id.confirm_change, 2000));
		assertEquals("old111", prefs("loginInfo.txt").getString("mpassword", null));
		// Only the current password is corrected; both new fields still hold new222 from before.
		type(change, R.id.edit_src, "old111");
		assertEquals("密码修改成功", toastAfter(change, R.id.confirm_change, 2000));
		assertEquals("new222", prefs("loginInfo.txt").getString("mpassword", null));
		// On success the page finishes itself after saving new222.
		assertTrue(change.isFinishing());
		// A Login built after the change must reach MainActivity within 10 s when its button is
		// clicked, which shows the server accepts the changed password at logon.
		Activity login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(MainActivity.class, Screens.next(10000).getClass());
	}

	@Test
	public void visitorWithNoAccountIsRefusedAPasswordChange() {
		// An empty account must give the same failure toast as a wrong password, even with all
		// three fields filled.
		prefs("loginInfo.txt").edit().putString("maccount", "").commit();
		Activity change = open(open(main, R.id.btn_setting), "修改密码");
		type(change, R.id.edit_src, "casual");
		type(change, R.id.edit_new1, "new222");
		type(change, R.id.edit_new2, "new222");
		assertEquals("修改失败！请重新检查", toastAfter(change, R.id.confirm_change, 2000));
	}

	@Test
	public void feedbackShowsTheSpinnerThenConfirms() {
		Activity fb = open(open(main, R.id.btn_setting), "意见反馈");
		type(fb, R.id.fankui_content, "直播很流畅");
		type(fb, R.id.fankui_contact, "13800000000");
		fb.findViewById(R.id.btn_fankui).performClick();
		// The spinner dialog must be showing right after the click, before any wait.
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		// After 1500 ms the submission has ended: the confirm toast is shown, the spinner is
		// dismissed and the page finishes.
		Screens.idle(1500);
		assertEquals("提交完成！", ShadowToast.getTextOfLatestToast());
		assertFalse(spinner.isShowing());
		assertTrue(fb.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndChecks() {
		Activity about = open(open(main, R.id.btn_setting), "关于我们");
		// The version label is set as soon as the page opens, so it is read without a wait; the
		// update check needs 1500 ms before its toast appears.
		assertEquals("版本号：1.0", text(about, R.id.tv_setabout_version));
		assertEquals("当前是最新版本！", toastAfter(about, R.id.linear_checknew, 1500));
	}

	@Test
	public void switchAccountLeavesLoginAlone() {
		Activity first = Robolectric.buildActivity(Login.class).setup().get();
		Activity settings = open(main, R.id.btn_setting);
		Activity login = open(settings, "切换账号");
		assertEquals(Login.class, login.getClass());
		// A Login built earlier must be finished when the switch opens a new one, and so must main
		// and settings; only the new Login stays open.
		assertTrue(first.isFinishing());
		assertFalse(login.isFinishing());
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void accountListAddsAnAccountFromItsLastRow() {
		Activity accts = Robolectric.buildActivity(SetChangeAcct.class).setup().get();
		ListView list = (ListView) accts.findViewById(R.id.list_account);
		// The add row is the last one, at index 2, below the two account rows.
		assertEquals("+添加账号", ((TextView) list.getChildAt(2).findViewById(R.id.acct_name)).getText());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Clicking an account row marks that row with its selected indicator.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.acct_selected).getVisibility());
		list.performItemClick(list.getChildAt(2), 2, 2);
		// Clicking the add row must start Login.
		assertEquals(Login.class.getName(), shadowOf(accts).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void officialWebLoadsTheSite() {
		Activity web = open(main, R.id.btn_web);
		// The WebView shadow records the last URL passed to loadUrl.
		assertEquals(AppData.OFFICIAL_WEB_URL, shadowOf((WebView) web.findViewById(R.id.official_webview)).getLastLoadedUrl());
	}

	@Test
	public void emptyFormsAreRefused() {
		Activity settings = open(main, R.id.btn_setting);
		// Seeds an account so that the form's own check, not a missing account, is what refuses
		// the change.
		prefs("loginInfo.txt").edit().putString("maccount", "10005").commit();
		Activity change = open(settings, "修改密码");
		type(change, R.id.edit_src, "888888");
		type(change, R.id.edit_new1, "x");
		// Only one of the two new-password fields is filled, so the form is incomplete and is
		// refused before any request.
		assertEquals("请填写完整密码！", toastAfter(change, R.id.confirm_change, 0));
		Activity fb = open(settings, "意见反馈");
		type(fb, R.id.fankui_content, "内容");
		// Feedback with the contact left empty is refused the same way, and the page must stay
		// open.
		assertEquals("请填写完整信息！", toastAfter(fb, R.id.btn_fankui, 0));
		assertFalse(fb.isFinishing());
	}
}
