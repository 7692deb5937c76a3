/* Backend stand-in: image uploads (kept in memory), images served by id, and a user's images page by page. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.Base64;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;

class ImageRoutes {

	static void register(final BackendServer server) {
		server.route(R.string.image_upload_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				String uid = p.get("uid"), img = p.get("img");
				if (uid == null || img == null || Base64.getDecoder().decode(img).length == 0)
					return BackendServer.fail("no uid or no image");
				String id = server.newId("img");
				server.array("images").put(new JSONObject().put("id", id).put("uid", uid)
						.put("time", System.currentTimeMillis() / 1000).put("data", img));
				return BackendServer.ok().put("id", id);
			}
		});
		server.route(R.string.user_imgs_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				int begin = Integer.parseInt(p.get("begin")), plen = Integer.parseInt(p.get("plen"));
				JSONArray images = server.array("images"), list = new JSONArray();
				int n = 0;
				// newest first
				for (int i = images.length() - 1; i >= 0 && list.length() < plen; i--) {
					JSONObject image = images.getJSONObject(i);
					if (image.getString("uid").equals(p.get("uid")) && n++ >= begin)
						list.put(new JSONObject().put("id", image.getString("id")).put("time", image.getLong("time")));
				}
				if (list.length() == 0)
					return BackendServer.fail("no more images").put("not_have", true);
				return BackendServer.ok().put("list", list);
			}
		});
		server.raw(R.string.image_url, new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				JSONObject image;
				try {
					synchronized (server) {
						image = BackendServer.find(server.array("images"), "id", BackendServer.params(exchange).get("id"));
					}
				} catch (Exception e) {
					image = null;
				}
				if (image == null)
					BackendServer.send(exchange, 404, "text/plain", "no such image".getBytes("UTF-8"));
				else
					BackendServer.send(exchange, 200, "image/jpeg", Base64.getDecoder().decode(image.optString("data")));
			}
		});
	}
}
