/*
 * Tests the version check that the page starts through setCheckThreadInterval, and the ads the
 * logo click loads. The DeviceWebView shadow is installed for every test, so a URL loaded from a
 * background thread throws instead of passing silently. tearDown stops the version checker, when
 * one exists, before stop(), so its checks end with the test.
 */
package com.mivavel.FarmRecords.network;

import static com.mivavel.FarmRecords.ChatSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.mivavel.FarmRecords.AdManager;
import com.mivavel.FarmRecords.AppUtils;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.FarmRecords.R;

import java.io.File;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 5 and 6: the version check the page starts and the ads the logo loads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VersionAndAdsTest.DeviceWebView.class)
public class VersionAndAdsTest {
	/** As on a device: only the UI thread may load a URL, and postUrl loads a URL that is not a network URL as loadUrl does. */
	@Implements(WebView.class)
	public static class DeviceWebView extends ShadowWebView {
		@Implementation
		protected void loadUrl(String url) {
			// Looper.myLooper() is null on a thread without a looper, which differs from the main
			// looper and also throws.
			if (Looper.myLooper() != Looper.getMainLooper())
				throw new RuntimeException("A WebView method was called on thread " + Thread.currentThread().getName());
			super.loadUrl(url);
		}

		@Implementation
		protected void postUrl(String url, byte[] data) {
			// Routing postUrl through loadUrl records the URL as the last loaded one and applies
			// the same thread check; the posted bytes are dropped.
			loadUrl(url);
		}
	}

	@After
	public void tearDown() {
		if (activity.versionChecker != null)
			activity.versionChecker.stop();
		stop();
	}

	static String lastUrl() {
		return shadowOf((WebView) activity.webView.getView()).getLastLoadedUrl();
	}

	@Test
	public void versionCheckLogsOffWithoutAuthorisedSession() throws Exception {
		start(null);
		// Without a session the check ends by telling the page to log off, seen as the last loaded
		// javascript: URL.
		plugin("setCheckThreadInterval", "1.0.0", "2.4.0", "2.4.0-d3", 0, 100);
		waitFor(() -> "javascript:FarmRecords.user.performLogoff();".equals(lastUrl()));
	}

	@Test
	public void newWebVersionShowsDialogOnceDebugComparesDebugVersionNewAppVersionIsIndicated() throws Exception {
		start("s7-anna-4f1c");
		// Earlier dialogs stay in the shadow's list, so the expected count is the current size
		// plus the one update dialog.
		int shown = ShadowDialog.getShownDialogs().size() + 1;
		plugin("setCheckThreadInterval", "1.0.0", "2.3.0", "2.3.0-d1", 0, 300);
		waitFor(() -> ShadowDialog.getShownDialogs().size() == shown);
		assertEquals("Update available", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		// Idling over several 300 ms intervals must not show the dialog a second time, nor
		// indicate a new app version.
		idle(500);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertNotEquals("javascript:indicateNewAppVersion();", lastUrl());

		// With the fourth argument 1 and a newer third string, no further dialog appears.
		plugin("setCheckThreadInterval", "1.0.0", "2.3.0", "2.4.0-d3", 1, 100);
		idle(500);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// Only the first string changes, from 1.0.0 to 0.9.0; that leads to indicateNewAppVersion
		// on the page and still no new dialog.
		plugin("setCheckThreadInterval", "0.9.0", "2.4.0", "2.4.0-d3", 0, 100);
		waitFor(() -> "javascript:indicateNewAppVersion();".equals(lastUrl()));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void logoFetchesAdsListAndFilesAndShowsThem() throws Exception {
		start("s7-anna-4f1c");
		activity.findViewById(R.id.logoIV).performClick();
		AdManager ads = activity.findViewById(R.id.bottomAdSpace);
		// The space is visible with a drawable only after both the list and at least one image
		// have been fetched.
		waitFor(() -> ads.getVisibility() == View.VISIBLE && ads.getDrawable() != null);
		JSONArray list = new JSONArray(AppUtils.readFile(FarmRecords.storageDir + "ads/ads.json"));
		assertEquals("ad1.png", list.getJSONObject(0).getString("name"));
		// Equal lengths show that the second image was saved whole, byte for byte in size, from
		// the server's copy.
		assertEquals(new File("stubs/farmserver/ad2.png").length(), new File(FarmRecords.storageDir + "ads/ad2.png").length());
	}
}
