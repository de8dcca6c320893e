/*
 * Drives the chat panel against the in-process server replacement as Anna, with Ben's actions
 * issued as server calls. One test builds a thread of a linked text, an HTML-looking text, a map
 * location and a leave, opens it from the list, checks how each history row renders, then checks a
 * push with nothing new. The other checks that send refuses a blank form in a fixed order and
 * stores nothing.
 */
package com.mivavel.FarmRecords.rightMenu;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavel.FarmRecords.AppUtils;
import com.mivavel.FarmRecords.ChatSession;
import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.R;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PanelRulesTest extends PanelFixture {

	@Test
	public void historyShowsSenderLinksGeoLinksTypedHtmlAndLeftLines() throws Exception {
		start("s7-anna-4f1c");
		String id = fromBen("Links", "See www.agri-ledger.example/a?b=1&c=2 now");
		server("chat", "NewMessage", 8, params("conversation_id", id, "message", "<b>bold</b> & co"));
		server("chat", "NewMessage", 8, params("conversation_id", id, "message", "<mapLocation>-33.9:151.2</mapLocation> (~5.0)"));
		server("chat", "RemoveUserFromConversation", 8, params("conversation_id", id, "uid", "8"));
		// Four messages: the opening text, the two posts and the leave notice; waiting here keeps
		// the history reads from running ahead of the sync.
		ChatSession.waitFor(() -> ConversationStore.conversationData.get(id).getMessages().size() == 4);
		click(R.id.rightMenuBtn);
		tap("Links");
		ViewGroup history = a.findViewById(R.id.messageHistoryView);
		Spanned[] bodies = new Spanned[4];
		for (int i = 0; i < 4; i++)
			bodies[i] = (Spanned) ((TextView) history.getChildAt(i).findViewById(R.id.messageBody)).getText();
		long time = ConversationStore.conversationData.get(id).getMessages().get(0).getTimestamp();
		assertEquals("Ben Okafor on " + AppUtils.formatDate(time),
				((TextView) history.getChildAt(0).findViewById(R.id.messageFrom)).getText().toString());
		assertEquals("See www.agri-ledger.example/a?b=1&c=2 now", bodies[0].toString());
		assertEquals("www.agri-ledger.example/a?b=1&c=2", bodies[0].getSpans(0, bodies[0].length(), URLSpan.class)[0].getURL());
		assertEquals("<b>bold</b> & co", bodies[1].toString());
		// No character style of any kind, so the tags stay visible text instead of becoming bold
		// formatting.
		assertEquals(0, bodies[1].getSpans(0, bodies[1].length(), CharacterStyle.class).length);
		assertEquals("Show Location (~5.0)", bodies[2].toString());
		// The coordinate pair becomes a geo URI with query and zoom 19, while the accuracy in
		// parentheses stays in the visible text.
		assertEquals("geo:-33.9,151.2?q=-33.9,151.2&z=19", bodies[2].getSpans(0, bodies[2].length(), URLSpan.class)[0].getURL());
		assertEquals("@Ben Okafor left", bodies[3].toString());
		// a push that brings nothing new still marks the thread unread
		a.onBackPressed();
		server("push", 7, "new_message", new JSONArray().put(id));
		ChatSession.waitFor(() -> ConversationStore.conversationData.get(id).isUnread());
	}

	@Test
	public void sendChecksTitleThenTextThenAnotherMember() throws Exception {
		start("s7-anna-4f1c");
		// Opens the form through the page's plugin entry; the first two toasts show title and text
		// start blank.
		ChatSession.plugin("openNewConversationWithData", "7", "", "", "text");
		ChatSession.idle(800);
		click(R.id.sendMessage);
		assertEquals("Enter a title before sending", ShadowToast.getTextOfLatestToast());
		type(R.id.conversationTitle, "Drainage");
		click(R.id.sendMessage);
		assertEquals("Enter a message text before sending", ShadowToast.getTextOfLatestToast());
		type(R.id.conversationMessageBox, "Ditch?");
		click(R.id.sendMessage);
		assertEquals("Please add a user", ShadowToast.getTextOfLatestToast());
		// Neither the local thread nor the server's conversation map gained anything, so each
		// refusal happens before any request.
		assertTrue(panel.currentConversation.getMessages().isEmpty());
		assertTrue(this.<Map>state("conversations").isEmpty());
	}
}
