/*
 * Checks a shop's info page, its service page and the chat with a shop, each reached through
 * clicks and the intents they start, and compares the results with the server's JSON arrays. The
 * @Before hook registers UID both as a server user and as the device id in local settings, so
 * every request the app makes carries that id. login_phone stays unset until a test stores it.
 * info() refreshes shop from the id carried by the started intent, so later assertions compare
 * against the shop that was actually opened.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import selnotia.basic.HttpImActivity;
import selnotia.basic.ShopInfoActivity;
import selnotia.basic.ShopListActivity;
import selnotia.basic.ShopServiceActivity;
import selnotia.basic.UserLoginActivity;
import selnotia.db.SelnotiaDbHelper;

/** Jobs 8, 9, 10: a shop's info (collect, call), its price list, and chat with it. */
public class ShopInfoTest extends AppTest {
	/**
	 * Serves as device id and collection key, and also as the logged-in phone once a test stores
	 * it as login_phone.
	 */
	static final String UID = "13912345678";
	/**
	 * Starts as the first shop in the fixture. info() replaces it with the opened shop, and the
	 * chat test swaps it before calling chat() again, because chat() opens whichever shop this
	 * holds.
	 */
	JSONObject shop;
	/**
	 * The distance extra the list passed to the info page, compared against the info screen's
	 * text.
	 */
	String distance;
	SelnotiaDbHelper settings;

	@Before
	public void user() throws Exception {
		shop = server.array("shops").getJSONObject(0);
		// A user with version 0 and an empty list, the same shape as the user records written in
		// the other test classes.
		server.data.getJSONObject("users").put(UID, new JSONObject().put("ver", 0).put("list", ""));
		settings = new SelnotiaDbHelper(RuntimeEnvironment.getApplication());
		settings.saveOrUpdateSetting("ibg_udid", UID, null);
	}

	<T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume, so its first fetches start
		// before this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The first shop of the "food" life channel's list, opened as a person would. */
	ShopInfoActivity info() throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class).putExtra("title", "Food").putExtra("keywords", "food");
		ShopListActivity list = open(ShopListActivity.class, it);
		ListView shops = list.findViewById(R.id.shop_list_view);
		waitUntil(() -> shops.getChildCount() > 0);
		// Clicks row 0, passing the row's view, position 0 and id 0.
		shops.performItemClick(shops.getChildAt(0), 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		// Looked up by id on the server so the test holds the same record the info page loads.
		shop = BackendServer.find(server.array("shops"), "id", opened.getStringExtra("shop_id"));
		// Read under the key spelled exactly as the list activity puts it.
		distance = opened.getStringExtra("distiance");
		ShopInfoActivity a = open(ShopInfoActivity.class, opened);
		// The notice appearing marks the end of the info fetch.
		waitUntil(() -> shown(a).contains(shop.getString("notice")));
		return a;
	}

	static String shown(Activity a) {
		return screen(a.getWindow().getDecorView());
	}

	static void confirm() {
		// Collecting and cancelling both ask for confirmation in an AlertDialog; this presses its
		// positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	JSONArray collections() throws Exception {
		// optJSONArray gives null until UID has any collection entry, which is why the first wait
		// checks for null.
		return server.data.getJSONObject("collections").optJSONArray(UID);
	}

	@Test
	public void infoShowsTheShopAndCollectingThenCancellingChangesServerAndScreen() throws Exception {
		ShopInfoActivity a = info();
		String text = shown(a);
		assertTrue(text, text.contains(shop.getString("address")) && text.contains(shop.getString("phone")) && text.contains(distance));
		a.findViewById(R.id.si_more).performClick();
		assertTrue(shown(a).contains(shop.getString("intro")));
		TextView collect = a.findViewById(R.id.si_collect);
		assertEquals(a.getString(R.string.si_collect), collect.getText().toString());

		collect.performClick();
		confirm();
		// Waits on both the server array and the button label, since the stored change and the
		// label update need not arrive together.
		waitUntil(() -> collections() != null && collections().length() == 1
				&& collect.getText().toString().equals(a.getString(R.string.si_cancel_collect)));
		assertEquals(shop.getString("id"), collections().getString(0));
		assertEquals(a.getString(R.string.si_collect_ok), ShadowToast.getTextOfLatestToast());

		collect.performClick();
		confirm();
		// Cancelling empties the array but keeps the key, so collections() is non-null here.
		waitUntil(() -> collections().length() == 0 && collect.getText().toString().equals(a.getString(R.string.si_collect)));
	}

	@Test
	public void callIsRefusedWhenNotLoggedInAndDialsWhenLoggedIn() throws Exception {
		ShopInfoActivity a = info();
		a.findViewById(R.id.si_call).performClick();
		// Without login_phone the call is refused: the login screen starts and a toast explains
		// why.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(a.getString(R.string.si_login_first), ShadowToast.getTextOfLatestToast());

		// Stores login_phone directly instead of going through the login screen.
		settings.saveOrUpdateSetting("login_phone", UID, null);
		a.findViewById(R.id.si_call).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		// The info page places the call itself with ACTION_CALL, while the service page below only
		// opens the dialer with ACTION_DIAL.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + shop.getString("phone"), call.getDataString());
		// Each call is also recorded on the server under the caller's phone_uid.
		waitUntil(() -> server.array("calls").length() == 1);
		assertEquals(UID, server.array("calls").getJSONObject(0).getString("phone_uid"));
	}

	@Test
	public void servicePageFromInfoListsPricesDialsAndOpensChat() throws Exception {
		ShopInfoActivity a = info();
		a.findViewById(R.id.si_service).performClick();
		ShopServiceActivity s = open(ShopServiceActivity.class, shadowOf(a).getNextStartedActivity());
		JSONObject first = shop.getJSONArray("services").getJSONObject(0);
		// Each price line is the service name, four spaces, ￥ and the price.
		waitUntil(() -> shown(s).contains(first.getString("name") + "    ￥" + first.getString("price")));

		s.findViewById(R.id.ss_order).performClick();
		// Ordering is not offered; the button only shows a dialog whose title says so.
		assertEquals("暂不支持订单功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		s.findViewById(R.id.ss_call).performClick();
		Intent dial = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + shop.getString("phone"), dial.getDataString());
		// Opening the dialer from the service page is also recorded as a call on the server.
		waitUntil(() -> server.array("calls").length() == 1);
		s.findViewById(R.id.ss_chat).performClick();
		Intent chat = shadowOf(s).getNextStartedActivity();
		assertEquals(HttpImActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(shop.getString("id"), chat.getStringExtra("shop_id"));
	}

	@Test
	public void servicePageOfAnUnknownShopSaysSo() throws Exception {
		// Shop id 999 is not in the fixture, so the server refuses it.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopServiceActivity.class).putExtra("shop_id", "999");
		ShopServiceActivity s = open(ShopServiceActivity.class, it);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The dialog shows the server's message and the page shows the app's own load-failed text.
		assertEquals("unknown shop", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(shown(s).contains(s.getString(R.string.si_load_failed)));
	}

	/** The chat, once its first fetch of the shop's messages has been shown (a person types after that). */
	HttpImActivity chat() throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), HttpImActivity.class);
		it.putExtra("shop_id", shop.getString("id")).putExtra("shop_name", shop.getString("name"));
		HttpImActivity c = open(HttpImActivity.class, it);
		// Reads the private field loading by reflection; waiting until it is false keeps the first
		// fetch from landing after, and redrawing over, the messages sent next.
		Field loading = HttpImActivity.class.getDeclaredField("loading");
		loading.setAccessible(true);
		waitUntil(() -> !loading.getBoolean(c));
		return c;
	}

	static void send(HttpImActivity c, String msg) {
		((EditText) c.findViewById(R.id.im_edit)).setText(msg);
		c.findViewById(R.id.im_send).performClick();
	}

	@Test
	public void twoMessagesAreStoredShownInOrderAndStillThereWhenReopened() throws Exception {
		JSONArray replies = shop.getJSONArray("replies");
		// The shop answers each message with the next entry of its replies. 1 % length picks the
		// second reply, or wraps to the first when the shop has just one (1 % 1 = 0).
		String expected = "Hello\n" + replies.getString(0) + "\nSecond\n" + replies.getString(1 % replies.length()) + "\n";
		JSONObject other = server.array("shops").getJSONObject(1);
		// A message from another shop to the same user, so the test can show one shop's chat
		// leaves it out.
		server.array("shop_im_msgs").put(new JSONObject().put("msg_id", server.newId("")).put("shop_id", other.getString("id"))
				.put("phone_uid", UID).put("from", "shop").put("msg", "Your cake is ready").put("save_time", 1700000000));
		HttpImActivity c = chat();
		send(c, "Hello");
		waitUntil(() -> shown(c).contains(replies.getString(0)));
		send(c, "Second");
		// Five messages: the seeded one, the two sent here and the two replies.
		waitUntil(() -> server.array("shop_im_msgs").length() == 5 && messages(c).equals(expected));

		HttpImActivity again = chat();
		assertEquals(expected, messages(again));
		// chat() builds its intent from shop, so this reopens the chat with the other shop.
		shop = other;
		assertEquals("Your cake is ready\n", messages(chat()));
	}

	/** The chat's message texts, one a line (the time lines left out). */
	static String messages(HttpImActivity c) {
		// Drops every line made only of digits, colons, spaces and hyphens (a time line such as
		// "12:30"), leaving the message texts.
		return screen(c.findViewById(R.id.im_list)).replaceAll("(?m)^[0-9: -]+\n", "");
	}

	@Test
	public void anEmptyMessageIsNotSent() throws Exception {
		HttpImActivity c = chat();
		// A message of spaces alone counts as empty, so it is refused before any request is made.
		send(c, "  ");
		assertEquals(c.getString(R.string.im_empty), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, server.array("shop_im_msgs").length());
	}
}
