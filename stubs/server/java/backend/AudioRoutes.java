/* Backend stand-in: voice recordings. Stores an upload (in memory) with its length, serves it by id, lists a user's recordings page by page. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;

class AudioRoutes {

	static void register(final BackendServer server) {
		server.route(R.string.audio_upload_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				if (UserRoutes.user(server, p) == null)
					return BackendServer.fail("unknown user");
				String data = p.get("data");
				if (data == null || data.isEmpty())
					return BackendServer.fail("empty recording");
				String id = server.newId("");
				server.array("audios").put(new JSONObject().put("id", id).put("uid", p.get("uid"))
						.put("len", Long.parseLong(p.get("len"))).put("time", System.currentTimeMillis() / 1000)
						.put("data", data));
				return BackendServer.ok().put("id", id);
			}
		});
		server.raw(R.string.audio_get_url, new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = null;
				try {
					synchronized (server) {
						JSONObject audio = BackendServer.find(server.array("audios"), "id", BackendServer.params(exchange).get("id"));
						if (audio != null)
							body = Base64.getDecoder().decode(audio.getString("data"));
					}
				} catch (Exception e) {
					body = null;
				}
				if (body == null)
					BackendServer.send(exchange, 404, "text/plain", new byte[0]);
				else
					BackendServer.send(exchange, 200, "audio/amr", body);
			}
		});
		server.route(R.string.user_audios_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				if (UserRoutes.user(server, p) == null)
					return BackendServer.fail("unknown user").put("not_have", false);
				JSONArray all = server.array("audios");
				List<JSONObject> mine = new ArrayList<JSONObject>();
				for (int i = 0; i < all.length(); i++)
					if (all.getJSONObject(i).getString("uid").equals(p.get("uid")))
						mine.add(all.getJSONObject(i));
				// newest first
				Collections.sort(mine, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.optLong("time"), a.optLong("time"));
					}
				});
				int begin = Integer.parseInt(p.get("begin"));
				int end = Math.min(mine.size(), begin + Integer.parseInt(p.get("plen")));
				if (begin >= end)
					return BackendServer.fail("no recordings").put("not_have", true);
				JSONArray list = new JSONArray();
				for (JSONObject a : mine.subList(begin, end))
					list.put(new JSONObject().put("id", a.get("id")).put("len", a.get("len")).put("time", a.get("time")));
				return BackendServer.ok().put("list", list);
			}
		});
	}
}
