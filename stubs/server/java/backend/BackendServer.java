/*
 * Stand-in for the app's backend server (not the real one): a small HTTP server on this machine,
 * at the port of the app's server-address setting (R.string.server_url). Its state lives in memory,
 * seeded from backend-data.json beside it; its paths are the app's *_url string resources. Answers
 * are JSON objects with "ret" true or false, and "msg" on failure.
 */
package backend;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;

public class BackendServer {
	/** An endpoint: the request's name/value pairs in, the JSON answer out. */
	public interface Route {
		JSONObject handle(Map<String, String> params) throws Exception;
	}

	static BackendServer running;

	final Context context;
	final HttpServer http;
	/** The seed data, changed in place by the endpoints. */
	public final JSONObject data;
	int nextId = 1000;

	BackendServer(Context context, JSONObject data) throws Exception {
		this.context = context;
		this.data = data;
		URI uri = new URI(context.getString(R.string.server_url));
		http = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		UserRoutes.register(this);
		PostRoutes.register(this);
		TipsRoutes.register(this);
		ImageRoutes.register(this);
		AudioRoutes.register(this);
		ShopInfoRoutes.register(this);
		PortalRoutes.register(this);
		ShopRoutes.register(this);
		OrderRoutes.register(this);
	}

	/** Starts the server for this app (once per process; a new start replaces the running one). */
	public static synchronized BackendServer start(Context context) throws Exception {
		if (running != null)
			running.stop();
		InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
		running = new BackendServer(context, new JSONObject(new String(readAll(in), "UTF-8")));
		running.http.start();
		return running;
	}

	public synchronized void stop() {
		http.stop(0);
		if (running == this)
			running = null;
	}

	/** Registers an endpoint at the path of a url string resource. */
	public void route(int urlId, final Route route) {
		raw(urlId, new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				JSONObject answer;
				try {
					synchronized (BackendServer.this) {
						answer = route.handle(params(exchange));
					}
				} catch (Exception e) {
					answer = fail(String.valueOf(e));
				}
				send(exchange, 200, "application/json", answer.toString().getBytes("UTF-8"));
			}
		});
	}

	public void raw(int urlId, HttpHandler handler) {
		http.createContext(context.getString(urlId), handler);
	}

	public synchronized String newId(String prefix) {
		return prefix + (nextId++);
	}

	public static JSONObject ok() throws Exception {
		return new JSONObject().put("ret", true);
	}

	public static JSONObject fail(String msg) {
		try {
			return new JSONObject().put("ret", false).put("msg", msg);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The seed array under a top-level key, created when missing. */
	public JSONArray array(String key) throws Exception {
		if (!data.has(key))
			data.put(key, new JSONArray());
		return data.getJSONArray(key);
	}

	/** The first object of an array whose field equals value, or null. */
	public static JSONObject find(JSONArray array, String field, String value) throws Exception {
		for (int i = 0; i < array.length(); i++)
			if (array.getJSONObject(i).optString(field).equals(value))
				return array.getJSONObject(i);
		return null;
	}

	/** The query string's and the form body's name/value pairs. */
	public static Map<String, String> params(HttpExchange exchange) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), map);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded"))
			parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), map);
		return map;
	}

	static void parse(String query, Map<String, String> map) throws Exception {
		if (query == null || query.isEmpty())
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	public static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}

	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
