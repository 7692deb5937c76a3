/* Backend stand-in: the current system tip, answered to a device that has not seen its version yet. */
package backend;

import java.util.Map;

import org.json.JSONObject;

import selnotia.keshang.R;

class TipsRoutes {

	static void register(final BackendServer server) {
		server.route(R.string.system_tips_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject tip = server.data.optJSONObject("system_tip");
				String ver = p.get("ver");
				if (tip == null || (ver != null && Long.parseLong(ver) >= tip.getLong("ver")))
					return BackendServer.fail("no new tip").put("not_have", true);
				JSONObject answer = BackendServer.ok();
				for (String key : new String[] { "tip_id", "title", "content", "ver", "save_time_i", "expire_time" })
					answer.put(key, tip.get(key));
				return answer;
			}
		});
	}
}
