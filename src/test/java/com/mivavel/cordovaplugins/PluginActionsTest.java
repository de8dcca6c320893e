/*
 * Exercises the Cordova plugin through which the web page controls the native shell, calling its
 * execute entry directly on a fully set-up activity. Each call drains the main looper, so work the
 * plugin posts there has run before the checks. Replies meant for the page are collected through
 * an overridden callback. The tests cover accepted actions and their visible effects, refusal of
 * unknown actions or missing arguments, which URLs the web view may load, and the javascript URLs
 * built when native code calls into the page.
 */
package com.mivavel.cordovaplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.FarmRecords.R;
import com.mivavel.data.Member;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PluginActionsTest {
	FarmRecords a;
	CordovaPlugin plugin;
	/**
	 * Every PluginResult the plugin sends, in order; getUsers reads the first one.
	 */
	ArrayList<PluginResult> results = new ArrayList<PluginResult>();
	CallbackContext callback;

	@Before
	public void start() {
		a = Robolectric.buildActivity(FarmRecords.class).setup().get();
		plugin = a.webView.getPluginManager().getPlugin("NativeCallbackFunctions");
		callback = new CallbackContext("NativeCallbackFunctions1", a.webView) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		};
	}

	boolean call(String action, String args) throws Exception {
		boolean answer = plugin.execute(action, args, callback);
		shadowOf(Looper.getMainLooper()).idle();
		return answer;
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	String lastUrl() {
		return shadowOf((WebView) a.webView.getView()).getLastLoadedUrl();
	}

	/** Whether a touch handed to the web view's listener reaches the view's own handling. */
	boolean touchPasses() {
		// A one-element array lets the anonymous view set the flag; a listener that swallows the
		// touch leaves it false.
		boolean[] reached = { false };
		View probe = new View(a) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return reached[0] = true;
			}
		};
		// The listener is called directly with a down event at (1,1) and the probe as target, so
		// the flag is set only if the listener itself hands the event to that view's onTouchEvent.
		shadowOf(a.webView.getView()).getOnTouchListener().onTouch(probe, MotionEvent.obtain(0, 0, 0, 1, 1, 0));
		return reached[0];
	}

	@Test
	public void actionsFromThePageDriveTheShell() throws Exception {
		assertTrue(call("hideMenu", "[]"));
		assertEquals(View.GONE, a.findViewById(R.id.leftMenuBtn).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rightMenuBtn).getVisibility());
		assertTrue(call("showMenu", "[]"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rightMenuBtn).getVisibility());
		assertTrue(call("setBottomMenuText", "[\"tl\",\"tr\",\"bl\",\"br\"]"));
		assertEquals("tl tr bl br", text(R.id.menuBottom_topLeftText) + " " + text(R.id.menuBottom_topRightText) + " "
				+ text(R.id.menuBottom_bottomLeftText) + " " + text(R.id.menuBottom_bottomRightText));
		assertTrue(call("lockCordovaWebview", "[]"));
		assertFalse(touchPasses());
		assertTrue(call("unlockCordovaWebview", "[]"));
		assertTrue(touchPasses());
		assertTrue(call("screenLoaded", "[\"page_map\"]"));
		assertEquals("MAP MENU", text(R.id.drawerHeaderMenuNameTv));
		assertTrue(call("updateUserInformation", "[\"Hill Farm\",\"North paddock\"]"));
		assertEquals("Hill Farm", text(R.id.clientNameTV));
		assertEquals("North paddock", text(R.id.paddockNameTV));
		// The string "false" means the device may not sleep, so a wake lock is held until "true"
		// arrives.
		assertTrue(call("deviceCanSleep", "[\"false\"]"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(call("deviceCanSleep", "[\"true\"]"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// userData is static and shared across tests, so it is cleared before and after so that
		// the page receives only Ben.
		ConversationStore.userData.clear();
		ConversationStore.userData.put(8, new Member(8, 1, "Ben Okafor", "ben"));
		assertTrue(call("getUsers", "[]"));
		// Only the id and the name reach the page; the second and fourth constructor values are
		// left out.
		assertEquals("[{\"userid\":8,\"name\":\"Ben Okafor\"}]", new JSONArray(results.get(0).getMessage()).toString());
		ConversationStore.userData.clear();
	}

	@Test
	public void unknownActionOrMissingArgumentAnswersFalse() throws Exception {
		// Refusal is a false return rather than an exception; the last two actions need an
		// argument the empty array lacks.
		assertFalse(call("launchRocket", "[]"));
		assertFalse(call("screenLoaded", "[]"));
		assertFalse(call("deviceCanSleep", "[]"));
	}

	@Test
	public void onlyThePortalAndLocalFilesMayLoad() {
		org.apache.cordova.PluginManager pages = a.webView.getPluginManager();
		// Local assets and the portal over HTTPS pass, while the same host over plain HTTP is
		// refused.
		assertTrue(pages.shouldAllowRequest("file:///android_asset/www/index.html"));
		assertTrue(pages.shouldAllowRequest("https://www.agri-ledger.example/wsw.aspx?mode=AUTH"));
		assertFalse(pages.shouldAllowRequest("http://www.agri-ledger.example/wsw.aspx"));
	}

	@Test
	public void callsToThePageLoadQuotedJavascript() {
		NativeCallbackFunctions page = a.nativeCallbacks;
		// sendJavascript only prefixes the javascript: scheme and quotes nothing, unlike the calls
		// below.
		page.sendJavascript("setLastUpdateTime()");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:setLastUpdateTime()", lastUrl());
		// The text is wrapped in double quotes with inner quotes backslash-escaped, so say "hi"
		// becomes alert("say \"hi\"");.
		page.sendAlert("say \"hi\"");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:alert(\"say \\\"hi\\\"\");", lastUrl());
		// A quote and parenthesis inside the page name are escaped too, so the name stays one
		// string argument; showMenu quotes the same way.
		page.showPage("page_map\")");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:native_control.showPage(\"page_map\\\")\")", lastUrl());
		page.showMenu("Track");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:native_control.showMenu(\"Track\")", lastUrl());
	}
}
