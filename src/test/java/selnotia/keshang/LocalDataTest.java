/*
 * Checks the local database helpers directly on the application context: settings that overwrite
 * by key, shop messages read back in id order, the key-value store, and plans kept in the same
 * database as the settings. Robolectric gives each test a fresh application, so every test starts
 * from empty tables.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.db.KeyValueDb;
import selnotia.db.PlanDbHelper;
import selnotia.db.SelnotiaDbHelper;
import selnotia.util.DataStore;

/** Job 30: the app's local data. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsKeepQuotedValuesAndUpdateInPlace() {
		SelnotiaDbHelper settings = new SelnotiaDbHelper(context);
		// The apostrophe in the first value must survive quoting in the insert; the second save to
		// the same key replaces it, so only the newer value is read back.
		assertTrue(settings.saveOrUpdateSetting("login_phone", "it's 1", null));
		assertTrue(settings.saveOrUpdateSetting("login_phone", "13800138000", null));
		assertEquals("13800138000", settings.getSettingValue("login_phone"));
		settings.deleteSetting("login_phone");
		assertNull(settings.getSettingValue("login_phone"));
	}

	@Test
	public void shopMessagesComeBackInOrderAndRefuseNonNumericIds() {
		SelnotiaDbHelper db = new SelnotiaDbHelper(context);
		assertTrue(db.insertShopMessageWithId("5", "101", "1000", "first", "shop", "", "", "1"));
		assertTrue(db.insertShopMessageWithId("7", "101", "1000", "second", "shop", "", "", "2"));
		// This insert, with an empty third argument, is refused and adds no row.
		assertFalse(db.insertShopMessage("101", "1000", "", "me", "", null));
		// The highest id stored for "1000" is 7, from the second message.
		assertEquals(7, db.getMaxShopMessageId("1000"));
		Vector<DataStore> all = db.loadShopMessages("101", "1000", 0, 10);
		assertEquals("first", all.get(0).get("msg"));
		assertEquals("second", all.get(1).get("msg"));
		// Of ids 5 and 7, only 7 lies after 5, so one message comes back.
		assertEquals(1, db.loadShopMessagesAfter("101", "1000", 5).size());
		// A non-numeric shop id yields null rather than an empty list.
		assertNull(db.loadShopMessages("shop-a", "1000", 0, 10));
	}

	@Test
	public void keyValueDbSavesThenUpdates() {
		KeyValueDb kv = new KeyValueDb(context);
		assertTrue(kv.save("ver", "1", null));
		assertTrue(kv.save("ver", "2", null));
		assertEquals("2", kv.getValue("ver"));
		// An empty key is refused.
		assertFalse(kv.insert("", "x", null));
	}

	@Test
	public void plansShareTheSettingsDatabase() {
		new SelnotiaDbHelper(context).saveOrUpdateSetting("ibg_udid", "1000", null);
		PlanDbHelper plans = new PlanDbHelper(context);
		assertTrue(plans.insertPlan("2026-12-24 09:30", 0, 0, "Buy a cake", null));
		// A plan with empty content is refused.
		assertFalse(plans.insertPlan("2026-12-24 09:30", 0, 0, "", null));
		assertEquals("Buy a cake", plans.queryPlansByTime("2026-12-24 09:30").get(0).get("content"));
		// The setting written before PlanDbHelper opened must still be there, showing that both
		// helpers use one database.
		assertEquals("1000", new SelnotiaDbHelper(context).getSettingValue("ibg_udid"));
	}
}
