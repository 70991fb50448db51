/*
 * Covers MainActivity's bottom tab bar, its fragment count after recreation, and the personal
 * centre's balance refresh. The static login helper is also used by other test classes. It starts
 * from AppStart, passes the guide only when it appears, logs in as 10001 and returns the
 * MainActivity that follows, so any change to the login flow affects all of those tests.
 */
package com.ui.home_main;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.quavitia.skydance.R;
import com.ui.loginstart.AppStart;
import com.ui.loginstart.AppStartGuide;

import de.greenrobot.event.EventBus;
import stubs.Screens;
import stubs.Stubs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainJobsTest {

	/** AppStart → (guide →) Login as 10001 → MainActivity. */
	public static MainActivity login() {
		Stubs.start();
		Activity a = Robolectric.buildActivity(AppStart.class).setup().get();
		// AppStart moves on by itself; the activity returned is the guide when it is shown, and
		// otherwise the login screen.
		a = Screens.next(8000);
		if (a instanceof AppStartGuide) {
			a.findViewById(R.id.guide_btn_start).performClick();
			a = Screens.next(3000);
		}
		((EditText) a.findViewById(R.id.login_account)).setText("10001");
		((EditText) a.findViewById(R.id.login_password)).setText("123456");
		a.findViewById(R.id.login_btn).performClick();
		// The cast throws ClassCastException if login opens anything other than MainActivity.
		return (MainActivity) Screens.next(8000);
	}

	@Test
	public void tabBarSwitchesHallPersonalCentreFriendsAndMore() {
		MainActivity m = login();
		// The four arrays share indices: tab, icon, label, and the content view expected to show.
		// tab1 comes last, so the loop ends back on the hall.
		int[] tabs = { R.id.tab2_re, R.id.tab3_re, R.id.tab4_re, R.id.tab1_re };
		int[] icons = { R.id.tab2_im, R.id.tab3_im, R.id.tab4_im, R.id.tab1_im };
		int[] labels = { R.id.tab2_tv, R.id.tab3_tv, R.id.tab4_tv, R.id.tab1_tv };
		int[] contents = { R.id.pc_kb, R.id.list_newfriends, R.id.btn_rank, R.id.main_hall_viewpager };
		for (int i = 0; i < 4; i++) {
			m.findViewById(tabs[i]).performClick();
			Screens.idle(800);
			Screens.save(m, "main-tab" + (i + 1));
			for (int j = 0; j < 4; j++) {
				// For each clicked tab, only its icon is selected, its label is pin_home while the
				// others are gray, and only its content view is shown; a content view that is not
				// found counts as hidden.
				assertEquals(i == j, m.findViewById(icons[j]).isSelected());
				assertEquals(m.getResources().getColor(i == j ? R.color.pin_home : R.color.gray), ((TextView) m.findViewById(labels[j])).getCurrentTextColor());
				View c = m.findViewById(contents[j]);
				assertEquals(i == j, c != null && c.isShown());
			}
		}
	}

	@Test
	public void recreatedMainHoldsOneSetOfTabs() {
		Stubs.start();
		// recreate destroys and rebuilds the activity. Restored fragments could sit beside new
		// ones, so the count checks that exactly three are added.
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		Screens.idle(500);
		int added = 0;
		// getFragments can hold null slots, which are skipped.
		for (Fragment f : m.getSupportFragmentManager().getFragments())
			added += f != null && f.isAdded() ? 1 : 0;
		assertEquals(3, added);
	}

	@Test
	public void personalCentreShowsTheProfileAndTheNewBalance() throws Exception {
		MainActivity m = login();
		m.findViewById(R.id.tab2_re).performClick();
		Screens.idle(500);
		SharedPreferences p = m.getSharedPreferences("loginInfo.txt", Context.MODE_PRIVATE);
		assertEquals("星光", ((TextView) m.findViewById(R.id.pc_alias)).getText().toString());
		assertEquals("ID：10001", ((TextView) m.findViewById(R.id.pc_userid)).getText().toString());
		assertEquals("金币余额：" + p.getLong("kb", -1), ((TextView) m.findViewById(R.id.pc_kb)).getText().toString());
		// The new balance is written first. Posting the event from another thread then checks that
		// the centre rereads "kb" and updates its view on the main thread.
		p.edit().putLong("kb", 4321).commit();
		Thread t = new Thread(new Runnable() {
			public void run() {
				EventBus.getDefault().post(new MainPersonCenterReceive(1));
			}
		});
		t.start();
		// join makes sure the post has happened before the idle that lets the main thread handle
		// it.
		t.join();
		Screens.idle(300);
		Screens.save(m, "main-person-centre");
		assertEquals("金币余额：4321", ((TextView) m.findViewById(R.id.pc_kb)).getText().toString());
	}
}
