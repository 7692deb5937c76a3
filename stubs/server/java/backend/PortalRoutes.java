/*
 * Backend stand-in: what portal links open (a shop's card, a circle's info and join requests, a post
 * with its replies, the posts of a person or a channel) and the app's newest version with its update
 * file, served whole or by byte ranges.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;

class PortalRoutes {

	static void register(final BackendServer server) {
		server.route(R.string.shop_preview_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject shop = BackendServer.find(server.array("shops"), "id", String.valueOf(p.get("shop_id")));
				return shop == null ? BackendServer.fail("no such shop") : BackendServer.ok().put("shop", shop);
			}
		});
		server.route(R.string.circle_info_flag_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject c = BackendServer.find(server.array("circles"), "id", String.valueOf(p.get("cid")));
				if (c == null)
					return BackendServer.fail("no such circle");
				return BackendServer.ok().put("name", c.getString("name")).put("desc", c.getString("desc"))
						.put("uid", c.getString("uid")).put("user_name", c.getString("user_name"))
						.put("tx_id", c.getString("tx_id")).put("img_id", c.getString("img_id"))
						.put("flag", flag(c, p.get("uid")));
			}
		});
		server.route(R.string.join_circle_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject c = BackendServer.find(server.array("circles"), "id", String.valueOf(p.get("cid")));
				String uid = p.get("uid");
				if (c == null || uid == null || uid.isEmpty())
					return BackendServer.fail("no such circle or user");
				if (flag(c, uid) >= 0)
					return BackendServer.fail("already a member, or the request is pending");
				c.getJSONArray("pending").put(uid);
				return BackendServer.ok().put("flag", 0);
			}
		});
		server.route(R.string.post_view_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject post = BackendServer.find(server.array("posts"), "id", String.valueOf(p.get("post_id")));
				return post == null ? BackendServer.fail("no such post") : BackendServer.ok().put("post", post);
			}
		});
		server.route(R.string.portal_posts_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				String field = p.containsKey("uid") ? "uid" : "kind_id";
				List<JSONObject> found = new ArrayList<JSONObject>();
				JSONArray posts = server.array("posts");
				for (int i = 0; i < posts.length(); i++)
					if (posts.getJSONObject(i).optString(field).equals(p.get(field)))
						found.add(posts.getJSONObject(i));
				Collections.sort(found, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.optLong("create_time"), a.optLong("create_time"));
					}
				});
				JSONArray list = new JSONArray();
				for (JSONObject post : found)
					list.put(new JSONObject().put("id", post.get("id")).put("subject", post.get("subject"))
							.put("name", post.get("name")).put("create_time", post.get("create_time")));
				return BackendServer.ok().put("list", list);
			}
		});
		server.route(R.string.newest_version_url, new BackendServer.Route() {
			public JSONObject handle(Map<String, String> p) throws Exception {
				JSONObject newest = newest(server);
				if (newest == null)
					return BackendServer.fail("no version offered");
				return BackendServer.ok().put("apk", newest.getString("apk"))
						.put("url", server.context.getString(R.string.update_file_url) + newest.getString("apk"));
			}
		});
		server.raw(R.string.update_file_url, new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				try {
					String apk = ex.getRequestURI().getPath().substring(server.context.getString(R.string.update_file_url).length());
					JSONObject version;
					synchronized (server) {
						version = BackendServer.find(server.array("versions"), "apk", apk);
					}
					if (version == null) {
						BackendServer.send(ex, 404, "text/plain", "no such file".getBytes("UTF-8"));
						return;
					}
					byte[] file = version.getString("content").getBytes("UTF-8");
					String range = ex.getRequestHeaders().getFirst("Range");
					if (range == null) {
						BackendServer.send(ex, 200, "application/vnd.android.package-archive", file);
						return;
					}
					String[] ends = range.substring("bytes=".length()).split("-");
					int start = Integer.parseInt(ends[0]);
					int end = ends.length > 1 ? Math.min(Integer.parseInt(ends[1]), file.length - 1) : file.length - 1;
					ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
					BackendServer.send(ex, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(file, start, end + 1));
				} catch (Exception e) {
					BackendServer.send(ex, 400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
				}
			}
		});
	}

	/** 1: the creator or a member, 0: a join request is pending, -1: neither. */
	static int flag(JSONObject circle, String uid) throws Exception {
		if (uid == null)
			return -1;
		if (uid.equals(circle.getString("uid")) || contains(circle.getJSONArray("members"), uid))
			return 1;
		return contains(circle.getJSONArray("pending"), uid) ? 0 : -1;
	}

	static boolean contains(JSONArray array, String value) throws Exception {
		for (int i = 0; i < array.length(); i++)
			if (array.getString(i).equals(value))
				return true;
		return false;
	}

	/** The offered version with the highest code. */
	static JSONObject newest(BackendServer server) throws Exception {
		JSONObject newest = null;
		JSONArray versions = server.array("versions");
		for (int i = 0; i < versions.length(); i++)
			if (newest == null || versions.getJSONObject(i).getInt("code") > newest.getInt("code"))
				newest = versions.getJSONObject(i);
		return newest;
	}
}
