/*
 * Backend stand-in: the posts' side beyond what portal links open: the latest posts (newest first, each
 * with a short excerpt; only a person's or a channel's when uid or kind_id is sent), new posts and replies,
 * stored under their post. Uses the "posts" PortalRoutes serves.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;

class PostRoutes {
	static final int LATEST = 5;

	static void register(final BackendServer server) {
		server.route(R.string.latest_posts_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				List<JSONObject> found = new ArrayList<JSONObject>();
				JSONArray posts = server.array("posts");
				for (int i = 0; i < posts.length(); i++)
					if (matches(posts.getJSONObject(i), p, "uid") && matches(posts.getJSONObject(i), p, "kind_id"))
						found.add(posts.getJSONObject(i));
				Collections.sort(found, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.optLong("create_time"), a.optLong("create_time"));
					}
				});
				JSONArray list = new JSONArray();
				for (JSONObject post : found.subList(0, Math.min(LATEST, found.size()))) {
					String text = post.getString("text");
					list.put(new JSONObject().put("id", post.get("id")).put("kind", post.get("kind")).put("uid", post.get("uid"))
							.put("name", post.get("name")).put("tx_id", post.get("tx_id")).put("subject", post.get("subject"))
							.put("create_time", post.get("create_time"))
							.put("simple", text.length() > 30 ? text.substring(0, 30) + "…" : text));
				}
				return BackendServer.ok().put("list", list);
			}
		});
		server.route(R.string.post_reply_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject post = BackendServer.find(server.array("posts"), "id", String.valueOf(p.get("post_id")));
				String text = p.containsKey("text") ? p.get("text").trim() : "";
				if (post == null)
					return BackendServer.fail("no such post");
				if (text.isEmpty() || !p.containsKey("uid"))
					return BackendServer.fail("the reply is empty");
				JSONObject reply = new JSONObject().put("id", server.newId("")).put("uid", p.get("uid"))
						.put("name", name(p.get("uid"))).put("text", text).put("create_time", System.currentTimeMillis() / 1000);
				post.getJSONArray("replies").put(reply);
				return BackendServer.ok().put("reply", reply);
			}
		});
		server.route(R.string.post_new_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				String text = p.containsKey("text") ? p.get("text").trim() : "";
				if (text.isEmpty() || !p.containsKey("uid"))
					return BackendServer.fail("the post is empty");
				String subject = text.split("\n")[0];
				JSONObject post = new JSONObject().put("id", server.newId("")).put("kind_id", p.containsKey("kind_id") ? p.get("kind_id") : "")
						.put("kind", p.containsKey("kind") ? p.get("kind") : "").put("uid", p.get("uid")).put("name", name(p.get("uid")))
						.put("tx_id", "").put("subject", subject.length() > 20 ? subject.substring(0, 20) : subject)
						.put("text", text).put("create_time", System.currentTimeMillis() / 1000).put("replies", new JSONArray());
				server.array("posts").put(post);
				return BackendServer.ok().put("post", post);
			}
		});
	}

	/** Whether the post's field equals the one sent, or none (or an empty one) was sent. */
	static boolean matches(JSONObject post, Map<String, String> p, String field) {
		return p.get(field) == null || p.get(field).isEmpty() || p.get(field).equals(post.optString(field));
	}

	/** Users have no names here: they are shown by their id. */
	static String name(String uid) {
		return "User " + uid;
	}
}
