/*
 * Checks two custom widgets inside a bare Robolectric Activity. PullUpLoadListView must call its
 * load listener only when a drag goes past its last row, and must hide its loading footer on
 * loadComplete. ColumnHorizontalScrollView must show each edge shade only where the content can
 * still scroll. JUnit builds a new instance for every test, so the Activity and the calls log
 * never carry over between tests.
 */
package com.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.adapter.PullUpLoadListView;
import com.quavitia.skydance.R;
import com.ui.hr_gift.ColumnHorizontalScrollView;

import stubs.Screens;

/** The member list's pull-up load and the gift strip's shades. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Listener calls in order, compared as a string such as "[load]".
	 */
	private final List<String> calls = new ArrayList<String>();

	private void drag(View v, int... ys) {
		for (int i = 0; i < ys.length; i++) {
			// Sends one gesture at x = 50: the first y is DOWN, the last is UP and any in between
			// are MOVE, 500 ms apart. For example, (400, 300, 100) is a down at 400, a move to 300
			// and an up at 100. A single y is sent only as DOWN.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(0, i * 500, action, 50, ys[i], 0));
		}
		Screens.idle(300);
	}

	private ArrayAdapter<String> rows(int n) {
		// n identical rows, so 40 rows are more than the screen shows.
		return new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, Collections.nCopies(n, "房间"));
	}

	@Test
	public void pullUpListLoadsPastItsLastRow() {
		a.setContentView(R.layout.room_tab3);
		PullUpLoadListView list = (PullUpLoadListView) a.findViewById(R.id.tab3_list);
		list.setAdapter(rows(40));
		list.setInterface(new PullUpLoadListView.ILoadListener() {
			public void onLoad() { calls.add("load"); }
		});
		Screens.idle(300);
		// An upward drag that starts at the top leaves the list short of its end, so no load may
		// happen yet.
		drag(list, 400, 380, 300, 200, 100, 100);
		assertEquals("[]", calls.toString());
		// Repeats the drag, at most 30 times, until the list has scrolled to its end and a drag
		// there calls onLoad once.
		for (int i = 0; i < 30 && calls.isEmpty(); i++)
			drag(list, 400, 380, 300, 200, 100, 0, 0);
		assertEquals("[load]", calls.toString());
		Screens.idle(300);
		// The last adapter position is the footer the list adds; its first child is the loading
		// view, which must be on screen while a load runs.
		View loading = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		assertTrue(loading.getGlobalVisibleRect(new android.graphics.Rect()));
		list.loadComplete();
		// loadComplete must hide the loading view again.
		assertTrue(!loading.isShown());
	}

	@Test
	public void giftStripShowsShadesWhereItCanScroll() {
		a.setContentView(R.layout.popupwindow_gift);
		ColumnHorizontalScrollView strip = (ColumnHorizontalScrollView) a.findViewById(R.id.mColumnHorizontalScrollView);
		LinearLayout content = (LinearLayout) a.findViewById(R.id.mRadioGroup_content);
		View left = a.findViewById(R.id.shade_left), right = a.findViewById(R.id.shade_right);
		strip.setParam(a, 320, content, (android.widget.ImageView) left, (android.widget.ImageView) right, null);
		// Seven 100 px items make the content 700 px wide, so at the start the strip can scroll
		// right but not left.
		for (int i = 0; i < 7; i++) {
			TextView t = new TextView(a);
			t.setText("礼物");
			content.addView(t, new LinearLayout.LayoutParams(100, 40));
		}
		Screens.idle(300);
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		// HorizontalScrollView clamps scrollTo to its range, so 10000 lands at the right end,
		// where only the left shade may show.
		strip.scrollTo(10000, 0);
		Screens.idle(300);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.GONE, right.getVisibility());
	}
}
