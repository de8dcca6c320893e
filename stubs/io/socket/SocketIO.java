// Stands in for the socket.io 0.9 client's SocketIO: a push channel over HTTP long polling (farmserver's /socket/ paths).
package io.socket;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocketIO implements Runnable {
	private static SSLContext sslContext;
	private final URL url;
	private IOCallback callback;
	private String sid;
	private volatile boolean connected;

	public SocketIO(String url) throws MalformedURLException {
		this.url = new URL(url);
	}

	public static void setDefaultSSLSocketFactory(SSLContext context) {
		sslContext = context;
	}

	/** Connects; events then reach the callback on the channel's own thread. */
	public void connect(IOCallback callback) {
		this.callback = callback;
		try {
			// The handshake runs on the caller's thread and blocks until the server answers, while
			// the library handshakes on a background thread.
			sid = new JSONObject(request("/socket/connect", "")).getString("sid");
			connected = true;
			Thread poller = new Thread(this);
			poller.setDaemon(true);
			poller.start();
		} catch (Exception e) {
			callback.onError(new SocketIOException("Handshake failed: " + e.getMessage()));
		}
	}

	public void emit(String event, Object... args) {
		try {
			request("/socket/emit?sid=" + sid, new JSONObject().put("name", event)
					.put("args", new JSONArray(Arrays.asList(args))).toString());
		} catch (Exception e) {
			callback.onError(new SocketIOException("Emit failed: " + e.getMessage()));
		}
	}

	public void disconnect() {
		connected = false;
		try {
			request("/socket/disconnect?sid=" + sid, "");
		} catch (IOException ignored) {
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void run() {
		callback.onConnect();
		try {
			while (connected) {
				JSONArray events = new JSONArray(request("/socket/poll?sid=" + sid, null));
				for (int i = 0; i < events.length(); i++) {
					JSONArray list = events.getJSONObject(i).getJSONArray("args");
					Object[] args = new Object[list.length()];
					for (int n = 0; n < args.length; n++)
						args[n] = list.get(n);
					// Every event goes to on() with a null acknowledgement, and onMessage is never
					// called, unlike the library, which calls it for plain and JSON messages.
					callback.on(events.getJSONObject(i).getString("name"), null, args);
				}
			}
		} catch (Exception e) {
			if (connected)
				callback.onError(new SocketIOException("Push channel lost: " + e.getMessage()));
		}
		connected = false;
		callback.onDisconnect();
	}

	/** GET when body is null, POST otherwise; returns the reply's text. */
	private String request(String path, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url, path).openConnection();
		if (connection instanceof HttpsURLConnection && sslContext != null)
			((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
		connection.setReadTimeout(60000);
		if (body != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.getBytes("UTF-8"));
		}
		InputStream in = connection.getInputStream();
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
