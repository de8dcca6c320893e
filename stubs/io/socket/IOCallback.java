// Stands in for the socket.io 0.9 client's IOCallback: what the push channel (SocketIO) tells its user.
package io.socket;

import org.json.JSONObject;

public interface IOCallback {
	void onDisconnect();

	void onConnect();

	void onMessage(String data, IOAcknowledge acknowledge);

	void on(String event, IOAcknowledge acknowledge, Object... args);

	void onError(SocketIOException error);

	void onMessage(JSONObject json, IOAcknowledge acknowledge);
}
