/*
 * Covers logging in from the launcher, including the retry offered when the server is down, the
 * user's orders and an order's details, and the shops the user has collected. loggedIn() fakes an
 * existing login by storing the phone number both as device id and as login_phone and registering
 * it on the server. Tests that stop the server start a new one and assign it to server, and call
 * loggedIn() again because the new server has none of the old data. open and started take the next
 * started intent, check its class and build that activity.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.eltevio.dgc.MainActivity;

import selnotia.basic.MyOrderActivity;
import selnotia.basic.MyOrderInfoActivity;
import selnotia.basic.ShopInfoActivity;
import selnotia.basic.UserLoginActivity;
import selnotia.basic.UserShopActivity;
import selnotia.db.SelnotiaDbHelper;
import selnotia.widget.LoadingDialog;

/** Jobs 11, 12 and 13: login from the launcher, my orders and an order's detail, my collected shops. */
public class UserTest extends AppTest {
	/**
	 * Used as device id, login phone and the key of the user's server data; the fixture's first
	 * orders belong to it.
	 */
	static final String PHONE = "13800138000";

	SelnotiaDbHelper settings() {
		return new SelnotiaDbHelper(RuntimeEnvironment.getApplication());
	}

	void loggedIn() throws Exception {
		// The device id and the login phone are set to the same number, which is how a finished
		// login leaves them.
		settings().saveOrUpdateSetting("ibg_udid", PHONE, null);
		settings().saveOrUpdateSetting("login_phone", PHONE, null);
		server.data.getJSONObject("users").put(PHONE, new JSONObject().put("ver", 0).put("list", ""));
	}

	/** Clicks a view and builds the activity it starts, checking its class. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
		from.findViewById(viewId).performClick();
		return started(from, type);
	}

	/**
	 * Takes the next queued intent, so each call must match exactly one click that started an
	 * activity.
	 */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(type, it).setup().get();
	}

	static String shown(Activity a) {
		return screen(a.getWindow().getDecorView());
	}

	@Test
	public void loginFromLauncherRefusesWrongNumberThenLogsIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for device registration so the login below starts from a registered device.
		waitUntil(() -> settings().getSettingValue("ibg_udid") != null);
		UserLoginActivity login = open(main, R.id.main_login, UserLoginActivity.class);
		EditText phone = (EditText) login.findViewById(R.id.login_phone);
		phone.setText("12345");
		login.findViewById(R.id.login_btn).performClick();
		// A five-digit number is rejected on the screen itself, and the login stays open.
		assertTrue(shown(login).contains("请输入正确的手机号码"));
		phone.setText(PHONE);
		login.findViewById(R.id.login_btn).performClick();
		waitUntil(login::isFinishing);
		assertEquals(PHONE, settings().getSettingValue("login_phone"));
		// After login the device id is replaced by the phone number.
		assertEquals(PHONE, settings().getSettingValue("ibg_udid"));
		assertTrue(server.data.getJSONObject("users").has(PHONE));
	}

	@Test
	public void loginWaitsInALoadingDialogWhoseRetryLogsInOnceTheServerIsBack() throws Exception {
		server.stop();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
		login.findViewById(R.id.login_btn).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		// The dialog starts with no text and shows the failure-and-retry text only after the
		// request fails.
		assertEquals("", screen(loading.getWindow().getDecorView()));
		waitUntil(() -> screen(loading.getWindow().getDecorView()).equals("加载失败，点击重试\n"));
		// Starts a new backend and stores it in server so later checks read the live one.
		server = backend.BackendServer.start(RuntimeEnvironment.getApplication());
		loading.findViewById(R.id.retInfo).performClick();
		// Tapping retry clears the text again while the new request runs.
		assertEquals("", screen(loading.getWindow().getDecorView()));
		waitUntil(login::isFinishing);
		assertFalse(loading.isShowing());
		assertEquals(PHONE, settings().getSettingValue("login_phone"));
	}

	@Test
	public void myOrdersListTheUsersOrdersAndAnOrderShowsItsItems() throws Exception {
		loggedIn();
		// A fractional item is added to the first order so the detail screen has to multiply 0.1
		// by 1.5.
		server.data.getJSONArray("orders").getJSONObject(0).getJSONArray("items")
				.put(new JSONObject().put("name", "Tea").put("price", "0.1").put("unit", "g").put("count", "1.5"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_my_orders).performClick();
		// The controller is kept so the screen can be paused and resumed later, which makes it
		// reload.
		ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		MyOrderActivity orders = screen.get();
		ListView list = (ListView) orders.findViewById(R.id.order_list);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		String text = shown(orders);
		// Each order shows the shop with its total in ￥, then its status in brackets.
		assertTrue(text, text.contains("Sunny Bakery(￥168)\n[未处理]") && text.contains("Lao Wang Noodles(￥51)\n[已接受]"));
		list.performItemClick(null, 1, 1);
		MyOrderInfoActivity info = started(orders, MyOrderInfoActivity.class);
		waitUntil(() -> shown(info).contains("￥51"));
		text = shown(info);
		// Each line total is price × count: 18 × 2 = 36.0, 15 × 1 = 15.0 and 0.1 × 1.5 = 0.15.
		assertTrue(text, text.contains("Lao Wang Noodles") && text.contains("[已接受]") && text.contains("Beef noodles(￥18/bowl ×2)\n￥36.0")
				&& text.contains("Dumplings (12)(￥15/plate ×1)\n￥15.0") && text.contains("Tea(￥0.1/g ×1.5)\n￥0.15\n"));
		MyOrderActivity back = open(info, R.id.order_to_orders, MyOrderActivity.class);
		// Returning from an order opens the list with user_start set to true.
		assertTrue(back.getIntent().getBooleanExtra("user_start", false));

		settings().deleteSetting("login_phone");
		// After the logout, resuming reloads the list, which becomes empty.
		screen.pause().resume();
		assertEquals(0, list.getAdapter().getCount());
		UserLoginActivity login = open(orders, R.id.login_btn, UserLoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13900139000");
		login.findViewById(R.id.login_btn).performClick();
		waitUntil(login::isFinishing);
		screen.pause().resume();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertTrue(shown(orders).contains("Green Leaf Hotpot(￥128)\n[已拒绝]"));
	}

	@Test
	public void myOrdersAskToLogInFirst() throws Exception {
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		assertTrue(shown(orders).contains("请先登录帐号"));
		open(orders, R.id.login_btn, UserLoginActivity.class);
	}

	@Test
	public void ordersThatFailToLoadAreRetried() throws Exception {
		loggedIn();
		// Stopped after loggedIn, so the first load fails while the user already counts as logged
		// in.
		server.stop();
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		waitUntil(() -> shown(orders).contains("加载失败，请重试"));
		server = backend.BackendServer.start(RuntimeEnvironment.getApplication());
		// The new server starts without the user, so it is registered again before the retry.
		loggedIn();
		orders.findViewById(R.id.retry_btn).performClick();
		waitUntil(() -> shown(orders).contains("Lao Wang Noodles(￥51)"));
	}

	@Test
	public void shopCollectedInItsInfoPageIsInMyCollectedShops() throws Exception {
		loggedIn();
		ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("shop_id", "102")).setup().get();
		waitUntil(() -> shown(shop).contains("Green Leaf Hotpot"));
		shop.findViewById(R.id.si_collect).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Collecting adds shop 102 under the phone number on the server.
		waitUntil(() -> server.data.getJSONObject("collections").getJSONArray(PHONE).length() == 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserShopActivity mine = open(main, R.id.main_user_shops, UserShopActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.shop_list);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertTrue(shown(mine).contains("Green Leaf Hotpot\n"));
		// Tapping the only collected shop opens its info page with id 102.
		list.performItemClick(null, 0, 0);
		assertEquals("102", started(mine, ShopInfoActivity.class).getIntent().getStringExtra("shop_id"));
	}
}
