/* Backend stand-in: login by phone number (the sign-in service is not rebuilt), a user's orders and an order's detail, a user's collected shops. */
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.util.PhoneValidator;

class OrderRoutes {

	static void register(final BackendServer server) {
		// a valid phone number is the user's id; the user keeps the channels of the device that logged in
		server.route(R.string.login_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				String phone = p.get("phone");
				if (!PhoneValidator.isPhoneNumber(phone))
					return BackendServer.fail("wrong phone number");
				JSONObject users = server.data.getJSONObject("users");
				if (!users.has(phone))
					users.put(phone, users.has(String.valueOf(p.get("uid"))) ? users.getJSONObject(p.get("uid"))
							: new JSONObject().put("ver", 0).put("list", ""));
				return BackendServer.ok().put("uid", phone);
			}
		});
		server.route(R.string.my_order_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONArray orders = server.array("orders"), list = new JSONArray();
				for (int i = orders.length() - 1; i >= 0; i--) {
					JSONObject order = orders.getJSONObject(i);
					if (order.getString("uid").equals(p.get("uid")))
						list.put(new JSONObject(order.toString()).put("shop_name", shop(server, order).getString("name")));
				}
				return BackendServer.ok().put("list", list);
			}
		});
		server.route(R.string.order_info_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject order = BackendServer.find(server.array("orders"), "id", p.get("order_id"));
				if (order == null || !order.getString("uid").equals(p.get("uid")))
					return BackendServer.fail("no such order");
				return BackendServer.ok().put("order", order).put("shop", shop(server, order));
			}
		});
		server.route(R.string.user_shop_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject collections = server.data.optJSONObject("collections");
				JSONArray ids = collections == null ? null : collections.optJSONArray(String.valueOf(p.get("uid")));
				JSONArray list = new JSONArray();
				for (int i = 0; ids != null && i < ids.length(); i++) {
					JSONObject shop = BackendServer.find(server.array("shops"), "id", ids.getString(i));
					if (shop != null)
						list.put(shop);
				}
				return BackendServer.ok().put("list", list);
			}
		});
	}

	static JSONObject shop(BackendServer server, JSONObject order) throws Exception {
		return BackendServer.find(server.array("shops"), "id", order.getString("shop_id"));
	}
}
