// Stands in for the socket.io 0.9 client's IOCallback: what the push channel (j) tells its user.
package a.a;

import org.json.JSONObject;

public interface b {
	void a();

	void b();

	void a(String data, a_2 acknowledge);

	void a(String event, a_2 acknowledge, Object... args);

	void a(k error);

	void a(JSONObject json, a_2 acknowledge);
}
