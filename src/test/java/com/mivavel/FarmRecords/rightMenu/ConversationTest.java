/*
 * UI tests of an open conversation in the chat panel: sending, adding and removing members,
 * attachments, audio playback and location messages. Each is checked on screen and in the server's
 * conversations map. openFromBen starts the session and opens the conversation user 8 began, send
 * types into the message box and taps send, and picture writes a JPEG where the app will look for
 * a captured or picked image. Checks on server state wait with ChatSession.waitFor, because the
 * server answers on its own threads, while view checks run right after a click or a short idle.
 */
package com.mivavel.FarmRecords.rightMenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.FarmRecords.AppUtils;
import com.mivavel.FarmRecords.ChatSession;
import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.R;
import com.mivavel.data.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends PanelFixture {

	JSONObject onServer(String id) throws Exception {
		// Returns the server's JSON for the conversation, or null when the server holds no such
		// id.
		return this.<Map<String, JSONObject>>state("conversations").get(id);
	}

	/** Opens Ben's conversation from the list. */
	String openFromBen() throws Exception {
		start("s7-anna-4f1c");
		// Starts the session first, then gets user 8's conversation and opens it from the list.
		String id = fromBen("Harvest", "Ready?");
		click(R.id.rightMenuBtn);
		tap("Harvest");
		return id;
	}

	View child(int group, int index) {
		return ((ViewGroup) a.findViewById(group)).getChildAt(index);
	}

	String lastMessage() {
		ViewGroup history = a.findViewById(R.id.messageHistoryView);
		// The last child of the message history is the newest row; its messageBody text is
		// returned.
		return ((TextView) history.getChildAt(history.getChildCount() - 1).findViewById(R.id.messageBody)).getText().toString();
	}

	void send(String text) throws Exception {
		type(R.id.conversationMessageBox, text);
		click(R.id.sendMessage);
	}

	@Test
	public void startingAConversationCreatesItOnTheServerAndKeepsItOpen() throws Exception {
		start("s7-anna-4f1c");
		click(R.id.rightMenuBtn);
		tap("Ben Okafor");
		type(R.id.conversationTitle, "Fencing");
		send("North paddock?");
		// The wait ends when the conversation carries the id the server issued, which starts with
		// conv.
		ChatSession.waitFor(() -> panel.currentConversation.threadId.startsWith("conv"));
		String id = panel.currentConversation.threadId;
		JSONObject conv = onServer(id);
		assertEquals("Fencing", conv.getString("conversationName"));
		// On the server the chosen user comes first, then the sender 7.
		assertEquals("[8,7]", conv.getJSONArray("users").toString());
		Message sent = panel.currentConversation.getMessages().get(0);
		// The local message takes the server's timestamp rather than the device clock, so the two
		// values are equal.
		assertEquals(conv.getJSONArray("messages").getJSONObject(0).getLong("timestamp"), sent.getTimestamp());
		// Only the server id is stored, so no entry under an earlier local id is left behind.
		assertEquals(Arrays.asList(id), new ArrayList<>(ConversationStore.conversationData.keySet()));
		// After the send the panel stays on the conversation page (child 1).
		assertEquals(1, panel.rightMenuFlipper.getDisplayedChild());
		assertEquals("North paddock?", lastMessage());
	}

	@Test
	public void sendingInAnExistingConversationTakesTheServerTimestamp() throws Exception {
		String id = openFromBen();
		send("Yes, at 6");
		// Index 1 is the new message, after the opening Ready?.
		Message sent = panel.currentConversation.getMessages().get(1);
		// The timestamp stays 0 until the server's answer sets it.
		ChatSession.waitFor(() -> sent.getTimestamp() != 0);
		JSONObject last = onServer(id).getJSONArray("messages").getJSONObject(1);
		assertEquals("Yes, at 6", last.getString("message"));
		assertEquals(7, last.getInt("user_id"));
		assertEquals(last.getLong("timestamp"), sent.getTimestamp());
		assertEquals("Yes, at 6", lastMessage());
		// After sending, the message box is empty.
		assertEquals("", ((TextView) a.findViewById(R.id.conversationMessageBox)).getText().toString());
	}

	void search(String name) {
		type(R.id.searchUsersInConversationTextView, name);
	}

	@Test
	public void addingAMemberNotLinkedOrOfflineOnlyTellsWhy() throws Exception {
		String id = openFromBen();
		search("car");
		// User 9 is not linked with user 8, so the server refuses and a toast gives the reason.
		click(child(R.id.conversationUserSearchResults, 0));
		ChatSession.waitFor(() -> "User not linked with other users".equals(ShadowToast.getTextOfLatestToast()));
		ChatSession.plugin("deviceSetOfflineMode", "true");
		// Offline, the same tap is refused with its own toast.
		click(child(R.id.conversationUserSearchResults, 0));
		ChatSession.waitFor(() -> "Unable to add user while offline".equals(ShadowToast.getTextOfLatestToast()));
		// Neither tap added a chip or a server member.
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.includedUsers)).getChildCount());
		assertEquals("[7,8]", onServer(id).getJSONArray("users").toString());
	}

	@Test
	public void aFailedAddIsQueuedAndItsChipStillRemovesItAfterASend() throws Exception {
		String id = openFromBen();
		// Linking 8 and 9 lets the add go ahead, but removing the conversation from the server
		// makes it fail, so the app queues user 9 under the conversation id.
		this.<Set<String>>state("links").add("8-9");
		JSONObject conv = this.<Map<String, JSONObject>>state("conversations").remove(id);
		search("car");
		click(child(R.id.conversationUserSearchResults, 0));
		ChatSession.waitFor(() -> ConversationStore.offlineData.containsKey(id));
		assertEquals(Arrays.asList(9), ConversationStore.offlineData.get(id));
		// The server entry is restored so that the following send succeeds.
		this.<Map<String, JSONObject>>state("conversations").put(id, conv);
		send("Carla joins");
		Message sent = panel.currentConversation.getMessages().get(1);
		ChatSession.waitFor(() -> sent.getTimestamp() != 0);
		ChatSession.idle(100);
		// Chip 1 belongs to the queued user; a tap hides it at once, and the queue entry then goes
		// while the server's list stays [7,8].
		click(child(R.id.includedUsers, 1));
		assertEquals(View.GONE, child(R.id.includedUsers, 1).getVisibility());
		ChatSession.waitFor(() -> !ConversationStore.offlineData.containsKey(id));
		assertEquals("[7,8]", onServer(id).getJSONArray("users").toString());
	}

	@Test
	public void addingALinkedMemberShowsItsChipWhichAloneRemovesItAndTellsTheServer() throws Exception {
		String id = openFromBen();
		this.<Set<String>>state("links").add("8-9");
		search("car");
		click(child(R.id.conversationUserSearchResults, 0));
		// With 8 and 9 linked the add reaches the server.
		ChatSession.waitFor(() -> onServer(id).getJSONArray("users").toString().equals("[7,8,9]"));
		assertEquals("Carla Ruiz", ((TextView) child(R.id.includedUsers, 1)).getText().toString());
		// A successful add clears the search box and its results.
		assertEquals("", ((TextView) a.findViewById(R.id.searchUsersInConversationTextView)).getText().toString());
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.conversationUserSearchResults)).getChildCount());
		// A tap on user 8's chip leaves it visible; only the chip of the user added here hides and
		// tells the server, which drops 9 again.
		click(child(R.id.includedUsers, 0));
		click(child(R.id.includedUsers, 1));
		assertEquals(View.VISIBLE, child(R.id.includedUsers, 0).getVisibility());
		assertEquals(View.GONE, child(R.id.includedUsers, 1).getVisibility());
		ChatSession.waitFor(() -> onServer(id).getJSONArray("users").toString().equals("[7,8]"));
	}

	@Test
	public void aConversationLeftWithoutOtherUsersIsDeleted() throws Exception {
		start("s7-anna-4f1c");
		String id = fromBen("Harvest", "Ready?");
		// User 8 leaves the conversation through the server, as if on his own device.
		server("chat", "RemoveUserFromConversation", 8, params("conversation_id", id, "uid", "8"));
		ChatSession.waitFor(() -> ConversationStore.conversationData.get(id).getMembers().size() == 1);
		click(R.id.rightMenuBtn);
		tap("Harvest");
		// The departure is shown as the last message in the history.
		assertEquals("@Ben Okafor left", lastMessage());
		search("ben");
		click(child(R.id.conversationUserSearchResults, 0));
		// Adding user 8 back from the search gives the only chip.
		ChatSession.waitFor(() -> ((ViewGroup) a.findViewById(R.id.includedUsers)).getChildCount() == 1);
		synchronized (Class.forName("farmserver.FarmServer")) { // the server answers after the panel has closed
			click(child(R.id.includedUsers, 0));
		}
		// Removing that chip leaves no other user, so a dialog says so, the conversation leaves
		// the store and the panel returns to the list.
		assertEquals("No users, conversation deleted.", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertFalse(ConversationStore.conversationData.containsKey(id));
		assertEquals(0, panel.rightMenuFlipper.getDisplayedChild());
		ChatSession.waitFor(() -> onServer(id).getJSONArray("users").toString().equals("[7]"));
		// The last idle lets the server's answer, which comes after the panel closed, be handled
		// before the test ends.
		ChatSession.idle(200);
	}

	/** Writes a 400x800 photo to the file, as the camera or the gallery would. */
	void picture(File file) throws Exception {
		// The folders may not exist yet for a path from the content provider or the camera URI, so
		// they are made first.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Only the 400x800 size matters to the assertions that follow.
			Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void aGalleryImageIsListedAndSentWithTheNextMessage() throws Exception {
		String id = openFromBen();
		click(R.id.attach_imageBtn);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_source_gallery));
		// The gallery button starts ACTION_PICK for a result, which the test answers itself with
		// the URI of an inserted image.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "field.jpg");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The row's DATA column gives the file path where the picture is written, so the app can
		// read it through the URI.
		Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		Cursor stored = a.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		stored.moveToFirst();
		picture(new File(stored.getString(0)));
		stored.close();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		ChatSession.idle(200);
		// Receiving the result closes the source dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String copy = panel.currentConversation.getNotices().get(0).getTitle();
		// The copy is scaled to three quarters of the screen height, truncated: a 470-pixel screen
		// gives (int)(352.5) = 352.
		assertEquals((int) (AppUtils.getScreenRect().height() * .75f), BitmapFactory.decodeFile(copy).getHeight());
		// One attachment makes the files row read File: 1.
		assertEquals("File: 1", ((TextView) a.findViewById(R.id.conversationFiles).findViewById(R.id.text)).getText().toString());
		click(child(R.id.conversationFiles, 0));
		// Tapping the file row shows the image in a dialog.
		assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_view_image)).getDrawable());
		send("See photo");
		ChatSession.waitFor(() -> onServer(id).getJSONArray("files").length() == 1);
		JSONObject file = onServer(id).getJSONArray("files").getJSONObject(0);
		assertEquals("image", file.getString("type"));
		// The server's file name ends with the sender id 7 and the type image before .jpg.
		assertTrue(file.getString("file").endsWith("_7_image_.jpg"));
		assertEquals("See photo", onServer(id).getJSONArray("messages").getJSONObject(1).getString("message"));
	}

	@Test
	public void aCameraImageInANewConversationMovesWithItsId() throws Exception {
		start("s7-anna-4f1c");
		click(R.id.rightMenuBtn);
		tap("Carla Ruiz");
		click(R.id.attach_imageBtn);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_source_camera));
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		// The camera intent carries the output URI, and the test writes the picture there as the
		// camera would.
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(out.getPath()));
		// The camera result has no data intent; the app takes the image from the EXTRA_OUTPUT
		// path.
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		ChatSession.idle(200);
		type(R.id.conversationTitle, "Weeds");
		send("This one");
		ChatSession.waitFor(() -> panel.currentConversation.threadId.startsWith("conv"));
		String path = panel.currentConversation.getNotices().get(0).getTitle();
		// Once the server id is known the image is moved under conversations/7/<id>/ and must
		// exist there.
		assertTrue(path, path.contains("/conversations/7/" + panel.currentConversation.threadId + "/"));
		assertTrue(new File(path).exists());
		assertEquals("image", onServer(panel.currentConversation.threadId).getJSONArray("files").getJSONObject(0).getString("type"));
	}

	@Test
	public void fileRowsPlayAudioOrTellTheFileIsMissing() throws Exception {
		start("s7-anna-4f1c");
		File clip = new File(a.getCacheDir(), "profile.3gp");
		clip.createNewFile();
		// A 1000 ms media info with no preparation delay is registered for the empty file, so the
		// shadow player can prepare and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ChatSession.plugin("openNewConversationWithData", "8", "Pump noise", clip.getPath(), "audio");
		click(child(R.id.conversationFiles, 0));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) ReflectionHelpers.getField(panel, "mediaPlayer")).getState());
		File unreadable = new File(a.getCacheDir(), "unreadable.3gp");
		unreadable.createNewFile();
		// Every player created from here on emulates invalid-state behaviour, and the unregistered
		// file leaves the new player IDLE instead of STARTED.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		ChatSession.plugin("openNewConversationWithData", "8", "Hum", unreadable.getPath(), "audio");
		click(child(R.id.conversationFiles, 0));
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf((MediaPlayer) ReflectionHelpers.getField(panel, "mediaPlayer")).getState());
		// A file row whose path does not exist only shows a toast.
		ChatSession.plugin("openNewConversationWithData", "8", "Photo", "/sdcard/none.jpg", "image");
		click(child(R.id.conversationFiles, 0));
		assertEquals("File does not exist. May not have been downloaded, consider refreshing app.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLocationIsSentAsAGeoMessage() throws Exception {
		String id = openFromBen();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-33.9);
		fix.setLongitude(151.2);
		fix.setAccuracy(5);
		// The fix is given as the last known GPS location.
		shadowOf(a.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		click(R.id.attach_locationBtn);
		ChatSession.waitFor(() -> onServer(id).getJSONArray("messages").length() == 2);
		// The server receives latitude:longitude inside mapLocation tags, followed by the accuracy
		// as (~5.0), while the history shows Show Location with the same accuracy.
		assertEquals("<mapLocation>-33.9:151.2</mapLocation> (~5.0)", onServer(id).getJSONArray("messages").getJSONObject(1).getString("message"));
		assertEquals("Show Location (~5.0)", lastMessage());
		// The location dialog is closed once the message is sent.
		assertFalse(panel.locationDialog.isShowing());
	}

	@Test
	public void noFixOrGpsOffTellsTheLocationFailed() throws Exception {
		String id = openFromBen();
		// Without a last known fix the tap only shows the failure toast.
		click(R.id.attach_locationBtn);
		assertEquals("Location client connection failure", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// With GPS disabled the same toast appears.
		shadowOf(a.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		click(R.id.attach_locationBtn);
		assertEquals("Location client connection failure", ShadowToast.getTextOfLatestToast());
		assertFalse(panel.locationDialog.isShowing());
		// Neither attempt sent anything, so the server still holds only the opening message.
		assertEquals(1, onServer(id).getJSONArray("messages").length());
	}
}
