/*
 * Tests what reaches user 7 by push and what the app sends unprompted: message notifications with
 * the unread badge, the push-token resend, the push listener service and crash reports.
 * lastNotification reads the notification manager's shadow, and badge reads the menu button's
 * private notificationNumber. Every test begins with ChatSession.start and ends with stop.
 */
package com.mivavel.FarmRecords.network;

import static com.mivavel.FarmRecords.ChatSession.*;
import static com.mivavel.FarmRecords.network.ChatSessionTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.FarmRecords.R;
import com.mivavel.FarmRecords.services.FRGcmListenerService;
import com.mivavel.FarmRecords.services.FRInstanceIDListenerService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 2, 7 and 8: what is pushed to Anna (7) and what the app sends on its own. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@After
	public void tearDown() {
		stop();
	}

	static Notification lastNotification() {
		List<Notification> all = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Returns null when no notification is held, otherwise the last entry of the list.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	static int badge() {
		// The field is private and read by reflection, so renaming it breaks these tests only at
		// run time.
		return ReflectionHelpers.getField(activity.findViewById(R.id.rightMenuBtn), "notificationNumber");
	}

	@Test
	public void newMessageSyncsMarksUnreadCountsAndNotifies() throws Exception {
		start("s7-anna-4f1c");
		String id = hayFromBen(device("s8-ben-9a2e"));
		waitFor(() -> lastNotification() != null);
		assertTrue(ConversationStore.conversationData.get(id).isUnread());
		// One unread conversation gives a badge of 1.
		assertEquals(1, badge());
		assertEquals("Hay", lastNotification().extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void newMessageInTheOpenConversationStaysRead() throws Exception {
		start("s7-anna-4f1c");
		ChatApi ben = device("s8-ben-9a2e");
		String id = hayFromBen(ben);
		waitFor(() -> ConversationStore.conversationData.containsKey(id));
		idle(200);
		// The conversation is opened before the second message arrives, so that message stays read
		// and the badge keeps the 1 set by the first.
		activity.rightMenuManager.openConversation(id, false, true);
		ben.sendMessage(id, "more");
		waitFor(() -> ConversationStore.conversationData.get(id).getMessages().size() == 2);
		idle(200);
		assertFalse(ConversationStore.conversationData.get(id).isUnread());
		assertEquals(1, badge());
	}

	@Test
	public void pushServicesNotifyResendTokenAndTakeMessages() throws Exception {
		start("s7-anna-4f1c");
		// A broadcast with the push RECEIVE action and a notification body is shown as a
		// notification titled with that body.
		activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.notification.body", "Rain tonight"));
		idle(100);
		assertEquals("Rain tonight", lastNotification().extras.getString(Notification.EXTRA_TITLE));

		// The map is cleared under the FarmServer class lock, the same lock other tests hold to
		// hold off server answers, so no server thread touches it meanwhile.
		synchronized (farmserver.FarmServer.class) {
			((Map) server("gcmTokens")).clear();
		}
		// Starting the token-refresh service must send the token again, so the wait ends when the
		// server again holds the app's token for user 7.
		Robolectric.buildService(FRInstanceIDListenerService.class).create().startCommand(0, 1);
		waitFor(() -> activity.getGcmToken().equals(((Map) server("gcmTokens")).get(7)));

		Robolectric.buildService(FRGcmListenerService.class, new Intent().putExtra("from", "sender").putExtra("message", "hi"))
				.create().startCommand(0, 1);
		assertEquals("Message: ", ShadowLog.getLogsForTag("FarmRecords").get(ShadowLog.getLogsForTag("FarmRecords").size() - 1).msg);
	}

	@Test
	public void crashIsLoggedAndUploadedOnceAfterARestart() throws Exception {
		// The app is started without a session, stopped and started again with one before the
		// crash is raised.
		start(null);
		stop();
		start("s7-anna-4f1c");
		// The exception is uncaught on a plain thread, so it reaches the default
		// uncaught-exception handler that writes error.log.
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crash.start();
		crash.join();
		String log = new String(Files.readAllBytes(new File(FarmRecords.storageDir + "error.log").toPath()));
		// The whole log must be one entry: a timestamp, " - boom", then the stack trace; [^-]*
		// allows no further dash, so a second entry would fail the match.
		assertTrue(log, log.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d - boom\\s+java.lang.IllegalStateException: boom\\s+at [^-]*"));
		List<String> logs = server("logs");
		assertEquals(1, logs.size());
		// Exactly one upload reached the server, and it matches the end of the local log.
		assertTrue(log.endsWith(logs.get(0)));
	}
}
