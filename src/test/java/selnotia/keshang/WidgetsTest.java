/*
 * Runs MainActivity and several widgets against the test backend: the system tip shown on launch
 * and not again after a restart, title bars with back and share, the channel tab folding on its
 * header, and the paged footer of the user's voice list. Every test goes through start(), which
 * builds MainActivity and waits for the first channel row; the tip test calls it twice so the
 * second launch asks the backend again. Share and login results are read from the intents
 * MainActivity starts, popped one at a time by getNextStartedActivity.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.eltevio.dgc.MainActivity;

import selnotia.basic.UserLoginActivity;
import selnotia.db.SelnotiaDbHelper;
import selnotia.span.PortalInfo;
import selnotia.widget.SystemTipsDialog;
import selnotia.widget.TitleLayout;
import selnotia.widget.UserAudioListDialog;

/** Jobs 7, 26, 28, 29: share, system tips, title bars and tabs, the dialog kit. */
public class WidgetsTest extends AppTest {

	MainActivity start() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Channel rows arrive from the launcher's load; waiting for the first keeps later checks
		// from racing it.
		waitUntil(() -> ((ViewGroup) main.findViewById(R.id.channel_list)).getChildCount() > 0);
		return main;
	}

	@Test
	public void launcherShowsNewSystemTipOnceAndNotAfterRestart() throws Exception {
		start();
		// The tip dialog appears only after the launch's request answers, so the test waits for
		// it.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SystemTipsDialog);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		String shown = screen(tip.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("Welcome to Keshang\nFind the shops around you"));
		// The left button closes the tip.
		tip.findViewById(R.id.left_btn).performClick();
		assertFalse(tip.isShowing());

		// a restart asks again with the seen version: the server has nothing newer
		start();
		// Gives the second launch's tip request time to answer; the latest dialog still being the
		// first tip shows that no new one opened.
		Thread.sleep(300);
		waitUntil(() -> true);
		assertSame(tip, ShadowDialog.getLatestDialog());
	}

	@Test
	public void titleBarsShowTheScreenAndBackClosesIt() throws Exception {
		MainActivity main = start();
		assertEquals("Keshang\n", screen(main.findViewById(R.id.main_title)));
		main.findViewById(R.id.main_login).performClick();
		// Pops the intent the login button started and builds the login screen from it.
		Intent login = shadowOf(main).getNextStartedActivity();
		UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
		assertTrue(screen(screen.findViewById(R.id.title)).startsWith("返回\n"));
		// The back button on the title finishes the screen.
		screen.findViewById(R.id.inner_ret_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void launcherChannelTabCollapsesAndExpandsOnItsTitle() throws Exception {
		MainActivity main = start();
		View tab = main.findViewById(R.id.main_channel_tab), head = tab.findViewById(R.id.tips_area);
		String channels = screen(main.findViewById(R.id.channel_list));
		// Expanded, the tab shows its header and then the channel list's text; each header click
		// flips this.
		assertEquals("我的频道\n" + channels, screen(tab));
		head.performClick();
		assertEquals("我的频道\n", screen(tab));
		head.performClick();
		assertEquals("我的频道\n" + channels, screen(tab));
	}

	@Test
	public void titleShareHandsPortalLinkToActionSend() throws Exception {
		MainActivity main = start();
		TitleLayout title = (TitleLayout) main.findViewById(R.id.main_title);
		title.setVisibilityFlags(false, true, false);
		// The listener is asked for a portal when share is pressed.
		title.setShareListener(() -> new PortalInfo("shop", "101", "Lao Wang Noodles"));
		main.findViewById(R.id.inner_share_btn).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith("cs://shop.101/"));

		// a portal without its kind makes no link: nothing is sent
		title.setShareListener(() -> new PortalInfo(null, "101", "no kind"));
		// With a null kind no link is built: no activity is started and a toast explains why.
		main.findViewById(R.id.inner_share_btn).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("无法分享：链接无效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listFooterOffersLoadMoreThenNoMore() throws Exception {
		MainActivity main = start();
		// The device user's id; the 21 recordings below belong to it, so they appear in that
		// user's list.
		String udid = new SelnotiaDbHelper(main).getSettingValue("ibg_udid");
		// Each recording is one second later than the one before, so their newest-first order is
		// fixed.
		for (int i = 0; i < 21; i++)
			server.array("audios").put(new JSONObject().put("id", "a" + i).put("uid", udid).put("len", 2).put("time", 1700000000 + i));
		new UserAudioListDialog(main).show(null);
		final ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null && screen(footer(list)).equals("加载更多\n"));
		// The count includes the footer: 21 means the first page brought 20 rows.
		assertEquals(21, list.getAdapter().getCount());
		footer(list).performClick();
		waitUntil(() -> screen(footer(list)).equals("没有更多了\n"));
		// 22 is all 21 recordings plus the footer, which now says there are no more.
		assertEquals(22, list.getAdapter().getCount());
	}

	static View footer(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Builds a fresh view for the last item, the footer, on each call, so its text reflects
		// the current state.
		return adapter.getView(adapter.getCount() - 1, null, list);
	}
}
