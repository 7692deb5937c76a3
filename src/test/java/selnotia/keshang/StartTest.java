/*
 * Starts the launcher and checks that the device is registered, that its channel list is shown and
 * that this list is saved on the server under a version number. start() waits until the channel
 * list has rows. A later start takes the server's saved list, and falls back to the copy kept on
 * the device when the server is stopped.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.eltevio.dgc.MainActivity;

import selnotia.db.SelnotiaDbHelper;

/** Jobs 1 and 2: the launcher registers the device and lists the channels it syncs. */
public class StartTest extends AppTest {

	MainActivity start() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> ((ViewGroup) main.findViewById(R.id.channel_list)).getChildCount() > 0);
		return main;
	}

	String udid() {
		return new SelnotiaDbHelper(RuntimeEnvironment.getApplication()).getSettingValue("ibg_udid");
	}

	@Test
	public void firstStartRegistersDeviceAndKeepsItsChannelsOnServer() throws Exception {
		// The second default channel gets a null kind; it must still be listed and saved with the
		// others.
		server.data.getJSONArray("pindao_init").getJSONObject(1).put("kind", JSONObject.NULL);
		MainActivity main = start();
		String udid = udid();
		assertTrue(server.data.getJSONObject("users").has(udid));
		String shown = screen(main.findViewById(R.id.channel_list));
		assertEquals("Neighbourhood\nFood\nmarket\n", shown);
		// The version goes from 0 to 1 once the app has uploaded the list.
		waitUntil(() -> server.data.getJSONObject("users").getJSONObject(udid).getInt("ver") == 1);
		// The list is saved as a JSON string whose object wraps a list array.
		JSONArray saved = new JSONObject(server.data.getJSONObject("users").getJSONObject(udid).getString("list")).getJSONArray("list");
		assertEquals(3, saved.length());
	}

	@Test
	public void unknownDeviceIdIsRegisteredAgain() throws Exception {
		// Id 999 is unknown to the server, so the launcher has to register a new one.
		new SelnotiaDbHelper(RuntimeEnvironment.getApplication()).saveOrUpdateSetting("ibg_udid", "999", null);
		start();
		assertNotEquals("999", udid());
		assertTrue(server.data.getJSONObject("users").has(udid()));
	}

	@Test
	public void laterStartShowsTheUserListTheServerHoldsAndTheStoredOneWhenItIsDown() throws Exception {
		start();
		String udid = udid();
		waitUntil(() -> server.data.getJSONObject("users").getJSONObject(udid).getInt("ver") == 1);
		String list = "{\"ibg_udid\":\"" + udid + "\",\"list\":[{\"id\":\"p9\",\"title\":\"Saved elsewhere\",\"kind\":\"huashuo_pd\"},{\"id\":\"p8\",\"title\":\"Kindless\",\"kind\":null}]}";
		// A newer version (7) on the server, holding a list with a null kind, is what the next
		// start must show.
		server.data.getJSONObject("users").put(udid, new JSONObject().put("ver", 7).put("list", list));
		final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> screen(again.findViewById(R.id.channel_list)).equals("Saved elsewhere\nKindless\n"));
		// With the server stopped, the launcher must fall back to the list it stored from the
		// previous start.
		server.stop();
		final MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> screen(offline.findViewById(R.id.channel_list)).equals("Saved elsewhere\nKindless\n"));
	}
}
