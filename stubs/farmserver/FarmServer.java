// Stands in for the servers the app talks to: the portal's wsw.aspx, the chat API with its push channel (io.socket.SocketIO) and the logs endpoint.
package farmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens on 127.0.0.1:80 and :443 and answers every host of stubs/hosts. All state lives in the
 * static fields below, seeded from seed.json, and is guarded by the class lock.
 */
public class FarmServer implements HttpHandler {
	static final String DIR = "stubs/farmserver/";
	static HttpServer http;
	static HttpsServer https;
	static ExecutorService executor;
	static Map<Integer, JSONObject> users;
	static Map<String, Integer> webSessions;
	static Set<String> links;
	static Map<String, Integer> tokens;
	static Map<String, JSONObject> conversations;
	static Map<String, Session> sessions;
	static Map<Integer, String> gcmTokens;
	static List<String> logs;
	static JSONArray ads;
	static JSONObject version;
	static long clock;
	static int nextId;

	/** One push channel: the user it registered as (-1 before) and the events not yet polled. */
	static class Session {
		int uid = -1;
		JSONArray events = new JSONArray();
	}

	public static synchronized void start() throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "seed.json")), "UTF-8"));
		users = new LinkedHashMap<>();
		webSessions = new HashMap<>();
		links = new HashSet<>();
		JSONArray list = seed.getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			JSONObject u = list.getJSONObject(i);
			users.put(u.getInt("id"), u);
			webSessions.put(u.getString("cookie"), u.getInt("id"));
		}
		list = seed.getJSONArray("links");
		for (int i = 0; i < list.length(); i++)
			link(list.getJSONArray(i).getInt(0), list.getJSONArray(i).getInt(1));
		tokens = new HashMap<>();
		conversations = new LinkedHashMap<>();
		sessions = new HashMap<>();
		gcmTokens = new HashMap<>();
		logs = new ArrayList<>();
		ads = seed.getJSONArray("ads");
		version = seed.getJSONObject("version");
		clock = 0;
		nextId = 1001;

		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(keys.getKeyManagers(), null, null);
		executor = Executors.newCachedThreadPool();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", new FarmServer());
			server.setExecutor(executor);
			server.start();
		}
	}

	public static void stop() {
		synchronized (FarmServer.class) {
			sessions.clear();
			FarmServer.class.notifyAll();
		}
		http.stop(0);
		https.stop(0);
		executor.shutdownNow();
	}

	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String form = (query == null ? "" : query) + (type.startsWith("application/x-www-form-urlencoded") ? "&" + body : "");
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				params.put(URLDecoder.decode(kv[0], charset(type)), URLDecoder.decode(kv[1], charset(type)));
		}
		Object reply;
		synchronized (FarmServer.class) {
			try {
				reply = answer(exchange.getRequestURI().getPath(), params, body,
						String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
			} catch (Exception e) {
				reply = fail("error", e.toString());
			}
		}
		byte[] out = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply == null ? fail("error", "Unknown channel") : reply).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String charset(String type) {
		return type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "UTF-8";
	}

	static Object answer(String path, Map<String, String> p, String body, String cookies) throws Exception {
		if (path.equals("/wsw.aspx"))
			return portal(p, cookies);
		if (path.equals("/api/logs")) {
			logs.add(p.get("data"));
			return ok();
		}
		if (path.startsWith("/socket/"))
			return socket(path.substring(8), p, body);
		Integer uid = tokens.get(p.get("token"));
		if (uid == null)
			return fail("unauthorised", "Invalid token");
		return chat(path.substring(path.lastIndexOf('/') + 1), uid, p);
	}

	static JSONObject portal(Map<String, String> p, String cookies) throws Exception {
		Integer uid = null;
		for (String cookie : cookies.split(";")) {
			String[] kv = cookie.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("session"))
				uid = webSessions.get(kv[1]);
		}
		String mode = String.valueOf(p.get("mode"));
		if (uid == null)
			return mode.equals("AUTH") ? status("NOTAUTHORISED") : fail("unauthorised", "No web session");
		JSONObject other = null;
		for (JSONObject u : users.values())
			if (u.getString("email").equalsIgnoreCase(String.valueOf(p.get("email"))))
				other = u;
		switch (mode) {
		case "AUTH":
			return status("AUTHORISED");
		case "VERSION":
			return ok().put("version", version);
		case "GENERATETOKEN":
			String token = UUID.randomUUID().toString();
			tokens.put(token, uid);
			return ok().put("token", token).put("user_id", uid);
		case "EMAILEXISTS":
			return ok().put("result", other == null ? "unregistered" : "registered");
		case "CONNECT":
			if (other == null)
				return status("usernotfound");
			link(uid, other.getInt("id"));
			push(uid, "refresh_users", new JSONArray());
			push(other.getInt("id"), "refresh_users", new JSONArray());
			return ok();
		}
		return fail("error", "Unknown mode " + mode);
	}

	static Object chat(String name, int uid, Map<String, String> p) throws Exception {
		JSONObject conv = conversations.get(p.get("conversation_id"));
		JSONArray list = new JSONArray();
		switch (name) {
		case "NewConversation":
			conv = new JSONObject().put("id", "conv" + nextId++).put("conversationName", p.get("conversation_name"))
					.put("users", list).put("messages", new JSONArray()).put("files", new JSONArray());
			JSONArray members = new JSONArray(p.get("users")).put(uid);
			for (int i = 0; i < members.length(); i++)
				if (indexOf(list, members.getInt(i)) < 0)
					list.put(members.getInt(i));
			conversations.put(conv.getString("id"), conv);
			JSONArray times = post(conv, uid, new JSONArray(p.get("message")), p.get("attachments"));
			notifyMembers(conv, uid);
			return ok().put("data", new JSONObject().put("id", conv.getString("id")).put("timestamp", times));
		case "GetConversationsData":
			JSONArray known = new JSONArray(p.get("conversations"));
			Set<String> asked = new HashSet<>();
			for (int i = 0; i < known.length(); i++) {
				JSONObject c = conversations.get(known.getJSONObject(i).getString("conversation_id"));
				if (c != null && asked.add(c.getString("id")) && indexOf(c.getJSONArray("users"), uid) >= 0)
					list.put(newer(c, known.getJSONObject(i).optLong("timestamp")));
			}
			for (JSONObject c : conversations.values())
				if (!asked.contains(c.getString("id")) && indexOf(c.getJSONArray("users"), uid) >= 0)
					list.put(newer(c, -1));
			return ok().put("conversations", list);
		case "GetUserList":
			known = new JSONArray(p.get("users"));
			JSONArray deleted = new JSONArray();
			for (JSONObject u : users.values())
				if (linked(uid, u.getInt("id")) && indexOf(known, u.getInt("id")) < 0)
					list.put(entry(u.getInt("id")));
			for (int i = 0; i < known.length(); i++)
				if (!linked(uid, known.getInt(i)))
					deleted.put(entry(known.getInt(i)));
			return ok().put("users", new JSONObject().put("new", list).put("deleted", deleted));
		case "GetOnlineUsers":
			for (Session s : sessions.values())
				if (s.uid >= 0 && linked(uid, s.uid))
					list.put(new JSONObject().put("UserID", s.uid));
			return ok().put("users", list);
		case "checkUserLinkage":
			known = new JSONArray(p.get("users"));
			for (int i = 1; i < known.length(); i++)
				if (!linked(known.getInt(0), known.getInt(i)))
					return status("notlinked");
			return status("linked");
		case "setNotificationsToken":
			gcmTokens.put(uid, p.get("gcmToken"));
			return ok();
		case "getAdsList":
			return ok().put("list", ads);
		case "GetAdsFile":
			for (int i = 0; i < ads.length(); i++)
				if (ads.getJSONObject(i).getString("name").equals(p.get("filename"))
						|| ads.getJSONObject(i).getString("url").equals(p.get("filename")))
					return Files.readAllBytes(Paths.get(DIR + ads.getJSONObject(i).getString("name")));
			return fail("error", "No such file");
		}
		if (conv == null || indexOf(conv.getJSONArray("users"), uid) < 0)
			return fail("error", "Not a member of this conversation");
		int member = p.containsKey("uid") ? Integer.parseInt(p.get("uid")) : -1;
		int index = indexOf(conv.getJSONArray("users"), member);
		switch (name) {
		case "NewMessage":
			if (p.get("attachments") == null)
				list = post(conv, uid, list.put(p.get("message")), null);
			else
				list = post(conv, uid, new JSONArray(p.get("message")), p.get("attachments"));
			notifyMembers(conv, uid);
			return ok().put("timestamp", p.get("attachments") == null ? list.get(0) : list);
		case "AddUserToConversation":
			if (!linked(uid, member))
				return fail("error", "User not linked");
			if (index < 0) {
				conv.getJSONArray("users").put(member);
				post(conv, -500, list.put("@" + member + " joined"), null);
				notifyMembers(conv, uid);
			}
			return ok();
		case "RemoveUserFromConversation":
			if (index >= 0) {
				conv.getJSONArray("users").remove(index);
				post(conv, -500, list.put("@" + member + " left"), null);
				if (conv.getJSONArray("users").length() == 0)
					conversations.remove(conv.getString("id"));
				notifyMembers(conv, uid);
			}
			return ok();
		}
		return fail("error", "Unknown call " + name);
	}

	static Object socket(String op, Map<String, String> p, String body) throws Exception {
		if (op.equals("connect")) {
			String sid = UUID.randomUUID().toString();
			sessions.put(sid, new Session());
			return new JSONObject().put("sid", sid);
		}
		String sid = String.valueOf(p.get("sid"));
		Session s = sessions.get(sid);
		if (s == null)
			return null;
		if (op.equals("poll")) {
			long end = System.currentTimeMillis() + 20000;
			while (s.events.length() == 0 && sessions.get(sid) == s && System.currentTimeMillis() < end)
				FarmServer.class.wait(Math.max(1, end - System.currentTimeMillis()));
			JSONArray events = s.events;
			s.events = new JSONArray();
			return sessions.get(sid) == s ? events : null;
		}
		if (op.equals("disconnect")) {
			sessions.remove(sid);
			FarmServer.class.notifyAll();
			statusChanged(s.uid);
			return ok();
		}
		JSONObject event = new JSONObject(body);
		if (event.getString("name").equals("register")) {
			JSONObject data = new JSONObject(event.getJSONArray("args").getString(0));
			Integer uid = tokens.get(data.optString("token"));
			if (uid == null || uid != data.optInt("uid")) {
				add(s, "response", new JSONArray().put(fail("unauthorised", "Invalid token")));
			} else {
				s.uid = uid;
				add(s, "response", new JSONArray().put(ok().put("data", "connected")));
				statusChanged(uid);
			}
		}
		return ok();
	}

	/** Adds the texts from sender, each with its own timestamp, and the attachments stamped with the last. */
	static JSONArray post(JSONObject conv, int sender, JSONArray texts, String attachments) throws Exception {
		JSONArray times = new JSONArray();
		long time = 0;
		for (int i = 0; i < texts.length(); i++) {
			time = clock = Math.max(clock + 1, System.currentTimeMillis());
			conv.getJSONArray("messages").put(new JSONObject().put("user_id", sender)
					.put("message", texts.getString(i)).put("timestamp", time));
			times.put(time);
		}
		JSONArray files = new JSONArray(attachments == null ? "[]" : attachments);
		for (int i = 0; i < files.length(); i++)
			conv.getJSONArray("files").put(files.getJSONObject(i).put("timestamp", time));
		return times;
	}

	/** The conversation with only the messages and files after the given time. */
	static JSONObject newer(JSONObject conv, long time) throws Exception {
		JSONObject out = new JSONObject().put("id", conv.get("id")).put("conversationName", conv.get("conversationName"))
				.put("users", conv.get("users"));
		for (String key : new String[] { "messages", "files" }) {
			JSONArray all = conv.getJSONArray(key), some = new JSONArray();
			for (int i = 0; i < all.length(); i++)
				if (all.getJSONObject(i).getLong("timestamp") > time)
					some.put(all.getJSONObject(i));
			out.put(key, some);
		}
		return out;
	}

	static void notifyMembers(JSONObject conv, int actor) throws Exception {
		JSONArray members = conv.getJSONArray("users");
		for (int i = 0; i < members.length(); i++)
			if (members.getInt(i) != actor)
				push(members.getInt(i), "new_message", new JSONArray().put(conv.getString("id")));
	}

	static void statusChanged(int uid) throws Exception {
		if (uid >= 0)
			for (int other : users.keySet())
				if (other != uid && linked(uid, other))
					push(other, "users_status_changed", new JSONArray());
	}

	static void push(int uid, String event, JSONArray args) throws Exception {
		for (Session s : sessions.values())
			if (s.uid == uid)
				add(s, event, args);
	}

	static void add(Session s, String event, JSONArray args) throws Exception {
		s.events.put(new JSONObject().put("name", event).put("args", args));
		FarmServer.class.notifyAll();
	}

	static void link(int a, int b) {
		links.add(Math.min(a, b) + "-" + Math.max(a, b));
	}

	/** A user sees itself and the users it is linked with. */
	static boolean linked(int a, int b) {
		return a == b || links.contains(Math.min(a, b) + "-" + Math.max(a, b));
	}

	static JSONObject entry(int id) throws Exception {
		JSONObject u = users.get(id);
		return new JSONObject().put("UserID", id).put("DisplayName", u == null ? "" : u.getString("name"))
				.put("role", u == null ? "" : u.getString("role"));
	}

	static int indexOf(JSONArray array, int value) throws Exception {
		for (int i = 0; i < array.length(); i++)
			if (array.getInt(i) == value)
				return i;
		return -1;
	}

	static JSONObject status(String status) {
		return new JSONObject(Map.of("status", status));
	}

	static JSONObject ok() {
		return status("success");
	}

	static JSONObject fail(String status, String message) {
		return new JSONObject(Map.of("status", status, "message", message));
	}
}
