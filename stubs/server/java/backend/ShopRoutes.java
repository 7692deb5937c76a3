/* Backend stand-in: life channels, shops by keywords near a position, shop search, place search, shops around a point. */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.util.GeoDistance;

public class ShopRoutes {
	/** Shops around a point: within this many metres. */
	static final int AROUND_METERS = 3000;

	static void register(final BackendServer server) {
		server.route(R.string.life_channels_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				return BackendServer.ok().put("list", server.array("life_channels"));
			}
		});
		// shops having any of the keywords, nearest first, a page from offset
		server.route(R.string.shop_list_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				final String[] words = p.containsKey("keywords") ? p.get("keywords").trim().toLowerCase().split("\\s+") : new String[0];
				List<JSONObject> found = near(server, p, new Filter() {
					public boolean accept(JSONObject shop) {
						List<String> own = java.util.Arrays.asList(shop.optString("keywords").toLowerCase().split("\\s+"));
						for (String w : words)
							if (own.contains(w))
								return true;
						return false;
					}
				});
				int offset = p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0;
				int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 10;
				JSONArray list = new JSONArray();
				for (int i = offset; i < found.size() && i < offset + limit; i++)
					list.put(found.get(i));
				return BackendServer.ok().put("list", list).put("offset", offset).put("more", offset + limit < found.size());
			}
		});
		// shops whose name, keywords, notice or address hold every word of the text, nearest first
		server.route(R.string.shop_search_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				String text = p.containsKey("keyword") ? p.get("keyword").trim().toLowerCase() : "";
				if (text.isEmpty())
					return BackendServer.fail("no keyword");
				final String[] words = text.split("\\s+");
				return BackendServer.ok().put("list", new JSONArray(near(server, p, new Filter() {
					public boolean accept(JSONObject shop) {
						String all = (shop.optString("name") + " " + shop.optString("keywords") + " " + shop.optString("notice") + " "
								+ shop.optString("address")).toLowerCase();
						for (String w : words)
							if (!all.contains(w))
								return false;
						return true;
					}
				})));
			}
		});
		server.route(R.string.shop_around_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				return BackendServer.ok().put("list", new JSONArray(near(server, p, null)));
			}
		});
		server.route(R.string.place_search_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				String name = p.containsKey("name") ? p.get("name").trim().toLowerCase() : "";
				JSONArray places = server.array("places"), list = new JSONArray();
				for (int i = 0; i < places.length(); i++)
					if (!name.isEmpty() && places.getJSONObject(i).getString("name").toLowerCase().contains(name))
						list.put(places.getJSONObject(i));
				return BackendServer.ok().put("list", list);
			}
		});
	}

	interface Filter {
		boolean accept(JSONObject shop);
	}

	/** The summaries of the accepted shops (with filter null: those within AROUND_METERS), nearest to lng/lat first; liked: collected by phone_uid. */
	static List<JSONObject> near(BackendServer server, Map<String, String> p, Filter filter) throws Exception {
		double lng = Double.parseDouble(p.get("lng")), lat = Double.parseDouble(p.get("lat"));
		JSONArray shops = server.array("shops"), mine = ShopInfoRoutes.collections(server, p);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < shops.length(); i++) {
			JSONObject summary = shopSummary(shops.getJSONObject(i), lng, lat);
			summary.put("liked", ShopInfoRoutes.indexOf(mine, summary.getString("id")) >= 0);
			if (filter == null ? summary.getInt("distance") <= AROUND_METERS : filter.accept(shops.getJSONObject(i)))
				found.add(summary);
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return a.optInt("distance") - b.optInt("distance");
			}
		});
		return found;
	}

	/** What a shop list shows of a shop: id, name, keywords, notice, address, city, phone, img_id, lng, lat and distance (metres from lng/lat). */
	public static JSONObject shopSummary(JSONObject shop, double lng, double lat) throws Exception {
		JSONObject s = new JSONObject();
		for (String key : new String[] { "id", "name", "keywords", "notice", "address", "city", "phone", "img_id", "lng", "lat" })
			s.put(key, shop.opt(key));
		return s.put("distance", (int) GeoDistance.distanceMeters(lng, lat, shop.getDouble("lng"), shop.getDouble("lat")));
	}
}
