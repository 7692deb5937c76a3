/*
 * Walks the shop list of a life channel, the place picker, the keyword search and the map,
 * starting from the launcher or from intents built by hand. Lists are read through their adapters
 * rather than the drawn children, so rows beyond the screen are checked too. The place picker's
 * choice reaches the list through settings and a delivered result, and the list must reorder
 * afterwards. Loading popups are detected by scanning the views the window manager holds.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.eltevio.dgc.MainActivity;

import selnotia.basic.BDShopsActivity;
import selnotia.basic.SetMyPosActivity;
import selnotia.basic.ShopListActivity;
import selnotia.basic.ShopMapActivity;
import selnotia.db.SelnotiaDbHelper;

/** Jobs 3-6: a life channel's shop list, my position, shop search, the shop map. */
public class ShopListTest extends AppTest {

	/** The launcher's "Food" life channel, opened as a person would. */
	ShopListActivity openFood() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup channels = main.findViewById(R.id.life_channel_list);
		// The launcher shows three life channels; the first one is Food.
		waitUntil(() -> channels.getChildCount() == 3);
		channels.getChildAt(0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("Food", intent.getStringExtra("title"));
		ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
		// Waits on adapter rows instead of drawn children, because the list may draw before its
		// data has arrived.
		waitUntil(() -> names(list.findViewById(R.id.shop_list_view)).length() > 0);
		return list;
	}

	/** A row of a shop list as its adapter draws it (the screen shows only the first rows). */
	static View row(View list, int i) {
		// Passing null as convertView makes the adapter build a fresh row, so positions past the
		// visible ones can be read as well.
		return ((ListView) list).getAdapter().getView(i, null, (ListView) list);
	}

	/** Whether the loading popup (LoadingPopupWindow) is up over the activity. */
	static boolean loadingShown(Activity a) {
		// The popup is a separate window, so it is found among every view the shadow window
		// manager holds rather than inside the activity's own layout.
		return ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews().stream()
				.anyMatch(v -> v.findViewById(R.id.loading_area) != null);
	}

	/** The shop names a list holds, one a line. */
	static String names(View list) {
		StringBuilder out = new StringBuilder();
		// The adapter check comes first, so a list without an adapter yields "" instead of
		// throwing.
		for (int i = 0; ((ListView) list).getAdapter() != null && i < ((ListView) list).getAdapter().getCount(); i++)
			out.append(((TextView) row(list, i).findViewById(R.id.shop_name)).getText()).append('\n');
		return out.toString();
	}

	@Test
	public void lifeChannelListsItsShopsNearestFirstOpensOneAndShares() throws Exception {
		ShopListActivity list = openFood();
		ListView shops = list.findViewById(R.id.shop_list_view);
		// Nearest first from the stored position: Lao Wang Noodles is closest and Noodle Corner
		// farthest.
		assertEquals("Lao Wang Noodles\nSunny Bakery\nGreen Leaf Hotpot\nNoodle Corner\n", names(shops));
		// A row reads name, distance, description, keywords and the address prefixed with @.
		assertEquals("Sunny Bakery\n600m\nFresh bread every morning\nfood bakery cake\n@5 Nanheyan Ave\n", screen(row(shops, 1)));
		// Position 1 is Sunny Bakery, so the info intent carries shop 103 and its distance 600m.
		shops.performItemClick(shops.getChildAt(1), 1, 1);
		Intent info = shadowOf(list).getNextStartedActivity();
		assertEquals("selnotia.basic.ShopInfoActivity", info.getComponent().getClassName());
		assertEquals("103", info.getStringExtra("shop_id"));
		assertEquals("600m", info.getStringExtra("distiance"));
		list.findViewById(R.id.inner_share_btn).performClick();
		// Sharing goes through a chooser, so the actual send intent is nested under EXTRA_INTENT.
		Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith("cs://生活频道/Food:food"));
	}

	@Test
	public void choosingAPlaceReordersTheList() throws Exception {
		ShopListActivity list = openFood();
		list.findViewById(R.id.shop_list_set_pos).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		SetMyPosActivity pos = Robolectric.buildActivity(SetMyPosActivity.class, open).setup().get();
		pos.findViewById(R.id.set_pos_search).performClick();
		// The search prompt is an AlertDialog whose custom view is the EditText.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("xidan");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ViewGroup places = pos.findViewById(R.id.set_pos_places);
		// Searching "xidan" returns a single place.
		waitUntil(() -> places.getChildCount() == 1);
		places.getChildAt(0).performClick();
		// The picked place appears as its name followed by (longitude,latitude).
		waitUntil(() -> screen(pos.findViewById(R.id.set_pos_text)).equals("Xidan(116.374,39.908)\n"));
		pos.findViewById(R.id.inner_op_btn).performClick();
		// Confirming closes the picker and has already stored the chosen longitude in settings.
		assertTrue(pos.isFinishing());
		assertEquals("116.374", new SelnotiaDbHelper(RuntimeEnvironment.getApplication()).getSettingValue("gps_lng"));
		// The result is delivered as RESULT_CANCELED, yet the list must still reorder, which it
		// does from the stored position.
		shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, shadowOf(pos).getResultIntent());
		ListView shops = list.findViewById(R.id.shop_list_view);
		// Measured from Xidan, the order changes and Noodle Corner comes first.
		waitUntil(() -> names(shops).equals("Noodle Corner\nSunny Bakery\nLao Wang Noodles\nGreen Leaf Hotpot\n"));
	}

	@Test
	public void locatingWithoutAKnownLocationSaysSo() throws Exception {
		SetMyPosActivity pos = Robolectric.buildActivity(SetMyPosActivity.class).setup().get();
		pos.findViewById(R.id.inner_op_btn).performClick();
		// The toast is posted to the main looper, so it only shows once the looper runs.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("无法取得当前位置", ShadowToast.getTextOfLatestToast());
		// With no position known, the picker stays open.
		assertTrue(!pos.isFinishing());
	}

	@Test
	public void searchFindsShopsByKeywordAndRefusesAnEmptyOne() throws Exception {
		ShopListActivity list = openFood();
		list.findViewById(R.id.shop_list_search).performClick();
		BDShopsActivity search = Robolectric.buildActivity(BDShopsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		EditText edit = search.findViewById(R.id.bd_shops_edit);
		// The search box starts out filled with the channel's keywords.
		assertEquals("food", edit.getText().toString());
		edit.setText("  ");
		search.findViewById(R.id.bd_shops_search).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		edit.setText("noodles");
		search.findViewById(R.id.bd_shops_search).performClick();
		// The loading popup is up as soon as the search starts, before any result arrives.
		assertTrue(loadingShown(search));
		ListView shops = search.findViewById(R.id.bd_shops_list);
		waitUntil(() -> names(shops).equals("Lao Wang Noodles\nNoodle Corner\n"));
		assertFalse(loadingShown(search));
		// The keyword that was searched is kept as the only suggestion.
		assertEquals("noodles\n", screen(search.findViewById(R.id.bd_shops_suggestions)));
	}

	@Test
	public void mapShowsTheShopsAroundAShop() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMapActivity.class).putExtra("shop_id", "101")
				.putExtra("shop_name", "Lao Wang Noodles").putExtra("gps_lng", 116.401).putExtra("gps_lat", 39.901).putExtra("city", "Beijing");
		ShopMapActivity map = Robolectric.buildActivity(ShopMapActivity.class, intent).setup().get();
		waitUntil(() -> ((ViewGroup) map.findViewById(R.id.shop_map_list)).getChildCount() > 0);
		// Neighbours are listed without the centre shop; distances under 1 km are shown in metres
		// and longer ones in km with one decimal.
		assertEquals("Sunny Bakery  800m\nGreen Leaf Hotpot  1.9km\nClean Home Laundry  2.4km\nNoodle Corner  2.6km\n",
				screen(map.findViewById(R.id.shop_map_list)));
		// The map view draws the centre shop first, then its neighbours in the same order.
		assertEquals("Lao Wang Noodles\nSunny Bakery\nGreen Leaf Hotpot\nClean Home Laundry\nNoodle Corner\n", screen(map.findViewById(R.id.shop_map_view)));
		map.findViewById(R.id.shop_map_toggle).performClick();
		// The toggle hides the map, leaving the list.
		assertEquals(View.GONE, map.findViewById(R.id.shop_map_view).getVisibility());
	}
}
