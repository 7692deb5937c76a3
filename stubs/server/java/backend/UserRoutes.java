/* Backend stand-in: device registration, base data and the channel (pindao) lists of each user. */
package backend;

import java.util.Map;

import org.json.JSONObject;

import selnotia.keshang.R;

class UserRoutes {

	static void register(final BackendServer server) {
		server.route(R.string.register_udid_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				String udid = server.newId("");
				server.data.getJSONObject("users").put(udid, new JSONObject().put("ver", 0).put("list", ""));
				return BackendServer.ok().put("udid", udid);
			}
		});
		server.route(R.string.base_data_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				if (user(server, p) == null)
					return BackendServer.fail("unknown device").put("err", "udid-err");
				return BackendServer.ok().put("uid", p.get("uid"));
			}
		});
		server.route(R.string.pindao_init_tj_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				return BackendServer.ok().put("list", server.array("pindao_init"));
			}
		});
		server.route(R.string.pindao_get_user_list_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject user = user(server, p);
				if (user == null)
					return BackendServer.fail("unknown user");
				return BackendServer.ok().put("ver", user.getInt("ver")).put("list", user.getString("list"));
			}
		});
		server.route(R.string.pindao_save_user_pindaolist_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject user = user(server, p);
				if (user == null || p.get("list") == null)
					return BackendServer.fail("unknown user or no list");
				user.put("list", p.get("list")).put("ver", user.getInt("ver") + 1);
				return BackendServer.ok().put("ver", user.getInt("ver"));
			}
		});
	}

	/** The registered user named by the request's uid, or null. */
	static JSONObject user(BackendServer server, Map<String, String> p) throws Exception {
		String uid = p.get("uid");
		return uid == null ? null : server.data.getJSONObject("users").optJSONObject(uid);
	}
}
