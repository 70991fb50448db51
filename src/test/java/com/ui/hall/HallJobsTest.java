/*
 * Drives the hall screen of MainActivity after a full login through MainJobsTest.login. Tab labels
 * and swipes switch the grid pages, pulls reload the rooms, tapping a room may ask about mobile
 * data before HostRoom starts, and the followed tab moves an underline. The helpers fake input and
 * conditions: drag sends a synthetic touch gesture, network installs an active connection in the
 * shadow ConnectivityManager, and requests replaces the JVM's default ProxySelector to stall or
 * break the app's requests. The test that changes the proxy restores it in a finally block,
 * because the default selector is shared across the whole JVM.
 */
package com.ui.hall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.quavitia.skydance.R;
import com.ui.home_main.MainActivity;
import com.ui.home_main.MainJobsTest;
import com.ui.host_room.HostRoom;

import stubs.Screens;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallJobsTest {
	/**
	 * LABELS and GRIDS share indices for tabs 1 to 5; the sixth label has no grid because the
	 * followed tab holds its own pager.
	 */
	static final int[] LABELS = { R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5, R.id.tv_tab_6 };
	static final int[] GRIDS = { R.id.gv_hometab1, R.id.gv_hometab2, R.id.gv_hometab3, R.id.gv_hometab4, R.id.gv_hometab5 };

	/**
	 * Sends DOWN, then ten MOVE events 20 ms apart, then UP at 220 ms, all with the same down time
	 * t, so the view sees one steady drag. From (100,300) to (100,700), for example, the moves
	 * pass y = 340, 380 and so on up to 700.
	 */
	static void drag(View v, int x0, int y0, int x1, int y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/**
	 * Tab labels show selection by text colour, so the tests compare the result with colour
	 * resources.
	 */
	static int color(MainActivity m, int id) {
		return ((TextView) m.findViewById(id)).getCurrentTextColor();
	}

	static String name(GridView g, int i) {
		// Grid rows are maps with the room name under "cname"; the cast throws ClassCastException
		// if the adapter holds anything else.
		return (String) ((Map<?, ?>) g.getAdapter().getItem(i)).get("cname");
	}

	@Test
	public void labelsAndSwipeSwitchPagesAndTabsLoadRooms() {
		MainActivity m = MainJobsTest.login();
		Screens.idle(3000);
		int orange = m.getResources().getColor(R.color.light_orange);
		for (int i = 0; i < 5; i++) {
			m.findViewById(LABELS[i]).performClick();
			Screens.idle(800);
			Screens.save(m, "hall-tab" + (i + 1));
			// The clicked label must turn light_orange.
			assertEquals(orange, color(m, LABELS[i]));
			GridView g = (GridView) m.findViewById(GRIDS[i]);
			// Each grid must show three rooms, and the first cell's name, numeric count and
			// 120-pixel-wide image are checked against its row.
			assertEquals(3, g.getChildCount());
			View cell = g.getChildAt(0);
			assertEquals(name(g, 0), ((TextView) cell.findViewById(R.id.gv_tv_name)).getText().toString());
			assertTrue(((TextView) cell.findViewById(R.id.gv_tv_num)).getText().toString().matches("\\d+"));
			assertEquals(120, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.gv_room_img)).getDrawable()).getBitmap().getWidth());
		}
		assertEquals("音乐之声", name((GridView) m.findViewById(GRIDS[0]), 0));
		assertEquals("新人报到处", name((GridView) m.findViewById(GRIDS[4]), 0));
		View pager = m.findViewById(R.id.main_hall_viewpager);
		// Dragging right to left from the fifth page moves to the sixth, so tab 6 turns orange and
		// tab 5 goes back to gray.
		drag(pager, pager.getWidth() - 20, 300, 20, 300);
		Screens.idle(800);
		assertEquals(orange, color(m, R.id.tv_tab_6));
		assertEquals(m.getResources().getColor(R.color.gray), color(m, R.id.tv_tab_5));
	}

	@Test
	public void pullDownAndUpReloadTheRooms() {
		MainActivity m = MainJobsTest.login();
		Screens.idle(3000);
		GridView g = (GridView) m.findViewById(R.id.gv_hometab1);
		View pull = m.findViewById(R.id.main_pull_refresh_view1);
		// Pulls down (+400) and then up (-400). Before each pull the first row's name is
		// overwritten with "旧", so the later check proves the rows were reloaded rather than kept.
		for (int dy : new int[] { 400, -400 }) {
			((Map<String, Object>) g.getAdapter().getItem(0)).put("cname", "旧");
			drag(pull, 100, 300, 100, 300 + dy);
			Screens.idle(300);
			Screens.save(m, "hall-pull" + dy);
			// The first idle lets the refresh header appear in the saved picture, and this longer
			// one lets the load finish.
			Screens.idle(2500);
			assertEquals(3, g.getAdapter().getCount());
			assertEquals("音乐之声", name(g, 0));
		}
	}

	@Test
	public void tappingARoomOpensHostRoomAskingOnMobileNetworksAsSettingsSay() {
		MainActivity m = MainJobsTest.login();
		Screens.idle(3000);
		GridView g = (GridView) m.findViewById(R.id.gv_hometab1);
		// With the connection the test starts with, the app asks before using mobile data;
		// confirming starts HostRoom with that room's url.
		g.performItemClick(g.getChildAt(1), 1, 1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您现在使用的是3G/4G网络，确定要使用网络流量打开视频？", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle(100);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HostRoom.class.getName(), i.getComponent().getClassName());
		assertEquals("room://1002;127.0.0.1:18024;", i.getStringExtra("url"));
		// With switch3g4g set to "false", the same kind of tap skips the question and shows only a
		// ProgressDialog, so the latest dialog must be a new one of that type.
		m.getSharedPreferences("settingInfo", Context.MODE_PRIVATE).edit().putString("switch3g4g", "false").commit();
		AlertDialog spinner = ShadowAlertDialog.getLatestAlertDialog();
		g.performItemClick(g.getChildAt(2), 2, 2);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != spinner && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertEquals("room://1003;127.0.0.1:18024;", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
	}

	// A pager keeping fewer pages drops a tab's view and makes it again when the user comes back.
	@Test
	public void aTabWhoseViewIsMadeAgainShowsItsRoomsOnce() {
		MainActivity m = MainJobsTest.login();
		Screens.idle(3000);
		((ViewPager) m.findViewById(R.id.main_hall_viewpager)).setOffscreenPageLimit(1);
		// Once the offscreen limit is 1, the pager drops pages more than one away, so going from
		// tab 6 back to tabs 1–5 rebuilds their views.
		m.findViewById(R.id.tv_tab_6).performClick();
		Screens.idle(800);
		for (int i = 0; i < 5; i++) {
			m.findViewById(LABELS[i]).performClick();
			Screens.idle(800);
			GridView g = (GridView) m.findViewById(GRIDS[i]);
			// Both the adapter count and the child count must stay 3, so a rebuilt view must not
			// add a second copy of its rows.
			assertEquals(3, g.getAdapter().getCount());
			assertEquals(3, g.getChildCount());
		}
		Screens.save(m, "hall-remade-tab5");
	}

	// The app's requests wait until the latch opens (a slow network), or fail (no network) when it is null.
	static void requests(final CountDownLatch open) {
		// With null, the selector points at port 1 on localhost, so connections are refused.
		// Otherwise select blocks on the latch before allowing a direct connection, so every
		// request started in the meantime waits until countDown.
		ProxySelector.setDefault(open == null ? ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)) : new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// An interrupt just ends the wait, and the request goes ahead.
				try { open.await(); } catch (InterruptedException e) { }
				return Collections.singletonList(Proxy.NO_PROXY);
			}
			public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
		});
	}

	// Rows reach the grid on the main thread only, two slow pulls that overlap show the rooms once, and a pull with no
	// network says the load failed.
	@Test
	public void overlappingPullsShowTheRoomsOnceAndAFailedPullSaysSo() {
		MainActivity m = MainJobsTest.login();
		Screens.idle(3000);
		ProxySelector direct = ProxySelector.getDefault();
		CountDownLatch slow = new CountDownLatch(1);
		try {
			m.findViewById(LABELS[4]).performClick();
			Screens.idle(800);
			GridView g = (GridView) m.findViewById(R.id.gv_hometab5);
			View pull = m.findViewById(R.id.main_pull_refresh_view5);
			// Both pulls start while the proxy stalls, so their loads overlap.
			requests(slow);
			drag(pull, 100, 300, 100, 700);
			Screens.idle(1200);
			drag(pull, 100, 300, 100, -100);
			Screens.idle(1200);
			slow.countDown();
			// A plain sleep lets the network threads finish without running the main looper, so
			// their results stay queued.
			try { Thread.sleep(1500); } catch (InterruptedException e) { }
			assertEquals(0, g.getAdapter().getCount()); // both loads are done; their rows wait for the main thread
			Screens.idle(1000);
			// Once the main thread runs, the two overlapping loads must leave three rows, not six.
			assertEquals(3, g.getAdapter().getCount());
			assertEquals("新人报到处", name(g, 0));
			m.findViewById(LABELS[3]).performClick();
			Screens.idle(800);
			// From here requests fail at once, and the pull on tab 4 must report the failure by
			// toast.
			requests(null);
			drag(m.findViewById(R.id.main_pull_refresh_view4), 100, 300, 100, 700);
			Screens.idle(2000);
			Screens.save(m, "hall-pull-offline");
			assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// Releases any waiting request and restores the proxy even when an assertion failed,
			// so later tests get the direct network.
			slow.countDown();
			ProxySelector.setDefault(direct);
		}
	}

	static void network(int type, int subtype) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the shadow's active network with a connected one of the given type and subtype;
		// NetWorkHelper.getNetWorkType would class TYPE_MOBILE with NETWORK_TYPE_UMTS as
		// NETWORK_3G, for example.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	// Asked before opening the room: tab 1 follows the switch on 2G/3G/4G, tabs 2-5 on 2G only (always asking on 3G/4G); Wi-Fi never asks.
	@Test
	public void thePromptFollowsNetworkTypeAndSwitchAsEachTabSays() {
		MainActivity m = MainJobsTest.login();
		Screens.idle(3000);
		GridView tab1 = (GridView) m.findViewById(R.id.gv_hometab1), tab2 = (GridView) m.findViewById(R.id.gv_hometab2);
		m.getSharedPreferences("settingInfo", Context.MODE_PRIVATE).edit().putString("switch3g4g", "false").commit();
		// On 3G with the switch off, tab 1 opens the room straight away, while tab 2 still asks.
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
		tab1.performItemClick(tab1.getChildAt(0), 0, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertEquals("room://1001;127.0.0.1:18024;", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
		tab2.performItemClick(tab2.getChildAt(0), 0, 0);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		m.getSharedPreferences("settingInfo", Context.MODE_PRIVATE).edit().putString("switch3g4g", "true").commit();
		// On Wi-Fi, tab 2 opens without asking even with the switch on.
		network(ConnectivityManager.TYPE_WIFI, 0);
		tab2.performItemClick(tab2.getChildAt(0), 0, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertEquals("room://2101;127.0.0.1:18024;", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
	}

	// The underline's place once its animation has run (set as started long ago: the capture draws at time 0, twice
	// since the first draw shows it unmoved).
	static float underlineX(MainActivity m, String name) {
		Screens.idle(500);
		Animation a = m.findViewById(R.id.bottom_line_tab6).getAnimation();
		// Moving the start time into the past makes the animation count as finished when it is
		// drawn.
		a.setStartTime(-1000);
		Screens.save(m, name);
		Screens.save(m, name);
		Transformation t = new Transformation();
		// Samples the animation's matrix at the current time and returns its x translation.
		a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
		float[] v = new float[9];
		t.getMatrix().getValues(v);
		return v[Matrix.MTRANS_X];
	}

	@Test
	public void followedTabSwitchesItsTwoPagesAndMovesTheUnderline() {
		MainActivity m = MainJobsTest.login();
		m.findViewById(R.id.tv_tab_6).performClick();
		Screens.idle(800);
		ViewPager p = (ViewPager) m.findViewById(R.id.tab6Pager);
		int pin = m.getResources().getColor(R.color.pin_home), gray = m.getResources().getColor(R.color.gray);
		m.findViewById(R.id.tab6_tv2).performClick();
		// The second page puts the underline at half the pager width, within 1 pixel.
		assertEquals(p.getWidth() / 2, underlineX(m, "hall-followed2"), 1);
		assertEquals(1, p.getCurrentItem());
		assertEquals(pin, color(m, R.id.tab6_tv2));
		assertEquals(gray, color(m, R.id.tab6_tv1));
		// Dragging left to right returns to page 0, which moves the underline back to 0 and swaps
		// the label colours.
		drag(p, 20, 300, p.getWidth() - 20, 300);
		assertEquals(0, underlineX(m, "hall-followed1"), 1);
		assertEquals(0, p.getCurrentItem());
		assertEquals(pin, color(m, R.id.tab6_tv1));
		assertEquals(gray, color(m, R.id.tab6_tv2));
	}
}
