/*
 * Tests the host room screen reached the way a user reaches it: log in from AppStart, tap a hall
 * room, confirm the mobile-data question, then build HostRoom from the intent the app started.
 * Other members join through client, which connects a RoomClientHandler to the local room server
 * on port 18024. That handler's data process is a dynamic proxy that only records kickout notices
 * in leftIds and answers every call with zero. The @After method tears the room down, waits for
 * the server to report that 10001 left, and then closes the extra clients.
 */
package com.ui.host_room;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.friends.MyHomePage;
import com.ui.loginstart.AppStart;
import com.ui.loginstart.AppStartGuide;
import com.ui.more.AppRecommend;
import com.ui.more.HelpCenter;
import com.ui.more.OfficialWeb;
import com.ui.more.RankList;
import com.ui.more.SetMaskContent;
import com.ui.more.Settings;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logic.IoRoomClientProcess;
import logic.RoomClientConnector;
import logic.RoomClientHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Screens;
import stubs.Stubs;

/** Room jobs, from the app's start, with other members as clients of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class RoomControlsTest {
	/**
	 * Filled from the clients' network threads and read on the test thread, hence a copy-on-write
	 * list.
	 */
	final List<Integer> leftIds = new CopyOnWriteArrayList<Integer>();
	/**
	 * Every connector made by client; leave closes them all.
	 */
	final List<RoomClientConnector> others = new ArrayList<RoomClientConnector>();
	/**
	 * Kept so that leave and backLeavesTheRoomOnTheServer can drive the room's lifecycle.
	 */
	ActivityController<HostRoom> room;

	RoomClientHandler client(int user, String pwd, int roomId) {
		Stubs.start();
		RoomClientHandler h = new RoomClientHandler();
		RoomClientConnector c = new RoomClientConnector();
		// Calls on methods that return long get 0L; every other call gets an Integer 0.
		h.setDataProcess((IoRoomClientProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IoRoomClientProcess.class }, (o, m, a) -> {
					if (m.getName().equals("processRoomKickoutUserInfo"))
						leftIds.add(((IoRoomClientProcess.RoomKickoutUserInfo) a[0]).toid);
					return m.getReturnType() == long.class ? (Object) 0L : 0;
				}));
		h.setConnector(c);
		c.init("127.0.0.1", 18024, h);
		// The hello and the join request are sent only after connect, in that order.
		c.connect();
		others.add(c);
		h.sendHello();
		h.sendJoinRoomRequest(user, roomId, 1, pwd, pwd, "x");
		Screens.idle(500);
		return h;
	}

	/** Logs in as 10001 and taps the hall's room at pos (0: 1001, 1: 1002). */
	HostRoom enter(int pos) {
		Stubs.start();
		Robolectric.buildActivity(AppStart.class).setup();
		Activity login = Screens.next(8000);
		if (login instanceof AppStartGuide) {
			login.findViewById(R.id.guide_btn_start).performClick();
			login = Screens.next(3000);
		}
		((EditText) login.findViewById(R.id.login_account)).setText("10001");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		Activity main = Screens.next(8000);
		Screens.idle(3000);
		((GridView) main.findViewById(R.id.gv_hometab1)).performItemClick(null, pos, pos);
		AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
		// The question appears only on a mobile connection, so its positive button is clicked only
		// when a dialog with one is showing.
		if (mobile != null && mobile.getButton(DialogInterface.BUTTON_POSITIVE) != null)
			mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent in = null;
		// Polls up to 50 times, 100 ms apart, skipping started activities that carry no url, until
		// the HostRoom intent appears.
		for (int i = 0; i < 50 && (in == null || !in.hasExtra("url")); i++) {
			Screens.idle(100);
			in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		room = Robolectric.buildActivity(HostRoom.class, in).setup();
		Screens.idle(3000);
		return room.get();
	}

	@After
	public void leave() {
		// A test may already have destroyed the room, so it is torn down only when it is still
		// alive.
		if (room != null && !room.get().isDestroyed())
			room.pause().stop().destroy();
		// As in RoomJobsTest: the others close once the server has let the app go (3 s at most when they left first).
		for (int i = 0; i < 30 && !others.isEmpty() && !leftIds.contains(10001); i++)
			Screens.idle(100);
		// Closed only after the wait, so the server has already handled the app leaving before the
		// clients disconnect.
		for (RoomClientConnector c : others)
			c.closeSocket();
	}

	static String rows(Activity a, int listId) {
		return RoomJobsTest.rows((ListView) a.findViewById(listId));
	}

	static String nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		// Returns the popup's content view, asserting first that it is showing, so a test fails
		// here if the click opened nothing.
		return p.getContentView();
	}

	@Test
	public void topUpOpensPayWithBalance() {
		HostRoom h = enter(0);
		h.findViewById(R.id.ll_gift_money).performClick();
		ArrayList<View> pay = new ArrayList<View>();
		popup().findViewsWithText(pay, "充值", View.FIND_VIEWS_WITH_TEXT);
		// The top-up entry is found by its visible text "充值".
		pay.get(0).performClick();
		Activity p = Screens.next(2000);
		long kb = h.getSharedPreferences("loginInfo.txt", Context.MODE_PRIVATE).getLong("kb", 0);
		assertTrue(kb > 0);
		assertEquals("金币余额：" + kb, ((TextView) p.findViewById(R.id.pcz_balance)).getText().toString());
	}

	@Test
	public void videoControlsPauseMuteAndMicList() {
		// A member joins room 1002 first, so the room already has someone when the app enters.
		client(10005, "888888", 1002);
		HostRoom h = enter(1);
		View video = h.findViewById(R.id.video_viewPager), micList = h.findViewById(R.id.host_lists_mic_video);
		h.findViewById(R.id.btn_pause_video).performClick();
		assertEquals("视频暂停", ShadowToast.getTextOfLatestToast());
		// Pausing hides the video pager, and a second click shows it again.
		assertEquals(View.GONE, video.getVisibility());
		h.findViewById(R.id.btn_pause_video).performClick();
		assertEquals(View.VISIBLE, video.getVisibility());
		h.findViewById(R.id.btn_sheild_record_hr).performClick();
		assertEquals("关闭声音", ShadowToast.getTextOfLatestToast());
		h.findViewById(R.id.host_list_img_hide).performClick();
		assertEquals(View.GONE, micList.getVisibility());
		h.findViewById(R.id.host_list_img_show).performClick();
		assertEquals(View.VISIBLE, micList.getVisibility());
	}

	@Test
	public void memberTabSearchHomePageChatAndGift() {
		client(10002, "abc123", 1001);
		HostRoom h = enter(0);
		h.findViewById(R.id.room_tab3_hr).performClick();
		((EditText) h.findViewById(R.id.tab3_edit)).setText("小");
		Screens.idle(300);
		// The member list filters on tab3_edit: "小" keeps 10002 and drops 10001's alias, and
		// clearing the text brings 10001 back.
		assertTrue(rows(h, R.id.tab3_list).contains("小雨|10002|"));
		assertFalse(rows(h, R.id.tab3_list).contains("星光"));
		ListView list = (ListView) h.findViewById(R.id.tab3_list);
		// Tapping a row shows its buttons, which are used below for the home page, chat and gift.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Screens.idle(300);
		list.getChildAt(0).findViewById(R.id.btn_ta_page).performClick();
		assertEquals(MyHomePage.class.getName(), nextActivity());
		list.getChildAt(0).findViewById(R.id.btn_ta_chat).performClick();
		Screens.idle(300);
		// Choosing chat addresses the message box to that member and switches to tab 2.
		assertEquals(" 对 小雨 说", ((EditText) h.findViewById(R.id.et_sendmessage_hr)).getHint().toString());
		assertTrue(h.hostRoomTab2.isVisible());
		h.findViewById(R.id.room_tab3_hr).performClick();
		list.getChildAt(0).findViewById(R.id.btn_gift_ta).performClick();
		assertEquals("小雨", ((TextView) popup().findViewById(R.id.tv_talk_to_g)).getText().toString());
		((EditText) h.findViewById(R.id.tab3_edit)).setText("");
		Screens.idle(300);
		assertTrue(rows(h, R.id.tab3_list).contains("星光|10001|"));
	}

	@Test
	public void fourthTabMenuOpensItsScreens() {
		HostRoom h = enter(0);
		h.findViewById(R.id.room_tab4_hr).performClick();
		Screens.idle(300);
		assertTrue(h.findViewById(R.id.tab4_btn1).isShown());
		// buttons and screens share indices; tab4_btn3 is not clicked.
		int[] buttons = { R.id.tab4_btn1, R.id.tab4_btn2, R.id.tab4_btn4, R.id.tab4_btn5, R.id.tab4_btn6 };
		Class<?>[] screens = { RankList.class, AppRecommend.class, HelpCenter.class, Settings.class, OfficialWeb.class };
		for (int i = 0; i < buttons.length; i++) {
			h.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextActivity());
		}
	}

	/**
	 * Calls processMicState from a new thread, as the network thread would, then joins and idles
	 * so that the update handed to the main thread is done before the test reads the mic list. A
	 * micstate of 1 puts the user on the mic and 0 takes them off.
	 */
	static void mic(HostRoom h, int user, int state) throws InterruptedException {
		IoRoomClientProcess.MicState m = new IoRoomClientProcess.MicState();
		m.userid = user;
		m.micstate = (byte) state;
		Thread net = new Thread(() -> h.processMicState(m));
		net.start();
		net.join();
		Screens.idle(1500);
	}

	@Test
	public void liveEventsArriveMicAndLeave() throws InterruptedException {
		HostRoom h = enter(0);
		RoomClientHandler other = client(10002, "abc123", 1001);
		Screens.idle(1000);
		assertTrue(rows(h, R.id.hr_lv_tab1).matches("(?s).*小雨\\(10002\\).*进入房间.*"));
		assertTrue(rows(h, R.id.tab3_list).contains("小雨|10002|"));
		// The server has no mic requests: mic changes come to the app as its network thread hands them over.
		mic(h, 10002, 1);
		assertTrue(rows(h, R.id.host_mic_listview).contains("小雨"));
		mic(h, 10002, 0);
		assertFalse(rows(h, R.id.host_mic_listview).contains("小雨"));
		// Kicking themselves out makes 10002 leave; the app must log the leave and drop them from
		// the member list.
		other.sendKickoutUserRequest(1001, 10002, 10002, 0);
		Screens.idle(1500);
		assertTrue(rows(h, R.id.hr_lv_tab1).contains("小雨(10002) 离开房间"));
		assertFalse(rows(h, R.id.tab3_list).contains("小雨"));
		h.findViewById(R.id.btn_online_outroom_hr).performClick();
		assertTrue(h.isFinishing());
	}

	@Test
	public void maskingSwitchesHideWhatTheyName() {
		HostRoom h = enter(0);
		Activity mask = Robolectric.setupActivity(SetMaskContent.class);
		// The three switches turn on masking of public chat, private chat and members coming and
		// going, so none of the events below may reach the chat list or the unread badge.
		for (int id : new int[] { R.id.s_gongliao, R.id.s_siliao, R.id.s_user_io })
			mask.findViewById(id).performClick();
		RoomClientHandler other = client(10002, "abc123", 1001);
		other.sendChatText(1001, 10002, 0, 0, 0, "小雨", "所有人", "公聊");
		other.sendChatText(1001, 10002, 10001, 0, 1, "小雨", "星光", "私聊");
		other.sendKickoutUserRequest(1001, 10002, 10002, 0);
		Screens.idle(1500);
		assertFalse(rows(h, R.id.hr_lv_tab1).contains("小雨"));
		assertEquals(View.INVISIBLE, h.findViewById(R.id.unread_msg_number).getVisibility());
	}

	/** Threads running the room's keep-alive loop. */
	static long keepAlives() {
		// Counts live threads whose stack includes an anonymous class of HostRoom; the pattern
		// matches names such as HostRoom$1 but not named inner classes.
		return Thread.getAllStackTraces().values().stream().filter(s -> Arrays.stream(s)
				.anyMatch(e -> e.getClassName().matches("com\\.ui\\.host_room\\.HostRoom\\$\\d+"))).count();
	}

	@Test
	public void backLeavesTheRoomOnTheServer() throws InterruptedException {
		client(10002, "abc123", 1001);
		HostRoom h = enter(0);
		// No one is on the mic, so there is no video: the controls still work.
		h.findViewById(R.id.btn_pause_video).performClick();
		assertEquals("视频暂停", ShadowToast.getTextOfLatestToast());
		// onKeyDown must consume back and finish the room.
		assertTrue(h.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(h.isFinishing());
		// Counted before destroy, so the drop by one below shows the keep-alive thread ends with
		// the room.
		long running = keepAlives();
		room.pause().stop().destroy();
		Screens.idle(1000);
		// The other member's proxy records 10001 from the kickout notice that arrives once the app
		// has left.
		assertTrue(leftIds.contains(10001));
		assertEquals("the keep-alive ends with the room", running - 1, keepAlives());
	}
}
