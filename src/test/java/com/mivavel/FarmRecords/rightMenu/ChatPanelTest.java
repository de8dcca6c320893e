/*
 * UI tests of the right-hand chat panel, using the PanelFixture helpers on the activity a, its
 * panel and list, and on the server state. They cover opening and closing with the button and back
 * presses, list ordering and filtering, swipe-to-delete, the connect page, and a conversation
 * opened by the page. Each test starts the session first and waits with ChatSession.waitFor for
 * results that come back from the server.
 */
package com.mivavel.FarmRecords.rightMenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavel.FarmRecords.ChatSession;
import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatPanelTest extends PanelFixture {

	@Test
	public void rightButtonNeedsALogin() throws Exception {
		start(null);
		click(R.id.rightMenuBtn);
		// Without a session the button only shows a toast and leaves the panel GONE.
		assertEquals("You must login/subscribe to use the chat", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.rightMenu).getVisibility());
	}

	@Test
	public void rightButtonOpensAndBackClosesStepByStep() throws Exception {
		start("s7-anna-4f1c");
		fromBen("Harvest", "Ready?");
		View badge = a.findViewById(R.id.rightMenuBtn);
		// One message from user 8 sets the badge to 1, and opening the panel resets it to 0.
		assertEquals(1, (int) ReflectionHelpers.getField(badge, "notificationNumber"));
		click(badge);
		View menu = a.findViewById(R.id.rightMenu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(0, (int) ReflectionHelpers.getField(badge, "notificationNumber"));
		tap("Ben Okafor");
		assertEquals(1, panel.rightMenuFlipper.getDisplayedChild());
		// Back first returns from the conversation page (child 1) to the list (child 0) while the
		// panel stays open.
		a.onBackPressed();
		assertEquals(0, panel.rightMenuFlipper.getDisplayedChild());
		assertEquals(View.VISIBLE, menu.getVisibility());
		a.onBackPressed();
		// The second back hides the panel after its animation, hence the 800 ms idle; only the
		// third back finishes the activity.
		ChatSession.idle(800);
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void listShowsConversationsNewestFirstUsersOnlineFirstAndFilters() throws Exception {
		start("s7-anna-4f1c");
		fromBen("Seed order", "first");
		click(R.id.rightMenuBtn);
		tap("Seed order");
		a.onBackPressed();
		fromBen("Fertiliser", "second");
		// A Session built by reflection with uid 9 is put into the server's sessions, and a status
		// change for 9 is announced, which the app receives as user 9 going online.
		Object session = ReflectionHelpers.callConstructor(Class.forName("farmserver.FarmServer$Session"));
		ReflectionHelpers.setField(session, "uid", 9);
		((Map) state("sessions")).put("carla", session);
		server("statusChanged", 9);
		ChatSession.waitFor(() -> ConversationStore.userData.get(9).getRole() == 1);
		ChatSession.idle(300);
		// Reads each item's title in display order: a Conversations header, conversations newest
		// first, a Users header, then users with online ones first.
		String[] titles = new String[list.getCount()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = ((ListItemTag) list.getItemAtPosition(i)).title;
		assertArrayEquals(new String[] { "Conversations", "Fertiliser", "Seed order", "Users", "Carla Ruiz", "Ben Okafor" }, titles);
		// The unread conversation has a row background; the one opened earlier has none.
		assertNotNull(row("Fertiliser").findViewById(R.id.rightmenu_rowID).getBackground());
		assertNull(row("Seed order").findViewById(R.id.rightmenu_rowID).getBackground());
		// The status dot uses the green circle for the online user 9 and the gray one for the
		// offline user 8.
		assertEquals(R.drawable.conversations_circle_green, shadowOf(row("Carla Ruiz").findViewById(R.id.rightMenu_rowStatus).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.conversations_circle_gray, shadowOf(row("Ben Okafor").findViewById(R.id.rightMenu_rowStatus).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, row("Users").findViewById(R.id.rightMenuConnectBtn).getVisibility());
		assertEquals(View.VISIBLE, row("Conversations").findViewById(R.id.rightMenuNetworkStatus).getVisibility());
		// The filter "i" keeps Fertiliser and user 9 and drops Seed order and user 8, whose titles
		// hold no i.
		type(R.id.searchUsersAndConversations, "i");
		ChatSession.idle(300);
		assertNull(row("Seed order"));
		assertNull(row("Ben Okafor"));
		assertNotNull(row("Fertiliser"));
		assertNotNull(row("Carla Ruiz"));
		// Clearing the filter brings every row back.
		type(R.id.searchUsersAndConversations, "");
		ChatSession.idle(300);
		assertNotNull(row("Seed order"));
	}

	@Test
	public void swipingAConversationAndConfirmingDeletesIt() throws Exception {
		start("s7-anna-4f1c");
		String id = fromBen("Old chat", "bye");
		click(R.id.rightMenuBtn);
		View row = row("Old chat");
		// A drag of 100 along x counts as a swipe and asks for confirmation.
		drag(row, 100, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this conversation?", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ChatSession.idle(100);
		// Right after confirming, the row is still sliding to the right; the conversation leaves
		// the store and the list only after the further 500 ms.
		assertTrue(row.getTranslationX() > 0);
		ChatSession.idle(500);
		assertFalse(ConversationStore.conversationData.containsKey(id));
		assertNull(row("Old chat"));
	}

	@Test
	public void connectPageSendsRequestOrInvitation() throws Exception {
		start("s7-anna-4f1c");
		click(R.id.rightMenuBtn);
		click(row("Users").findViewById(R.id.rightMenuConnectBtn));
		assertEquals(2, panel.rightMenuFlipper.getDisplayedChild());
		// The hint is built from the logged-in user's full name.
		assertEquals("Anna Berg wishes to connect with you using Farm Records", ((TextView) a.findViewById(R.id.connectUsersMessageEt)).getHint());
		type(R.id.connectUsersEmailEt, "dev@agri-ledger.example");
		click(R.id.connectUsersBtn);
		ChatSession.waitFor(() -> "Connect request sent".equals(ShadowToast.getTextOfLatestToast()));
		// The address belongs to registered user 10, so the request adds the link 7-10 and the
		// panel returns to the list.
		assertTrue(this.<Set<String>>state("links").contains("7-10"));
		assertEquals(0, panel.rightMenuFlipper.getDisplayedChild());
		// An unknown address gets an invitation instead of a connect request.
		type(R.id.connectUsersEmailEt, "eve@example.org");
		click(R.id.connectUsersBtn);
		ChatSession.waitFor(() -> "Invitation to register with Farm Records has been sent".equals(ShadowToast.getTextOfLatestToast()));
		// Offline, the same request only shows the error toast.
		ChatSession.plugin("deviceSetOfflineMode", "true");
		type(R.id.connectUsersEmailEt, "carla@agri-ledger.example");
		click(R.id.connectUsersBtn);
		ChatSession.waitFor(() -> "Error, connection request not sent! ".equals(ShadowToast.getTextOfLatestToast()));
		ChatSession.plugin("deviceSetOfflineMode", "false");
		// The toast is reset so that the next wait cannot match the previous error toast.
		ShadowToast.reset();
		// Anna's web session ends between the e-mail lookup and the connect request
		ReflectionHelpers.setStaticField(Class.forName("farmserver.FarmServer"), "webSessions", new HashMap<String, Integer>() {
			boolean asked;

			// The first get answers 7 and every later one null, so the e-mail lookup succeeds and
			// the connect request that follows fails.
			public Integer get(Object cookie) {
				Integer id = asked ? null : 7;
				asked = true;
				return id;
			}
		});
		type(R.id.connectUsersEmailEt, "carla@agri-ledger.example");
		click(R.id.connectUsersBtn);
		ChatSession.waitFor(() -> "Error, connection request not sent! ".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aShortSidewaysDragIsATapAndADownwardDragNoSwipe() throws Exception {
		start("s7-anna-4f1c");
		fromBen("Old chat", "bye");
		click(R.id.rightMenuBtn);
		// A downward drag of 100 is neither swipe nor tap, so the list stays on child 0.
		drag(row("Old chat"), 0, 100);
		assertEquals(0, panel.rightMenuFlipper.getDisplayedChild());
		// A sideways drag of 30 is short enough to count as a tap: it opens the conversation and
		// shows no confirmation.
		drag(row("Old chat"), 30, 0);
		assertEquals(1, panel.rightMenuFlipper.getDisplayedChild());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pageOpensNewConversationWithItsData() throws Exception {
		start("s7-anna-4f1c");
		// The arguments are member ids as a comma list, the title, the message text and its type.
		ChatSession.plugin("openNewConversationWithData", "8,9", "Spraying", "Tomorrow at 6?", "text");
		ChatSession.idle(800);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rightMenu).getVisibility());
		assertEquals(1, panel.rightMenuFlipper.getDisplayedChild());
		assertEquals("Spraying", ((TextView) a.findViewById(R.id.conversationTitle)).getText().toString());
		assertEquals("Tomorrow at 6?", ((TextView) a.findViewById(R.id.conversationMessageBox)).getText().toString());
		ViewGroup chips = a.findViewById(R.id.includedUsers);
		// The chips follow the order of the ids, 8 then 9.
		assertEquals("Ben Okafor", ((TextView) chips.getChildAt(0)).getText().toString());
		assertEquals("Carla Ruiz", ((TextView) chips.getChildAt(1)).getText().toString());
	}
}
