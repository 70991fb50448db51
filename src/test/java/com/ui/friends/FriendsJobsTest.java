/*
 * Exercises the friends tab of MainActivity under Robolectric; every test starts from the @Before
 * state, in which the activity is set up and tab3_re has been clicked. The static helpers open,
 * send and search wrap a click and what follows it, returning the started activity, the toast text
 * or the result list, and they can be nested, as in open(open(main, ...), ...). The tests cover
 * the spinner before NewFriends, the add dialog's empty-text rule, search results, and the home
 * page's follow toggle and avatar viewer.
 */
package com.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.skydance.R;
import com.ui.home_main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Screens;
import stubs.Stubs;

/** The friends tab's jobs: new friends, the suggestion list with its add dialog, search and a user's home page. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {
	MainActivity main;

	@Before
	public void friends() {
		Stubs.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switches to the friends tab before each test; the idle lets the tab show its list.
		main.findViewById(R.id.tab3_re).performClick();
		Screens.idle(200);
	}

	static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		// The activity returned is the one Screens.next reports as started by the click.
		return Screens.next(3000);
	}

	static String send(Dialog d, String text) {
		((EditText) d.findViewById(R.id.edit_add_dialog)).setText(text);
		d.findViewById(R.id.btn_send).performClick();
		// The caller sees the send button's result as the latest toast; if the click made no
		// toast, this is the text of an earlier one.
		return ShadowToast.getTextOfLatestToast();
	}

	static ListView search(Activity s, String text) {
		((EditText) s.findViewById(R.id.af_edit_searching)).setText(text);
		s.findViewById(R.id.af_btn_search).performClick();
		// The result list is read from the same screen, so repeated searches reuse one ListView.
		Screens.idle(100);
		return (ListView) s.findViewById(R.id.afs_listview);
	}

	@Test
	public void newFriendsOpensAfterTheSpinner() {
		ListView list = (ListView) main.findViewById(R.id.list_newfriends);
		assertEquals("新的朋友", ((TextView) list.getChildAt(0).findViewById(R.id.fname)).getText());
		// The first row is the fixed "新的朋友" entry; tapping it shows a dialog, which must be gone
		// once NewFriends has opened.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(NewFriends.class, Screens.next(3000).getClass());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void suggestionAddDialogRefusesEmptyTextAndSends() {
		Activity add = open(main, R.id.btn_add_f);
		ListView list = (ListView) add.findViewById(R.id.list_nf);
		// The suggestion list must hold exactly 20 rows.
		assertEquals(20, list.getCount());
		list.getChildAt(0).findViewById(R.id.add_tianjia).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Empty text keeps the dialog open and only gives a toast; non-empty text is sent and
		// closes the dialog.
		assertEquals("内容不能为空", send(d, ""));
		assertTrue(d.isShowing());
		assertEquals("发送内容“你好”成功！", send(d, "你好"));
		assertFalse(d.isShowing());
		// The name is read before the tap because the toast quotes it.
		String name = ((TextView) list.getChildAt(1).findViewById(R.id.afname)).getText().toString();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("你点了" + name, ShadowToast.getTextOfLatestToast());
		assertEquals(MyHomePage.class, Screens.next(3000).getClass());
	}

	@Test
	public void searchShowsMatchesOrSaysNone() {
		Activity s = open(open(main, R.id.btn_add_f), R.id.addfriend_search);
		assertEquals(0, search(s, "无").getCount());
		assertEquals("搜索结果不存在", ShadowToast.getTextOfLatestToast());
		ListView found = null;
		// Tries the single letters a to z and stops at the first one whose search returns rows.
		for (char c = 'a'; c <= 'z' && (found == null || found.getCount() == 0); c++)
			found = search(s, String.valueOf(c));
		String name = ((TextView) found.getChildAt(0).findViewById(R.id.afname)).getText().toString();
		// The search box still holds the letter that matched, so the first row's name must contain
		// it.
		assertTrue(name.contains(((EditText) s.findViewById(R.id.af_edit_searching)).getText()));
		found.performItemClick(found.getChildAt(0), 0, 0);
		assertEquals("你要加“" + name + "”为好友？", ShadowToast.getTextOfLatestToast());
		assertEquals(MyHomePage.class, Screens.next(3000).getClass());
		// An empty query is refused with its own toast and lists nothing new.
		search(s, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homePageShowsTheUserFollowsAndShowsTheAvatar() {
		// The level name expected below equals RankUtils's entry for key "4".
		Intent i = new Intent(main, MyHomePage.class).putExtra("nfamilyid", 3).putExtra("userid", 10003)
				.putExtra("level1", 4).putExtra("useralias", "阿杰");
		Activity home = Screens.open(i);
		assertEquals("10003", ((TextView) home.findViewById(R.id.tv_userid_homepage)).getText());
		assertEquals("阿杰", ((TextView) home.findViewById(R.id.tv_nickname_homepage)).getText());
		assertEquals("贡士", ((TextView) home.findViewById(R.id.tv_user_level)).getText());
		// guanzhu_tb toggles following: the first click raises fans_num to 1 and shows "已关注", and
		// the second drops it back to 0.
		home.findViewById(R.id.guanzhu_tb).performClick();
		assertEquals("1", ((TextView) home.findViewById(R.id.fans_num)).getText());
		assertEquals("已关注", ((TextView) home.findViewById(R.id.guanzhu_tv)).getText());
		home.findViewById(R.id.guanzhu_tb).performClick();
		assertEquals("0", ((TextView) home.findViewById(R.id.fans_num)).getText());
		home.findViewById(R.id.hp_add_friend).performClick();
		assertEquals("发送内容“加个好友”成功！", send(ShadowDialog.getLatestDialog(), "加个好友"));
		Activity big = open(home, R.id.head_image);
		ImageView image = (ImageView) big.findViewById(R.id.image_shower);
		// Pixels are compared with sameAs, because the image view's drawable is a different object
		// from the one loaded here.
		BitmapDrawable head = (BitmapDrawable) big.getResources().getDrawable(R.drawable.head_3);
		assertTrue(head.getBitmap().sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
		// Tapping the enlarged image closes its activity.
		image.performClick();
		assertTrue(big.isFinishing());
	}
}
