/*
 * Drives the room screen end to end under Robolectric. Each test first logs user 10004 in through
 * the app's start screens and opens room 1003. By then a socket client for user 10005 has already
 * joined that room. client() builds such a member with a reflective proxy as its data process; the
 * proxy records chat and gift messages in heard and kick-outs in left, so tests can check what
 * other members receive. Tests act on HostRoom's views, read rows back as pipe-joined text, and
 * assert on toasts, spans, pixels and the messages heard; leave() tears everything down in a fixed
 * order.
 */
package com.ui.host_room;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.loginstart.AppStart;
import com.ui.loginstart.AppStartGuide;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logic.IoRoomClientProcess;
import logic.RoomClientConnector;
import logic.RoomClientHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Screens;
import stubs.Stubs;

/** Room jobs: 10004 enters room 1003 from the app's start; 甜甜 (10005, on the mic) is a client of the test's own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomJobsTest {
	/**
	 * Used both for the clients' join request and for the chat that she sends, so the clients and
	 * the app always share one room.
	 */
	static final int ROOM = 1003;
	/** What the other members' clients receive: chat messages and gift records. */
	final List<Object> heard = new CopyOnWriteArrayList<Object>();
	/**
	 * Every connector client() opens is added here, and leave() closes each one at the end of the
	 * test.
	 */
	final List<RoomClientConnector> links = new CopyOnWriteArrayList<RoomClientConnector>();
	/**
	 * Holds the toid of every kick-out any client hears; leave() polls it for 10004.
	 */
	final List<Integer> left = new CopyOnWriteArrayList<Integer>();
	/**
	 * The 10005 client from enter(); tests use it to send chat into the room as that member.
	 */
	RoomClientHandler she;
	ActivityController<HostRoom> room;
	HostRoom h;

	/**
	 * The data process and connector are set before init and connect, and hello goes out before
	 * the join request. The same pwd fills both password arguments, and the 500 ms idle gives the
	 * join time to be answered before the caller goes on.
	 */
	RoomClientHandler client(int user, String pwd) {
		RoomClientHandler c = new RoomClientHandler();
		RoomClientConnector link = new RoomClientConnector();
		// The proxy is shared by every method of IoRoomClientProcess, so the handler switches on
		// the method name.
		c.setDataProcess((IoRoomClientProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IoRoomClientProcess.class }, (o, m, a) -> {
					// Chat and gift records share one list, in the order any client received them,
					// so heard.get(0) is the first thing any member heard.
					if (m.getName().equals("processRoomChatMsg") || m.getName().equals("processTradeGiftRecord"))
						heard.add(a[0]);
					if (m.getName().equals("processRoomKickoutUserInfo"))
						left.add(((IoRoomClientProcess.RoomKickoutUserInfo) a[0]).toid);
					// A method declared to return long needs a Long here, because the proxy's
					// result is unboxed to the declared type; every other method gets Integer 0.
					return m.getReturnType() == long.class ? (Object) 0L : 0;
				}));
		c.setConnector(link);
		link.init("127.0.0.1", 18024, c);
		link.connect();
		links.add(link);
		c.sendHello();
		c.sendJoinRoomRequest(user, ROOM, 1, pwd, pwd, "x");
		Screens.idle(500);
		return c;
	}

	/**
	 * Order matters: 10005 joins before the app logs in, so the room already holds a member on the
	 * mic when 10004 enters.
	 */
	@Before
	public void enter() throws InterruptedException {
		Stubs.start();
		she = client(10005, "888888");
		Robolectric.buildActivity(AppStart.class).setup();
		// If the guide screen comes up first, its start button leads to the login screen;
		// otherwise the login screen is already the activity returned here.
		Activity a = Screens.next(8000);
		if (a instanceof AppStartGuide) {
			a.findViewById(R.id.guide_btn_start).performClick();
			a = Screens.next(3000);
		}
		((EditText) a.findViewById(R.id.login_account)).setText("10004");
		((EditText) a.findViewById(R.id.login_password)).setText("qwerty");
		a.findViewById(R.id.login_btn).performClick();
		a = Screens.next(8000);
		Screens.idle(3000);
		((GridView) a.findViewById(R.id.gv_hometab1)).performItemClick(null, 2, 2);
		// A dialog may or may not appear after the tap; when it does, its positive button lets the
		// room open.
		AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
		if (mobile != null)
			mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(300);
		Intent in;
		// Drains the started-activity queue, discarding every intent until one carries a "url"
		// extra, which is then used to build HostRoom.
		while (!(in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).hasExtra("url"))
			;
		// onStart (where the tabs get their views) comes after the welcome has arrived, as on a slow device.
		room = Robolectric.buildActivity(HostRoom.class, in).create();
		// Sleeping on the test thread keeps the main looper from running, so replies from the
		// server pile up before start() is called.
		Thread.sleep(1500);
		h = room.start().postCreate(null).resume().visible().get();
		Screens.idle(3000);
	}

	@After
	public void leave() {
		// Null only if enter() failed before the room was built.
		if (room != null)
			room.pause().stop().destroy();
		// Our clients close only once the server has let the app go, so no leave reaches it after the test:
		// an event EventBus still had on its way to the main looper would be lost and stop its deliveries.
		for (int i = 0; i < 50 && !links.isEmpty() && !left.contains(10004); i++)
			Screens.idle(100);
		for (RoomClientConnector link : links)
			link.closeSocket();
	}

	/**
	 * Concatenates the text of every TextView under v, depth first, each followed by "|". A row
	 * holding TextViews "a" and "b" gives "a|b|"; views that are neither TextView nor ViewGroup
	 * add nothing.
	 */
	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/**
	 * Each row is inflated fresh with a null convertView, so its text reflects the adapter's data
	 * and not what is on screen; a list with no adapter gives "".
	 */
	static String rows(ListView lv) {
		String s = "";
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			s += texts(lv.getAdapter().getView(i, null, lv)) + "\n";
		return s;
	}

	/**
	 * Looks the list up in the room activity h.
	 */
	String rows(int listId) {
		return rows((ListView) h.findViewById(listId));
	}

	/**
	 * Matches on the first TextView of a row: "x|" only matches a row whose first text is exactly
	 * "x". The first such row is clicked; with no match the test fails.
	 */
	static void clickRow(ListView lv, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (texts(lv.getAdapter().getView(i, null, lv)).startsWith(text + "|")) {
				lv.performItemClick(null, i, i);
				return;
			}
		fail("no row " + text);
	}

	/** The text of the public tab's last row, spans included. */
	Spanned lastPublicRow() {
		// Assumes the public tab has at least one row; with zero rows the index would be -1.
		ListView lv = (ListView) h.findViewById(R.id.hr_lv_tab1);
		View row = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		return (Spanned) ((TextView) row.findViewById(R.id.msg_room_id)).getText();
	}

	String text(int id) {
		return ((TextView) h.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the content of the latest popup window, whichever view opened it.
	 */
	View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	void send(String text) {
		((EditText) h.findViewById(R.id.et_sendmessage_hr)).append(text);
		h.findViewById(R.id.btn_send_hr).performClick();
		// The 1.5 s idle lets the send, the echo into the app's list and the other clients'
		// receipt all happen before callers assert.
		Screens.idle(1500);
	}

	@Test
	public void enterShowsWelcomeMembersAndMicList() {
		assertTrue(rows(R.id.hr_lv_tab1).startsWith(" [提示] 欢迎来到快乐大厅(1003)房间：文明聊天，礼貌送礼，祝您玩得开心！|"));
		h.findViewById(R.id.room_tab3_hr).performClick();
		Screens.idle(300);
		// Two members: 10005 and 10004, listed in that order in the member tab.
		assertEquals("成员(2)", text(R.id.room_tab3_hr));
		assertTrue(rows(R.id.tab3_list).matches("(?s)甜甜\\|10005\\|.*富豪哥\\|10004\\|.*"));
		assertEquals("甜甜|\n", rows(R.id.host_mic_listview));
		Screens.save(h, "room-members");
	}

	/** The media stand-in's frame for a user: one colour made from the id. */
	static int frame(int u) {
		// Packs three bytes of the id into an opaque ARGB colour. For 10005: 470235 & 0xff = 0xdb,
		// 1010585 & 0xff = 0x99, 130225 & 0xff = 0xb1, giving 0xffdb99b1.
		return 0xff000000 | (u * 47 & 0xff) << 16 | ((u * 101 + 80) & 0xff) << 8 | ((u * 13 + 160) & 0xff);
	}

	static int pixel(List<android.widget.ImageView> pages, int i) {
		// Reads only the top-left pixel, which is enough because frame() fills a frame with one
		// colour.
		return ((BitmapDrawable) pages.get(i).getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void micUsersVideoShowsAndSwitches() throws InterruptedException {
		ViewPager pager = (ViewPager) h.findViewById(R.id.video_viewPager);
		// vDatas is read directly from the adapter, so the assertions see the ImageViews the pager
		// pages show.
		List<android.widget.ImageView> pages = ((HostRoom.HostRoomVideoPagerAdapter) pager.getAdapter()).vDatas;
		assertEquals(frame(10005), pixel(pages, 0));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// A progress dialog was shown while the video started and must be gone by now.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Screens.save(h, "room-video");
		// Joins 10002 so the room holds a second user to be put on the mic.
		client(10002, "abc123");
		final IoRoomClientProcess.MicState up = new IoRoomClientProcess.MicState();
		up.userid = 10002;
		up.micstate = 1;
		// processMicState is called on a separate thread rather than the main one, and join()
		// waits for it to return.
		Thread net = new Thread(() -> h.processMicState(up));
		net.start();
		net.join();
		Thread.sleep(1000);
		// A layout pass before the main thread takes the change up finds the pages in step with the pager.
		measure(pager);
		Screens.idle(1500);
		assertEquals(frame(10002), pixel(pages, 1));
		((ListView) h.findViewById(R.id.host_mic_listview)).performItemClick(null, 0, 0);
		Screens.idle(1500);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("甜甜", text(R.id.show_room_user_name_hr));
		assertEquals(frame(10005), pixel(pages, 0));
		// Clearing page 1's image first shows that switching to it draws the frame again rather
		// than leaving an old bitmap.
		pages.get(1).setImageDrawable(null);
		pager.setCurrentItem(1);
		Screens.idle(1500);
		assertEquals("小雨", text(R.id.show_room_user_name_hr));
		assertEquals(frame(10002), pixel(pages, 1));
		Screens.save(h, "room-switched");
	}

	/**
	 * Measures at the view's current size without a layout call, which is enough to make the pager
	 * pick up adapter changes.
	 */
	static void measure(View v) {
		v.requestLayout();
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
	}

	@Test
	public void userListWithAMicUserWhileTheVideoShows() throws InterruptedException {
		IoRoomClientProcess.RoomUserInfo u = new IoRoomClientProcess.RoomUserInfo();
		u.userid = 10002;
		u.useralias = "小雨";
		// With userstate 1 the new user is expected in the mic list below 10005.
		u.userstate = 1; // on the public mic
		Thread net = new Thread(() -> h.processGetRoomUserList(Arrays.asList(u)));
		net.start();
		net.join();
		Thread.sleep(1000);
		measure(h.findViewById(R.id.video_viewPager));
		Screens.idle(1500);
		assertEquals("甜甜|\n小雨|\n", rows(R.id.host_mic_listview));
	}

	@Test
	public void publicChatWithEmoticonAndPrivateChatWithBadge() {
		// Opens the emoticon panel; item 0 of the first page then puts an emoticon code into the
		// send box.
		h.findViewById(R.id.btn_show_face).performClick();
		Screens.idle(300);
		((GridView) ((ViewPager) h.findViewById(R.id.vPager_hr)).getChildAt(0)).performItemClick(null, 0, 0);
		send("大家好");
		Spanned row = lastPublicRow();
		// The emoticon code sits before the text, and the single ImageSpan below shows it is drawn
		// as a picture.
		assertTrue(row.toString().matches(" 您 对甜甜\\(10005\\)：/mr\\d{3}大家好"));
		assertEquals(1, row.getSpans(0, row.length(), ImageSpan.class).length);
		assertTrue(((IoRoomClientProcess.RoomChatMsg) heard.get(0)).content.endsWith("大家好"));
		// A private message from 10005 to 10004, sent through the second client so that it reaches
		// the app over the socket.
		she.sendChatText(ROOM, 10005, 10004, 0, 1, "甜甜", "富豪哥", "悄悄话");
		Screens.idle(1500);
		assertTrue(h.findViewById(R.id.unread_msg_number).isShown());
		assertEquals("1", text(R.id.unread_msg_number));
		Screens.save(h, "room-badge");
		h.findViewById(R.id.room_tab2_hr).performClick();
		// Opening the private tab hides the unread count.
		assertFalse(h.findViewById(R.id.unread_msg_number).isShown());
		send("你好");
		assertEquals(" 甜甜(10005)对 您 悄悄说：悄悄话|\n 您 对甜甜(10005)悄悄说：你好|\n", rows(R.id.lv_room_tab2));
		IoRoomClientProcess.RoomChatMsg reply = (IoRoomClientProcess.RoomChatMsg) heard.get(heard.size() - 1);
		// The reply heard by the other client is marked private and carries just the typed text,
		// with no prefix.
		assertEquals(1, reply.isprivate);
		assertEquals("你好", reply.content);
	}

	@Test
	public void pickWhomToTalkToFromListAndChatLine() {
		h.findViewById(R.id.et_sendmessage_hr).performClick();
		// Opens the recipient chooser; its list is read from the latest popup.
		h.findViewById(R.id.talk_persion_linear_hr).performClick();
		ListView users = (ListView) popup().findViewById(R.id.sel_user_lv);
		assertTrue(rows(users).startsWith("所有人|\n"));
		clickRow(users, "所有人");
		assertEquals("所有人", text(R.id.show_talk_to_name));
		assertEquals(" 对 所有人 说", ((EditText) h.findViewById(R.id.et_sendmessage_hr)).getHint().toString());
		she.sendChatText(ROOM, 10005, 0, 0, 0, "甜甜", "所有人", "欢迎大家");
		Screens.idle(1500);
		Spanned row = lastPublicRow();
		assertEquals(" 甜甜(10005)对 所有人：欢迎大家", row.toString());
		// The first clickable span in a chat row selects its sender as the one to talk to, which
		// the next send uses as toid.
		row.getSpans(0, row.length(), ClickableSpan.class)[0].onClick(h.findViewById(R.id.hr_lv_tab1));
		assertEquals("甜甜", text(R.id.show_talk_to_name));
		send("你好");
		assertEquals(10005, ((IoRoomClientProcess.RoomChatMsg) heard.get(heard.size() - 1)).toid);
	}

	@Test
	public void colourBarToMember() {
		// The first item of the colour bar grid's first page is sent straight away, with no send
		// button.
		h.findViewById(R.id.btn_show_color_bar).performClick();
		Screens.idle(300);
		((GridView) ((ViewPager) popup().findViewById(R.id.viewpager_cb)).getChildAt(0)).performItemClick(null, 0, 0);
		Screens.idle(1500);
		Spanned row = lastPublicRow();
		assertTrue(row.toString().matches(" 您 对甜甜\\(10005\\)：//flower:\\d"));
		assertEquals(1, row.getSpans(0, row.length(), ImageSpan.class).length);
		IoRoomClientProcess.RoomChatMsg bar = (IoRoomClientProcess.RoomChatMsg) heard.get(0);
		// The colour bar goes out as a chat message whose msgtype is 13 and whose toid is the
		// default recipient 10005.
		assertEquals(13, bar.msgtype);
		assertEquals(10005, bar.toid);
		Screens.save(h, "room-colourbar");
	}

	/**
	 * Picks the gift's recipient through the same user list the chat line uses.
	 */
	void talkTo(View giftPopup, String name) {
		giftPopup.findViewById(R.id.ll_talk_to_g).performClick();
		clickRow((ListView) popup().findViewById(R.id.sel_user_lv), name);
	}

	/**
	 * Opens the count list and taps the given row. Row 0 is "1" and row 1 is "11", as
	 * giftChecksTargetCountSelfAndBalance asserts.
	 */
	static void count(View giftPopup, int row) {
		giftPopup.findViewById(R.id.ll_select_gift_num).performClick();
		((ListView) giftPopup.findViewById(R.id.lv_sel_gift_num)).performItemClick(null, row, row);
	}

	/** Taps the column, then the gift of that key on its pages. */
	void gift(View giftPopup, int column, String key) {
		((ViewGroup) giftPopup.findViewById(R.id.mRadioGroup_content)).getChildAt(column).performClick();
		// HostRoom keeps one list of grid pages per column, in the order of the seven column
		// buttons, so column indexes both.
		List<List<GridView>> pages = Arrays.asList(h.gift_gvs1, h.gift_gvs2, h.gift_gvs3, h.gift_gvs4, h.gift_gvs5,
				h.gift_gvs6, h.gift_gvs7);
		for (GridView gv : pages.get(column))
			for (int i = 0; i < gv.getAdapter().getCount(); i++)
				if (gv.getAdapter().getItem(i).equals(key)) {
					gv.performItemClick(null, i, i);
					return;
				}
		fail("no gift " + key);
	}

	/**
	 * The popup is looked up after the click, so this returns whatever popup that click opened.
	 */
	View giftPopup() {
		h.findViewById(R.id.ll_gift_money).performClick();
		return popup();
	}

	@Test
	public void giftChecksTargetCountSelfAndBalance() {
		View p = giftPopup();
		assertEquals("幸运|爆炸|抢星|爱情|趣味|奢侈|金币|", texts(p.findViewById(R.id.mRadioGroup_content)));
		// The count list starts 1, 11, 38 and ends at 99999.
		assertTrue(rows((ListView) p.findViewById(R.id.lv_sel_gift_num)).matches("1\\|\n11\\|\n38\\|\n(?s).*\n99999\\|\n"));
		talkTo(p, "所有人");
		// The checks come in a fixed order: recipient, then count, then balance, then self. Each
		// call changes one thing to reach the next message.
		gift(p, 0, "301");
		assertEquals("请选择发送人", ShadowToast.getTextOfLatestToast());
		talkTo(p, "甜甜");
		gift(p, 0, "301");
		assertEquals("请选择数量", ShadowToast.getTextOfLatestToast());
		// Row 16 of the count list sets a count whose cost the balance does not cover.
		count(p, 16);
		gift(p, 0, "301");
		assertEquals("金币余额不足，请充值", ShadowToast.getTextOfLatestToast());
		// A count of 1 passes the balance check, so choosing the sender as recipient reaches the
		// self check.
		count(p, 0);
		talkTo(p, "富豪哥");
		gift(p, 0, "301");
		assertEquals("不能给自己发礼物！", ShadowToast.getTextOfLatestToast());
		Screens.idle(1000);
		// None of the refused attempts sent anything that reached the other member.
		assertTrue(heard.isEmpty());
	}

	@Test
	public void giftShowsInPublicTabWithNewBalanceAndLuxuryMarquee() throws InterruptedException {
		View p = giftPopup();
		TextView coins = (TextView) p.findViewById(R.id.my_coins_tv);
		// The balance is read from the popup before anything is sent.
		long before = Long.parseLong(coins.getText().toString());
		count(p, 1);
		gift(p, 0, "301");
		Screens.idle(1500);
		Spanned row = lastPublicRow();
		assertTrue(row.toString().startsWith(" 您 送给甜甜(10005)：11个幸运财神"));
		assertEquals(1, row.getSpans(0, row.length(), ImageSpan.class).length);
		// Row 1 of the count list gives 11 gifts.
		assertEquals(11, ((IoRoomClientProcess.TradeGiftRecord) heard.get(0)).count);
		giftPopup();
		// The popup's view is reused after reopening, so coins and p stay valid. 11 of gift 301
		// cost 1100, i.e. 100 each.
		assertEquals(String.valueOf(before - 1100), coins.getText().toString());
		count(p, 0);
		gift(p, 5, "52");
		TextView marquee = (TextView) h.findViewById(R.id.notice_hr);
		Thread.sleep(1500);
		// Sleeping on the test thread does not run the main looper, so the marquee keeps its old
		// text until the idle below.
		assertEquals("the marquee waits for the main thread", "欢迎来到直播间", marquee.getText().toString());
		Screens.idle(1500);
		assertTrue(marquee.getText().toString().startsWith("富豪哥(10004) 送给 甜甜(10005)1个 丘比特"));
		Screens.save(h, "room-luxury");
		// commit() writes the setting at once, before the next gift is sent.
		h.getSharedPreferences("settingInfo", Context.MODE_PRIVATE).edit().putString("giftEffect", "true").commit();
		giftPopup();
		gift(p, 5, "62");
		Screens.idle(1500);
		assertTrue(lastPublicRow().toString().startsWith(" 您 送给甜甜(10005)：1个游乐园"));
		// Gift 62 is listed in the public tab but leaves the earlier marquee text in place.
		assertTrue(marquee.getText().toString().contains("丘比特"));
	}
}
