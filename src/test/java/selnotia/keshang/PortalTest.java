/*
 * Tests the links the app finds in post text, each of which opens what it names: other posts,
 * channels, people, voices, shops, circles, and an unknown kind that offers an app update. A post
 * is opened the way its link would open it, its clickable spans are collected in text order, and
 * each span is clicked. Started activities, dialogs, toasts, the clipboard and the backend's data
 * then show the result. The update test also drives UpdateDownloadService against throwaway HTTP
 * servers: one that is down, one that drops ranged requests, and one that ignores ranges. The last
 * test checks the pages those links lead to.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;
import selnotia.basic.ShopServiceActivity;
import selnotia.db.SelnotiaDbHelper;
import selnotia.global.UpdateDownloadService;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.span.PortalInfo;
import selnotia.widget.AudioPreviewPopWin;
import selnotia.widget.CommTextView;
import selnotia.widget.TitleLayout;

public class PortalTest extends AppTest {

	/** Opens a post as its link does and waits until its text is shown. */
	Activity openPost(String id) throws Exception {
		Intent intent = new Intent().putExtra("post_id", id).putExtra("subject", "?");
		Activity post = Robolectric.buildActivity(LbbsPostViewActivity.class, intent).setup().get();
		TextView text = post.findViewById(R.id.post_text);
		// The post text is fetched from the server, so the method waits until it is non-empty
		// before handing the activity back.
		waitUntil(() -> text.getText().length() > 0);
		return post;
	}

	static ClickableSpan[] links(TextView view) {
		Spanned text = (Spanned) view.getText();
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		// Sorting by start offset makes index 0 the first link as read, whatever order getSpans
		// returns them in.
		Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
		return spans;
	}

	static String sharedText(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		// A share goes out as a chooser, and the text sits in the wrapped intent under
		// EXTRA_INTENT.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	static View dialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	static void clickText(View root, String text) {
		// A match needs a shown TextView whose whole text equals the target; a matching view is
		// clicked and not searched further.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
			root.performClick();
			return;
		}
		// The search goes on through every child, so each matching shown view in the tree is
		// clicked, not just the first.
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				clickText(((ViewGroup) root).getChildAt(i), text);
	}

	// job 16: every link of a post's text opens its target with its id; a malformed link stays plain
	@Test
	public void linksInPostTextOpenTheirTargets() throws Exception {
		Activity post = openPost("402");
		TextView text = post.findViewById(R.id.post_text);
		ClickableSpan[] spans = links(text);
		// Post 402 holds two links, to post 401 and then to channel 11.
		assertEquals(2, spans.length);
		spans[0].onClick(text);
		Intent next = shadowOf(post).getNextStartedActivity();
		assertEquals(LbbsPostViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("401", next.getStringExtra("post_id"));
		spans[1].onClick(text);
		next = shadowOf(post).getNextStartedActivity();
		assertEquals(SectionMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("kind_id"));
		assertTrue(screen(post.findViewById(R.id.reply_list)).contains("Li Lei: Thanks!"));

		text = openPost("401").findViewById(R.id.post_text);
		// Post 401 has three links, and the third names person 201.
		assertEquals(3, links(text).length);
		links(text)[2].onClick(text);
		next = shadowOf((Activity) text.getContext()).getNextStartedActivity();
		assertEquals(PersonalMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("uid"));

		// a voice link's preview shares the voice's own link, after the portal it came from when it has one
		text = openPost("404").findViewById(R.id.post_text);
		// Post 404's first link is its voice; the share button in its preview shares the voice
		// link alone.
		links(text)[0].onClick(text);
		clickText(dialogView(), "分享");
		assertEquals("cs://话音.1/3//", sharedText((Activity) text.getContext()));
		PortalInfo voice = new PortalInfo("话音", "1", "3:cs://话说.404/Busker by the lake//");
		// With url and info set from the id and the text, the preview has a source portal, and its
		// share puts that portal on the line before the voice link.
		voice.url = voice.id;
		voice.info = voice.text;
		new AudioPreviewPopWin(text.getContext(), voice).showPreview();
		clickText(dialogView(), "分享");
		assertEquals("cs://话说.404/Busker by the lake//\ncs://话音.1/3//", sharedText((Activity) text.getContext()));

		text = openPost("403").findViewById(R.id.post_text);
		assertEquals(1, links(text).length); // cs://话说.abc/... is no link
		// A long press offers to copy; confirming puts the post's whole shown text on the
		// clipboard.
		text.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clip = (ClipboardManager) text.getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	// job 17: a shop link previews the shop the server holds; its button opens the shop's service page
	@Test
	public void shopLinkPreviewsShop() throws Exception {
		Activity post = openPost("401");
		TextView text = post.findViewById(R.id.post_text);
		// Post 401's first link is shop 101; its preview waits for the shop's details from the
		// server.
		links(text)[0].onClick(text);
		waitUntil(() -> screen(dialogView()).contains("Hand-pulled noodles, open till 22:00"));
		assertTrue(screen(dialogView()).contains("Lao Wang Noodles"));
		clickText(dialogView(), post.getString(R.string.shop_service));
		Intent next = shadowOf(post).getNextStartedActivity();
		assertEquals(ShopServiceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("shop_id"));
		// The service page receives the shop's id and address from the preview.
		assertEquals("12 Wangfujing St", next.getStringExtra("shop_address"));

		CommTextView gone = new CommTextView(post);
		// Shop 999 is not on the server, so the preview reports it missing.
		gone.setText("cs://商铺.999/Closed shop//");
		links(gone)[0].onClick(gone);
		waitUntil(() -> screen(dialogView()).contains("no such shop"));
	}

	// job 18: the circle popup shows the circle; a join request needs a login, then is stored as pending
	@Test
	public void circlePopupJoinsCircle() throws Exception {
		Activity post = openPost("401");
		SelnotiaDbHelper settings = new SelnotiaDbHelper(post);
		// Opening a post stores a udid setting; the test waits for it and later uses it as the
		// login.
		waitUntil(() -> settings.getSettingValue("ibg_udid") != null);
		String udid = settings.getSettingValue("ibg_udid");
		TextView text = post.findViewById(R.id.post_text);
		// The second link of post 401 is a circle.
		links(text)[1].onClick(text);
		waitUntil(() -> screen(dialogView()).contains("Lake Street Neighbours"));
		View popup = dialogView();
		assertTrue(screen(popup).contains("Li Lei"));

		clickText(popup, post.getString(R.string.circle_join));
		// With no login_phone setting, joining shows the login prompt instead.
		assertEquals("请先登录帐号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Saving the udid as login_phone counts as logged in, so the next join asks for
		// confirmation.
		settings.saveOrUpdateSetting("login_phone", udid, null);
		clickText(popup, post.getString(R.string.circle_join));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "验证请求发送成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// The confirmed request lands in the first circle's pending list as that udid.
		assertEquals(udid, server.data.getJSONArray("circles").getJSONObject(0).getJSONArray("pending").getString(0));

		// The creator's info area opens the page of person 201.
		popup.findViewById(R.id.create_user_info).performClick();
		Intent next = shadowOf(post).getNextStartedActivity();
		assertEquals(PersonalMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("uid"));
	}

	// job 19: an unknown link offers the upgrade; the download writes the server's newest file, progress to 100
	@Test
	public void unknownLinkDownloadsUpdate() throws Exception {
		Activity post = openPost("403");
		TextView text = post.findViewById(R.id.post_text);
		// The first link of post 403 is of a kind the app does not know, so its dialog offers an
		// upgrade.
		links(text)[0].onClick(text);
		assertTrue(screen(dialogView()).contains("未知的传送门"));
		clickText(dialogView(), "升级应用");
		// The service starts only after the upgrade has heard back from the server, so the test
		// waits for it; the apk name in its intent comes from the server.
		waitUntil(() -> shadowOf(post).peekNextStartedService() != null);
		Intent start = shadowOf(post).getNextStartedService();
		assertEquals("keshang-1.1.apk", start.getStringExtra("apk"));

		// The service writes under external storage, so storage is marked mounted before it runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(UpdateDownloadService.class, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		File apk = new File(Environment.getExternalStorageDirectory(), "selnotia/down_apk/keshang-1.1.apk");
		NotificationManager nm = (NotificationManager) post.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification, keyed by R.id.img, reports completion in its ticker.
		waitUntil(() -> shadowOf(nm).getNotification(R.id.img) != null
				&& shadowOf(nm).getNotification(R.id.img).tickerText.toString().contains("点击安装"));
		// The file must hold the content of the second entry in the server's "versions" array.
		String content = server.data.getJSONArray("versions").getJSONObject(1).getString("content");
		assertEquals(content, new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

		// a server that is down is told; one that goes away once the parts start leaves the download paused
		server.stop();
		// With the backend stopped, the upgrade cannot reach it, and a network-failure toast
		// shows.
		links(text)[0].onClick(text);
		clickText(dialogView(), "升级应用");
		waitUntil(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		HttpServer dropping = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		dropping.createContext("/", ex -> {
			// A request carrying a Range header is closed unanswered, while a plain request gets
			// 300 bytes, so the download fails once it asks for parts.
			if (ex.getRequestHeaders().containsKey("Range"))
				ex.close();
			else
				BackendServer.send(ex, 200, "application/vnd.android.package-archive", new byte[300]);
		});
		dropping.start();
		start.putExtra("url", "http://localhost:" + dropping.getAddress().getPort() + "/keshang-1.1.apk");
		Robolectric.buildService(UpdateDownloadService.class, start).create().startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// The service pauses the download and says so both by toast and in the notification's
		// ticker.
		waitUntil(() -> "出现下载异常，暂停 下载，点击后重新开始".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(nm).getNotification(R.id.img).tickerText.toString().startsWith("暂停"));
		dropping.stop(0);

		// a server that ignores the byte ranges still gives the whole file once; a cancel with no download is let be
		byte[] whole = new byte[300];
		// Byte i is (byte) i, which wraps after 255, so bytes 256 to 299 hold 0 to 43; a part
		// written at the wrong offset then shows up in the comparison.
		for (int i = 0; i < whole.length; i++)
			whole[i] = (byte) i;
		HttpServer ignoring = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// This server answers every request with the whole 300 bytes and ignores Range.
		ignoring.createContext("/", ex -> BackendServer.send(ex, 200, "application/vnd.android.package-archive", whole));
		ignoring.start();
		start.putExtra("url", "http://localhost:" + ignoring.getAddress().getPort() + "/whole.apk").putExtra("apk", "whole.apk");
		Robolectric.buildService(UpdateDownloadService.class, start).create().startCommand(0, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		waitUntil(() -> shadowOf(nm).getNotification(R.id.img).tickerText.toString().contains("点击安装"));
		// The saved whole.apk must match byte for byte, so the whole file is written exactly once,
		// with no repeated or missing parts.
		assertTrue(Arrays.equals(whole, Files.readAllBytes(new File(apk.getParentFile(), "whole.apk").toPath())));
		ignoring.stop(0);
		// A stop request with no download running must not fail.
		Robolectric.buildService(UpdateDownloadService.class, new Intent().putExtra("stop", true)).create().startCommand(0, 4);
	}

	// job 20: the pages links open show what they are passed and what the server holds
	@Test
	public void pagesShowTheirPosts() throws Exception {
		Intent person = new Intent().putExtra("uid", "201").putExtra("name", "Li Lei").putExtra("tx_id", "");
		Activity page = Robolectric.buildActivity(PersonalMainActivity.class, person).setup().get();
		// Person 201's page lists "Lost cat" before "Noodles worth trying", and "Where to eat"
		// does not appear.
		waitUntil(() -> screen(page.getWindow().getDecorView()).contains("Lost cat"));
		String shown = screen(page.getWindow().getDecorView());
		assertTrue(shown.indexOf("Lost cat") < shown.indexOf("Noodles worth trying"));
		assertTrue(!shown.contains("Where to eat"));

		// Stopping the server makes the channel's first load fail and show the retry line.
		server.stop();
		Intent channel = new Intent().putExtra("kind_id", "12").putExtra("kind_name", "Food");
		Activity section = Robolectric.buildActivity(SectionMainActivity.class, channel).setup().get();
		waitUntil(() -> screen(section.getWindow().getDecorView()).contains("加载失败，点击重试"));
		// A new backend replaces the stopped one in server; clicking the retry line then loads
		// channel 12's posts and shows its name.
		server = BackendServer.start(RuntimeEnvironment.getApplication());
		clickText(section.getWindow().getDecorView(), "加载失败，点击重试");
		waitUntil(() -> screen(section.getWindow().getDecorView()).contains("Where to eat"));
		assertTrue(screen(section.getWindow().getDecorView()).contains("Food"));

		// The launcher shows the "name" extra as its title.
		Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("name", "Lake Street")).setup().get();
		assertEquals("Lake Street", ((TitleLayout) main.findViewById(R.id.main_title)).getTitle());
	}
}
