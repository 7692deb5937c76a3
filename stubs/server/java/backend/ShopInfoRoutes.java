/*
 * Backend stand-in: a shop's detail and price list, collected shops per user ("collections": {uid: [shop ids]}),
 * the call log ("calls") and chat with a shop ("shop_im_msgs"; each message sent gets the shop's next reply
 * from its "replies" in the data file).
 */
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;

class ShopInfoRoutes {

	static void register(final BackendServer server) {
		server.route(R.string.shop_info_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject shop = BackendServer.find(server.array("shops"), "id", p.get("shop_id"));
				if (shop == null)
					return BackendServer.fail("unknown shop");
				return BackendServer.ok().put("shop", shop).put("collected", indexOf(collections(server, p), p.get("shop_id")) >= 0);
			}
		});
		server.route(R.string.collect_shop_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONArray list = collections(server, p);
				if (list == null || BackendServer.find(server.array("shops"), "id", p.get("shop_id")) == null)
					return BackendServer.fail("unknown user or shop");
				if (indexOf(list, p.get("shop_id")) >= 0)
					return BackendServer.fail("already collected");
				list.put(p.get("shop_id"));
				return BackendServer.ok();
			}
		});
		server.route(R.string.cancel_collect_shop_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONArray list = collections(server, p);
				int i = indexOf(list, p.get("shop_id"));
				if (i < 0)
					return BackendServer.fail("not collected");
				list.remove(i);
				return BackendServer.ok();
			}
		});
		server.route(R.string.shop_call_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				if (BackendServer.find(server.array("shops"), "id", p.get("shop_id")) == null)
					return BackendServer.fail("unknown shop");
				server.array("calls").put(new JSONObject().put("shop_id", p.get("shop_id")).put("phone_uid", p.get("phone_uid"))
						.put("phone", p.get("phone")).put("time", System.currentTimeMillis() / 1000));
				return BackendServer.ok();
			}
		});
		server.route(R.string.shop_service_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject shop = BackendServer.find(server.array("shops"), "id", p.get("shop_id"));
				if (shop == null)
					return BackendServer.fail("unknown shop");
				return BackendServer.ok().put("shop", shop).put("list", shop.getJSONArray("services"));
			}
		});
		server.route(R.string.shop_im_send_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject shop = BackendServer.find(server.array("shops"), "id", p.get("shop_id"));
				String msg = p.get("msg"), uid = p.get("phone_uid");
				if (shop == null || uid == null || uid.isEmpty() || msg == null || msg.trim().isEmpty())
					return BackendServer.fail("unknown shop or user, or no message");
				int sent = add(server, p, "user", msg);
				JSONArray replies = shop.optJSONArray("replies");
				if (replies != null && replies.length() > 0)
					add(server, p, "shop", replies.getString((sent - 1) % replies.length()));
				return messagesAfter(server, p);
			}
		});
		server.route(R.string.shop_im_get_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				return messagesAfter(server, p);
			}
		});
	}

	/** The user's collected shop ids (created for a registered device id), or null. */
	static JSONArray collections(BackendServer server, Map<String, String> p) throws Exception {
		String uid = p.get("phone_uid");
		if (uid == null || uid.isEmpty())
			return null;
		if (!server.data.has("collections"))
			server.data.put("collections", new JSONObject());
		JSONObject all = server.data.getJSONObject("collections");
		if (!all.has(uid))
			all.put(uid, new JSONArray());
		return all.getJSONArray(uid);
	}

	static int indexOf(JSONArray list, String value) {
		for (int i = 0; list != null && i < list.length(); i++)
			if (list.optString(i).equals(value))
				return i;
		return -1;
	}

	/** Stores a message of the chat between the user and the shop; returns how many the same side has sent. */
	static int add(BackendServer server, Map<String, String> p, String from, String msg) throws Exception {
		JSONArray all = server.array("shop_im_msgs");
		all.put(new JSONObject().put("msg_id", server.newId("")).put("shop_id", p.get("shop_id"))
				.put("phone_uid", p.get("phone_uid")).put("from", from).put("msg", msg)
				.put("save_time", System.currentTimeMillis() / 1000));
		int count = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if (m.getString("shop_id").equals(p.get("shop_id")) && m.getString("phone_uid").equals(p.get("phone_uid"))
					&& m.getString("from").equals(from))
				count++;
		}
		return count;
	}

	/** The user's shop messages with an id above msg_id, whatever their shop, oldest first. */
	static JSONObject messagesAfter(BackendServer server, Map<String, String> p) throws Exception {
		JSONArray all = server.array("shop_im_msgs"), list = new JSONArray();
		long after = p.get("msg_id") == null ? -1 : Long.parseLong(p.get("msg_id"));
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if (m.getString("phone_uid").equals(String.valueOf(p.get("phone_uid"))) && m.getLong("msg_id") > after)
				list.put(m);
		}
		return BackendServer.ok().put("list", list);
	}
}
