package com.mivavel.FarmRecords;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.robolectric.Robolectric;

/**
 * Test fixture: the server replacement, FarmRecords as the app starts it, and the page's part
 * (its login cookie and its calls to the plugin).
 */
public class ChatSession {
	public static FarmRecords activity;

	/** Starts the server and the app; with a cookie, logs in as the page does and waits for the sync. */
	public static FarmRecords start(String cookie) throws Exception {
		farmserver.FarmServer.start();
		ConversationStore.conversationData.clear();
		ConversationStore.userData.clear();
		ConversationStore.offlineData.clear();
		ConversationStore.userId = -1;
		activity = Robolectric.buildActivity(FarmRecords.class).setup().get();
		if (cookie != null) {
			CookieManager.getInstance().setCookie("https://www.agri-ledger.example/wsw.aspx", "session=" + cookie);
			plugin("loginAttempt", "Consultant");
			waitFor(() -> activity.networkStatus.hasSession() && ConversationStore.userData.size() > 0);
		}
		return activity;
	}

	public static void stop() {
		if (activity != null && activity.networkStatus != null) {
			activity.networkStatus.disconnect();
		}
		farmserver.FarmServer.stop();
	}

	/** Calls the plugin as the page's JavaScript does; returns what execute answered. */
	public static boolean plugin(String action, Object... args) throws Exception {
		CordovaPlugin p = activity.webView.getPluginManager().getPlugin("NativeCallbackFunctions");
		boolean answer = p.execute(action, new JSONArray(args), new CallbackContext("test", activity.webView));
		idle(100);
		return answer;
	}

	/** Runs the main looper while background threads work, until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle(50);
		}
	}

	public static void idle(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Thread.sleep(ms);
	}
}
