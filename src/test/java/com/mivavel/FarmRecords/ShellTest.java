/*
 * Runs the FarmRecords activity under Robolectric and checks the app shell. It covers the
 * first-start walk-through, the logo and drawer menus that ask the page for pages, the rotating
 * ads and plugin results across recreation. It also checks cookie parsing, the chat badge's
 * measuring, and chat storage that persists across restarts until logout. Helpers start the
 * activity through a controller kept in a field, advance the main looper's clock, and read the web
 * view's last loaded URL or a text view's text.
 */
package com.mivavel.FarmRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.FarmRecords.rightMenu.NotificationButtonView;
import com.mivavel.data.Member;
import com.mivavel.data.Message;
import com.mivavel.data.MessageThread;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginEntry;
import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	/**
	 * Holds the last started activity's controller, so tests can drive configuration changes,
	 * recreation and destruction.
	 */
	ActivityController<FarmRecords> controller;

	FarmRecords start() {
		controller = Robolectric.buildActivity(FarmRecords.class).setup();
		return controller.get();
	}

	/**
	 * Advances the main looper's clock, which runs posted and delayed work such as animations and
	 * the ad timer.
	 */
	static void settle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Requests to the page are made by loading javascript: URLs, so the last loaded URL shows the
	 * latest request.
	 */
	static String lastUrl(FarmRecords a) {
		return shadowOf((WebView) a.webView.getView()).getLastLoadedUrl();
	}

	static String text(FarmRecords a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Writes a PNG 4 pixels high whose width tells which image an ad view is showing.
	 */
	static void png(File f, int width) throws Exception {
		ImageIO.write(new BufferedImage(width, 4, BufferedImage.TYPE_INT_RGB), "png", f);
	}

	@Test
	public void firstStartShowsWalkThroughOnce() {
		FarmRecords a = start();
		assertEquals("file:///android_asset/www/index.html", lastUrl(a));
		assertEquals("App start", ((Map) a.tracker.hits.get(0)).get("action"));
		// On first start the walk-through dialog appears and the orientation stays locked to
		// portrait until it is dismissed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof WalkThroughDialog);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		ShadowDialog.getLatestDialog().dismiss();
		// Dismissing it stores a preference that it was shown and releases the orientation.
		assertFalse(a.getSharedPreferences("agprefs", 0).getBoolean("showWalkThrough", true));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, a.getRequestedOrientation());
		// A second start must open no new dialog and keep the full-sensor orientation.
		int shown = ShadowDialog.getShownDialogs().size();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, start().getRequestedOrientation());
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void logoMenusAskThePageForPages() {
		FarmRecords a = start();
		View logo = a.findViewById(R.id.logoIV), top = a.findViewById(R.id.topOptionsMenu);
		View bottom = a.findViewById(R.id.bottomOptionsMenu);
		// The first logo click opens both option menus, with the bottom one slid fully into place;
		// by this point the ads folder exists.
		logo.performClick();
		settle(1000);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(0f, bottom.getTranslationY(), 0);
		assertTrue(new File(FarmRecords.storageDir, "ads").isDirectory());
		// A second click closes both menus.
		logo.performClick();
		settle(1000);
		assertEquals(View.INVISIBLE, top.getVisibility());
		assertEquals(View.INVISIBLE, bottom.getVisibility());
		ListView drawer = a.findViewById(R.id.left_drawer);
		// Each row holds the button to click, the page name sent, and the expected drawer header,
		// tracker action and second drawer item. The last three buttons expect the values the map
		// button left behind.
		Object[][] pages = { { R.id.clientBtn, "page_client", "CLIENT MENU", "Client", "Change Client" },
				{ R.id.observationsBtn, "page_observation", "OBSERVATION MENU", "Observations", "Change Paddock" },
				{ R.id.recommendedBtn, "page_recommended", "RECOMMENDATION MENU", "Recommendations", "Show All" },
				{ R.id.mapBtn, "page_map", "MAP MENU", "Map", "Track" },
				{ R.id.bottomMenu_help, "page_menu_help", "MAP MENU", "Map", "Track" },
				{ R.id.bottomMenu_logout, "page_menu_logout", "MAP MENU", "Map", "Track" },
				{ R.id.bottomMenu_settings, "page_menu_settings", "MAP MENU", "Map", "Track" } };
		for (Object[] page : pages) {
			// Choosing a page closes the menus, so the logo is clicked again to reopen them.
			logo.performClick();
			settle(1000);
			a.findViewById((Integer) page[0]).performClick();
			settle(1000);
			assertEquals("javascript:native_control.showPage(\"" + page[1] + "\")", lastUrl(a));
			assertEquals(page[2], text(a, R.id.drawerHeaderMenuNameTv));
			assertEquals(page[3], ((Map) a.tracker.hits.get(a.tracker.hits.size() - 1)).get("action"));
			assertEquals(page[4], drawer.getItemAtPosition(1));
			assertEquals(View.INVISIBLE, top.getVisibility());
		}
		// Refresh reloads the start page with reset=true and swaps in the button's animated image.
		ImageView refresh = a.findViewById(R.id.bottomMenu_refresh);
		refresh.performClick();
		settle(0);
		assertEquals("file:///android_asset/www/index.html?reset=true", lastUrl(a));
		assertEquals(R.drawable.bottommenu_refresh_av, shadowOf(refresh.getDrawable()).getCreatedFromResId());
		// Opens the menus and then rotates; after the configuration change they must be closed
		// again.
		logo.performClick();
		Configuration landscape = new Configuration(a.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		settle(1000);
		assertEquals(View.INVISIBLE, top.getVisibility());
	}

	@Test
	public void drawerItemAsksThePageForItsMenu() {
		FarmRecords a = start();
		a.findViewById(R.id.leftMenuBtn).performClick();
		ListView drawer = a.findViewById(R.id.left_drawer);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		settle(100);
		// The third row's text is read before the click, so the request sent can be checked
		// against what was shown.
		String shown = ((TextView) drawer.getChildAt(2)).getText().toString();
		shadowOf(drawer).performItemClick(2);
		settle(0);
		assertEquals("Change Season", shown);
		assertEquals("javascript:native_control.showMenu(\"Change Season\")", lastUrl(a));
	}

	@Test
	public void adsRotateEveryThreeSecondsAndOpenTheirAddress() throws Exception {
		FarmRecords a = start();
		// Two images in the ads folder and one outside it; their widths of 10, 20 and 30 tell them
		// apart.
		File ads = new File(FarmRecords.storageDir, "ads");
		ads.mkdirs();
		png(new File(ads, "a.png"), 10);
		png(new File(ads, "b.png"), 20);
		png(new File(FarmRecords.storageDir, "x.png"), 30);
		// An entry whose name points outside the ads folder; when it is the only entry, the ad
		// view stays hidden.
		String away = "{'name':'../x.png','url':'x.example','from':0,'to':1}";
		AppUtils.writeFile(ads + "/ads.json", false, "[" + away + "]");
		AdManager ad = a.findViewById(R.id.bottomAdSpace);
		View logo = a.findViewById(R.id.logoIV);
		logo.performClick();
		settle(0);
		assertEquals(View.GONE, ad.getVisibility());
		// Truncated JSON must leave the ad view hidden.
		AppUtils.writeFile(ads + "/ads.json", false, "[{'name':'a.png'");
		logo.performClick();
		logo.performClick();
		settle(0);
		assertEquals(View.GONE, ad.getVisibility());
		// A non-object entry is skipped, and the valid entry after it still shows.
		AppUtils.writeFile(ads + "/ads.json", false, "[1,{'name':'a.png','url':'x.example','from':0,'to':1}]");
		logo.performClick();
		logo.performClick();
		settle(0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Three entries with the outside one in the middle; rotation must skip it, so only widths
		// 10 and 20 alternate.
		AppUtils.writeFile(ads + "/ads.json", false, "[{'name':'a.png','url':'http://one.example/a','from':0,'to':1},"
				+ away + ",{'name':'b.png','url':'two.example/b','from':0,'to':1}]");
		logo.performClick();
		logo.performClick();
		settle(0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Samples the shown image's width four times, three seconds apart, and expects a, b, a, b.
		int[] widths = new int[4];
		for (int i = 0; i < 4; i++) {
			widths[i] = ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth();
			settle(3000);
		}
		assertEquals("[10, 20, 10, 20]", Arrays.toString(widths));
		// A click opens the current ad's address unchanged when it already has a scheme.
		ad.performClick();
		assertEquals("http://one.example/a", shadowOf(a).getNextStartedActivity().getDataString());
		settle(3000);
		ad.performClick();
		assertEquals("http://two.example/b", shadowOf(a).getNextStartedActivity().getDataString());
		Object shown = ad.getDrawable();
		// After the activity is destroyed the rotation stops, so the same drawable is still shown
		// three seconds later.
		controller.pause().stop().destroy();
		settle(3000);
		assertSame(shown, ad.getDrawable());
	}

	@Test
	public void aPluginWaitingForAResultGetsItAfterTheActivityIsRecreated() {
		FarmRecords a = start();
		CordovaPlugin plugin = a.webView.getPluginManager().getPlugin("NativeCallbackFunctions");
		// Starts an activity for result on the plugin's behalf with request code 5, then recreates
		// the activity before the result arrives.
		plugin.cordova.startActivityForResult(plugin, new Intent(Intent.ACTION_GET_CONTENT), 5);
		controller.recreate();
		int[] got = { 0 };
		controller.get().webView.getPluginManager().addService(new PluginEntry("NativeCallbackFunctions", new CordovaPlugin() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent intent) {
				got[0] = requestCode;
			}
		}));
		// The result delivered to the recreated activity must reach the plugin now registered
		// under that name.
		controller.get().onActivityResult(5, Activity.RESULT_OK, null);
		assertEquals(5, got[0]);
	}

	@Test
	public void cookieValuesKeepTheirEqualsSigns() {
		FarmRecords a = start();
		// A value ending in equals signs must come back whole, not cut at its first '='.
		CookieManager.getInstance().setCookie("https://www.agri-ledger.example/wsw.aspx", "session=czc==");
		CookieManager.getInstance().setCookie("https://www.agri-ledger.example/wsw.aspx", "lang=en");
		Map<String, String> cookies = new HashMap<>();
		for (Cookie c : a.getCookieStore().getCookies())
			cookies.put(c.getName(), c.getValue());
		assertEquals(Map.of("session", "czc==", "lang", "en"), cookies);
	}

	@Test
	public void chatBadgeTakesItsSpecSizeAndSizesTheCircleBeforeLayout() {
		NotificationButtonView badge = new NotificationButtonView(start());
		// The width spec is exactly 90 and the height spec at most 60; the badge takes both sizes
		// as given.
		badge.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.AT_MOST));
		assertEquals(90, badge.getMeasuredWidthAndState());
		assertEquals(60, badge.getMeasuredHeightAndState());
		// Right after measure, before any layout pass, the radius field already holds 30, half of
		// the 60 height.
		assertEquals(30f, (float) ReflectionHelpers.getField(badge, "radius"), 0);
	}

	@Test
	public void storageSurvivesRestartUntilLogout() throws Exception {
		// The first start sets up storage. The store is then filled by hand with a user id, one
		// user, one thread with a message and an offline entry, and each part is saved.
		start();
		ConversationStore.userId = 7;
		ConversationStore.userData.put(8, new Member(8, 1, "Ben", "ben"));
		ArrayList messages = new ArrayList(Arrays.asList(new Message(8, "hi", 5)));
		ConversationStore.conversationData.put("3", new MessageThread("3", new Member[0], "Sub", messages, new ArrayList()));
		ConversationStore.addOfflineEntry("3", 8);
		ConversationStore.saveLastUserId();
		ConversationStore.saveUserData();
		ConversationStore.saveConversationData();
		ConversationStore.saveOfflineData();
		// Clearing memory means the values checked after the next start can only have come from
		// saved storage.
		ConversationStore.userId = -1;
		ConversationStore.userData.clear();
		ConversationStore.conversationData.clear();
		ConversationStore.offlineData.clear();
		FarmRecords a = start();
		assertEquals(7, ConversationStore.userId);
		assertEquals("Ben", ConversationStore.userData.get(8).getName());
		assertEquals("hi", ConversationStore.conversationData.get("3").getPreview());
		assertEquals(Arrays.asList(8), ConversationStore.offlineData.get("3"));
		// A login attempt with an empty name logs out, which must clear the store in memory.
		a.webView.getPluginManager().getPlugin("NativeCallbackFunctions").execute("loginAttempt", "[\"\"]", null);
		settle(0);
		assertEquals(-1, ConversationStore.userId);
		assertTrue(ConversationStore.userData.isEmpty() && ConversationStore.conversationData.isEmpty());
		assertTrue(ConversationStore.offlineData.isEmpty());
		// A further start must load nothing, showing that logout also removed the saved copies.
		start();
		assertTrue(ConversationStore.userData.isEmpty() && ConversationStore.conversationData.isEmpty());
	}
}
