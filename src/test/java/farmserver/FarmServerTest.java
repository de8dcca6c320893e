package farmserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivavel.FarmRecords.network.ChatApi;
import com.mivavel.FarmRecords.network.ConnectionCallback;
import com.mivavel.data.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server replacement answers ChatApi and pushes through the a.a channel. */
@RunWith(RobolectricTestRunner.class)
public class FarmServerTest {
	@BeforeClass
	public static void startServer() throws Exception {
		FarmServer.start();
	}

	@AfterClass
	public static void stopServer() {
		FarmServer.stop();
	}

	@Test
	public void tokenPushAndConversation() throws Exception {
		BasicCookieStore cookies = new BasicCookieStore();
		BasicClientCookie cookie = new BasicClientCookie("session", "s7-anna-4f1c");
		cookie.setDomain("www.agri-ledger.example");
		cookies.addCookie(cookie);
		final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
		ChatApi.init();
		ChatApi api = ChatApi.getInstance();
		assertEquals(7, api.generateToken(cookies));
		api.setListener(new ConnectionCallback() {
			public void onConnected() { events.add("status"); }
			public void onMessage(String id) { events.add(id); }
			public void onDisconnected() { events.add("users"); }
			public void onFailure(String error) { events.add("failure"); }
			public void onAuthorised() { events.add("authorised"); }
		});
		api.connect(7);
		assertEquals("authorised", events.poll(5, TimeUnit.SECONDS));
		assertEquals(7, api.getOnlineUsers().getJSONObject(0).getInt("UserID"));
		assertEquals("notlinked", api.checkUserLinkage(9, new ArrayList(List.of(new Member(7, 1, "", ""), new Member(8, 1, "", "")))));

		JSONObject data = api.createConversation("Hay", new int[] { 8 }, 7, new JSONArray().put("hi"), null).getJSONObject("data");
		String id = data.getString("id");
		assertTrue(id.length() > 5);
		synchronized (FarmServer.class) {
			FarmServer.post(FarmServer.conversations.get(id), 8, new JSONArray().put("hello"), null);
			FarmServer.notifyMembers(FarmServer.conversations.get(id), 8);
		}
		assertEquals(id, events.poll(5, TimeUnit.SECONDS));
		JSONObject conv = api.updateConversations(new HashMap()).getJSONArray("conversations").getJSONObject(0);
		assertEquals("[8,7]", conv.getJSONArray("users").toString());
		assertEquals("hello", conv.getJSONArray("messages").getJSONObject(1).getString("message"));
		api.disconnect2();
		assertTrue(!api.isConnected());
	}
}
