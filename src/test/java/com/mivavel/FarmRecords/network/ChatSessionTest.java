/*
 * Robolectric tests of user 7's chat session against the local FarmServer. They are driven through
 * the ChatSession helpers start, plugin, waitFor and idle, and checked against ConversationStore
 * and the server's private static fields, which are read by reflection. Other users act through
 * their own ChatApi instances, each holding a token got from a web-session cookie, so the app sees
 * their actions only as the server relays them. tearDown resets the static offline switch and
 * calls stop() after every test.
 */
package com.mivavel.FarmRecords.network;

import static com.mivavel.FarmRecords.ChatSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;

import com.mivavel.FarmRecords.ConversationStore;

import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1, 3 and 4: the chat session of Anna (7), linked with Ben (8) and Carla (9). */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {
	@After
	public void tearDown() {
		// offlineMode is static, so a test that turns it on would otherwise carry it into the next
		// test in the same JVM.
		HttpClientHelper.offlineMode = false;
		stop();
	}

	/** The server replacement's state of that name. */
	static <T> T server(String field) {
		// T is inferred at the call site, so asking for the wrong type fails with
		// ClassCastException only where the value is used.
		return ReflectionHelpers.getStaticField(farmserver.FarmServer.class, field);
	}

	/** A web session's cookie as the portal sets it. */
	static BasicCookieStore cookies(String session) {
		// The cookie is named session and bound to the portal's domain, which is the form
		// generateToken is given here.
		BasicClientCookie cookie = new BasicClientCookie("session", session);
		cookie.setDomain("www.agri-ledger.example");
		BasicCookieStore store = new BasicCookieStore();
		store.addCookie(cookie);
		return store;
	}

	/** Another device, holding a chat token for that web session. */
	static ChatApi device(String session) {
		ChatApi api = new ChatApi();
		api.generateToken(cookies(session));
		return api;
	}

	/** Ben starts the conversation "Hay" with Anna on his device. */
	static String hayFromBen(ChatApi ben) throws Exception {
		// The members array holds only 7, the third argument is 8 and the message list holds one
		// "hi"; the new id is read from data.id in the answer.
		return ben.createConversation("Hay", new int[] { 7 }, 8, new JSONArray().put("hi"), null).getJSONObject("data").getString("id");
	}

	static long logs(String tag, String text) {
		// Counts log entries of that tag whose message equals the text exactly, used to count
		// repeated token attempts.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(text)).count();
	}

	/** The page's login: its cookie, then loginAttempt. */
	static void login(String session) throws Exception {
		// The cookie is set on the page URL before loginAttempt runs, so the session is already in
		// the cookie store when the login happens.
		CookieManager.getInstance().setCookie("https://www.agri-ledger.example/wsw.aspx", "session=" + session);
		plugin("loginAttempt", "Consultant");
	}

	@Test
	public void loginSendsGcmTokenRegistersAndSyncs() throws Exception {
		start(null);
		((com.sun.net.httpserver.HttpServer) server("http")).removeContext("/"); // chat traffic is encrypted
		String id = hayFromBen(device("s8-ben-9a2e"));
		login("s7-anna-4f1c");
		// The conversation, user 8's role of 2 and the push token for user 7 can arrive in any
		// order, so the wait covers all three before anything is asserted.
		waitFor(() -> ConversationStore.conversationData.containsKey(id) && ConversationStore.userData.get(8).getRole() == 2
				&& ((Map) server("gcmTokens")).get(7) != null);
		assertTrue(activity.networkStatus.hasSession());
		assertEquals(7, ConversationStore.userId);
		assertEquals(activity.getGcmToken(), ((Map) server("gcmTokens")).get(7));
		// The key set prints as [7, 8, 9]: the logged-in user plus the two linked users.
		assertEquals("[7, 8, 9]", ConversationStore.userData.keySet().toString());
		assertEquals(1, ConversationStore.userData.get(7).getRole());
		assertEquals("hi", ConversationStore.conversationData.get(id).getMessages().get(0).getText());
	}

	@Test
	public void conversationsWithoutMessagesAreStored() throws Exception {
		start(null);
		ChatApi ben = device("s8-ben-9a2e");
		String first = ben.createConversation("Empty", new int[] { 7 }, 8, new JSONArray(), null).getJSONObject("data").getString("id");
		login("s7-anna-4f1c");
		waitFor(() -> ConversationStore.conversationData.containsKey(first));
		String pushed = ben.createConversation("Quiet", new int[] { 7 }, 8, new JSONArray(), null).getJSONObject("data").getString("id");
		waitFor(() -> ConversationStore.conversationData.containsKey(pushed));
		assertEquals("Quiet", ConversationStore.conversationData.get(pushed).getSubject());
	}

	@Test
	public void wrongSessionGetsNoTokenAndRetriesOnlyWhileConnected() throws Exception {
		start(null);
		// A resume leaves a known user id, while the session given to login is one for which the
		// server issues no token.
		ConversationStore.userId = 7; // the last user's id, as a resume loads it
		login("expired");
		// At least two failures show that retries happen; the network is then removed, the first
		// idle lets any attempt already running finish, and the next 1000 ms must add no failure.
		waitFor(() -> logs("NetThread", "Token error") >= 2);
		shadowOf(activity.connectivityManager).setActiveNetworkInfo(null);
		idle(1500);
		long tries = logs("NetThread", "Token error");
		idle(1000);
		assertEquals(tries, logs("NetThread", "Token error"));
		assertFalse(ChatApi.getInstance().isLoggedIn());
	}

	@Test
	public void pushedUserEventsRefreshUsers() throws Exception {
		start("s7-anna-4f1c");
		ChatApi ben = device("s8-ben-9a2e");
		// connect and disconnect by user 8 reach the app as role 1 and then role 2, which is how
		// the test tells online from offline.
		ben.connect(8);
		waitFor(() -> ConversationStore.userData.get(8).getRole() == 1);
		ben.disconnect();
		waitFor(() -> ConversationStore.userData.get(8).getRole() == 2);
		// Linking by e-mail from user 10's session makes user 10 appear in userData without any
		// restart.
		new ChatApi().connectUser("anna@agri-ledger.example", cookies("s10-dev-6c0f"));
		waitFor(() -> ConversationStore.userData.containsKey(10));
	}

	@Test
	public void networkComingBackReconnects() throws Exception {
		start("s7-anna-4f1c");
		// The current network info is kept so that the same object can be restored after the loss
		// is simulated.
		NetworkInfo up = activity.connectivityManager.getActiveNetworkInfo();
		shadowOf(activity.connectivityManager).setActiveNetworkInfo(null);
		// The shadow's network info changes silently, so the connectivity broadcast is sent by
		// hand each time.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(100);
		assertFalse(com.mivavel.FarmRecords.AppUtils.connected);
		shadowOf(activity.connectivityManager).setActiveNetworkInfo(up);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Two tokens on the server mean the reconnect asked for a second token beside the one from
		// start.
		waitFor(() -> ((Map) server("tokens")).size() == 2 && activity.networkStatus.hasSession());
		assertTrue(com.mivavel.FarmRecords.AppUtils.connected);
	}

	@Test
	public void logoutClearsCookiesAndSession() throws Exception {
		start("s7-anna-4f1c");
		// An empty loginAttempt argument logs out; the wait then lasts until the server has
		// dropped every session.
		plugin("loginAttempt", "");
		waitFor(() -> ((Map) server("sessions")).isEmpty());
		assertFalse(CookieManager.getInstance().hasCookies());
		assertFalse(activity.networkStatus.hasSession());
		assertEquals(-1, ConversationStore.userId);
		assertTrue(ConversationStore.userData.isEmpty());
	}

	@Test
	public void failedAddIsQueuedThenReplayedOnceConnected() throws Exception {
		start("s7-anna-4f1c");
		String id = hayFromBen(device("s8-ben-9a2e"));
		waitFor(() -> ConversationStore.conversationData.containsKey(id));
		plugin("deviceSetOfflineMode", "true");
		ConversationStore.addOfflineEntry(id, 9); // what an add that failed leaves (ErrorHandlerCallback)
		// With offline mode on, sendUnsentMessages must leave user 9 queued under the conversation
		// id.
		activity.networkStatus.sendUnsentMessages();
		idle(500);
		assertEquals(List.of(9), ConversationStore.offlineData.get(id));
		plugin("deviceSetOfflineMode", "false");
		// Going online and logging in again replays the queue, emptying it and adding 9 to the
		// server's member list.
		plugin("loginAttempt", "Consultant");
		waitFor(() -> ConversationStore.offlineData.get(id).isEmpty());
		assertEquals("[7,8,9]", ((Map<String, org.json.JSONObject>) server("conversations")).get(id).getJSONArray("users").toString());
	}

	@Test
	public void conversationSentOfflineIsCreatedOnReconnectWithAllItsMembers() throws Exception {
		start("s7-anna-4f1c");
		plugin("deviceSetOfflineMode", "true");
		// The new conversation with 8 and 9 is composed and sent while offline; after the next
		// login exactly one conversation exists on the server, with the sender and both members.
		plugin("openNewConversationWithData", "8,9", "Silo", "check the silo", "text");
		activity.findViewById(com.mivavel.FarmRecords.R.id.sendMessage).performClick();
		idle(500);
		plugin("deviceSetOfflineMode", "false");
		plugin("loginAttempt", "Consultant");
		Map<String, org.json.JSONObject> conversations = server("conversations");
		waitFor(() -> conversations.size() == 1);
		assertEquals("[7,8,9]", conversations.values().iterator().next().getJSONArray("users").toString());
	}
}
