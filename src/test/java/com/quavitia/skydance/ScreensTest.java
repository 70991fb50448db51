/*
 * Runs under Robolectric with native graphics and walks every activity the manifest declares. Each
 * activity starts with one shared intent carrying all the extras the screens read, and a picture
 * is saved of each screen, its tabs and the host room's two popups. Login data is written to
 * "loginInfo.txt" first, so screens that read it find a logged-in user. For each activity the
 * asserts only check that it did not finish without starting another screen and that it has a
 * content view.
 */
package com.quavitia.skydance;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.Screens;
import stubs.Stubs;

/** Opens every activity of the manifest (with the extras its code reads), its tabs and the room's panels, saving each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	@Test
	public void everyScreenOpens() throws Exception {
		Stubs.start();
		Context c = RuntimeEnvironment.getApplication();
		// Committed before the loop, so every activity created afterwards reads the same account,
		// alias, family, level and balance.
		c.getSharedPreferences("loginInfo.txt", Context.MODE_PRIVATE).edit().putString("maccount", "10005").putString("mpassword", "888888")
				.putInt("userid", 10005).putString("calias", "甜甜").putInt("nfamilyid", 3).putInt("nlevel", 2).putLong("kb", 800).commit();
		// GET_ACTIVITIES fills the activities array, so screens are visited in the order the
		// manifest declares them.
		for (ActivityInfo info : c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			// One intent serves every screen; extras a screen does not read are ignored, and the
			// url points the room screen at the local server on port 18024. Before opening, starts
			// queued by earlier screens are drained, so the check below sees only a start made by
			// this activity.
			Intent i = new Intent().setClassName(c, info.name).putExtra("url", "room://1001;127.0.0.1:18024;")
					.putExtra("kb", 800L).putExtra("nfamilyid", 3).putExtra("userid", 10002).putExtra("level1", 2)
					.putExtra("useralias", "小雨").putExtra("nuserid", 10006).putExtra("cloginname", "10006")
					.putExtra("cpassword", "abc123").putExtra("phoneNum", "13800000000").putExtra("gpPhoneNum", "13800000000");
			while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
			Activity a = Screens.open(i);
			Screens.idle(800);
			Screens.save(a, a.getClass().getSimpleName());
			// An activity may finish only by moving on to the next screen (AppStart), never on an error.
			assertTrue(info.name, !a.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
			assertNotNull(info.name, a.findViewById(android.R.id.content));
			// Tab ids are resolved by name at run time through getIdentifier; an unknown name
			// gives 0, findViewById then returns null, and the click fails with a
			// NullPointerException instead of a compile error.
			String[] tabs = info.name.endsWith("MainActivity") ? new String[] { "tv_tab_2", "tv_tab_3", "tv_tab_4", "tv_tab_5", "tv_tab_6", "tab2_re", "tab3_re", "tab4_re" }
					: info.name.endsWith("HostRoom") ? new String[] { "btn_show_face", "room_tab2_hr", "room_tab3_hr" } : new String[0];
			for (String tab : tabs) {
				a.findViewById(a.getResources().getIdentifier(tab, "id", c.getPackageName())).performClick();
				Screens.idle(500);
				Screens.save(a, a.getClass().getSimpleName() + "-" + tab);
			}
			// Each button opens a popup that is held in a private field of the same name.
			// Reflection reads that field so the popup's own view can be drawn, since it is not
			// part of the activity's window.
			for (String f : info.name.endsWith("HostRoom") ? new String[] { "popupWindow_cb", "popupWindow_g" } : new String[0]) {
				a.findViewById(f.endsWith("cb") ? R.id.btn_show_color_bar : R.id.ll_gift_money).performClick();
				Screens.idle(500);
				java.lang.reflect.Field field = a.getClass().getDeclaredField(f);
				field.setAccessible(true);
				save(((PopupWindow) field.get(a)).getContentView().getRootView(), "HostRoom-" + f);
			}
		}
	}

	/**
	 * Draws one view into a new ARGB bitmap and writes it as a PNG in Screens.DIR. Width and
	 * height are raised to at least 1, because createBitmap rejects zero sizes, so a view that was
	 * never laid out still gives a 1×1 file.
	 */
	private static void save(View v, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// try-with-resources closes the stream even when compress throws.
		try (FileOutputStream out = new FileOutputStream(new java.io.File(Screens.DIR, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
