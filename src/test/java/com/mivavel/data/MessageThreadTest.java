/*
 * Tests the message thread model on threads of Anna (7) and Ben (8) built by a helper. It checks
 * that a leave message from user -500 drops that member and moves lastActivity, how previews
 * render locations and @id mentions, and how the next thread id follows existing ones.
 */
package com.mivavel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivavel.FarmRecords.ConversationStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class MessageThreadTest {
	static MessageThread thread(String id, Message... messages) {
		return new MessageThread(id, new Member[] { new Member(7, 1, "Anna", "a"), new Member(8, 1, "Ben", "b") }, "Sub",
				new ArrayList(Arrays.asList(messages)), new ArrayList());
	}

	@Test
	public void leftSystemMessageRemovesThatMember() {
		MessageThread t = thread("1");
		// Sent by user 7, not -500, so these words are no leave; the joined line is a system
		// message but not a leave either.
		t.addMessage(new Message(7, "@8 left is a word", 1));
		t.addMessage(new Message(-500, "@7 joined", 2));
		assertEquals(2, t.getMembers().size());
		// The leave arrives through addMessages, and its timestamp 9 becomes lastActivity.
		t.addMessages(new ArrayList(Arrays.asList(new Message(-500, "@8 left the conversation", 9))));
		assertEquals(1, t.getMembers().size());
		assertEquals(7, t.getMembers().get(0).getUserId());
		assertEquals(9, t.lastActivity);
	}

	@Test
	public void previewNamesLocationsAndMembers() {
		ConversationStore.userData.clear();
		ConversationStore.userData.put(8, new Member(8, 1, "Ben", "b"));
		MessageThread t = thread("1");
		assertEquals("No messages..", t.getPreview());
		assertTrue(t.isEmpty());
		t.addMessage(new Message(7, "<mapLocation>-33.1,151.2</mapLocation>", 1));
		assertEquals("Show Location", t.getPreview());
		assertFalse(t.isEmpty());
		t.addMessage(new Message(-500, "@8 joined", 2));
		assertEquals("@Ben joined", t.getPreview());
		t.addMessage(new Message(-500, "@5 joined", 3));
		assertEquals("@Unknown user joined", t.getPreview());
		MessageThread notice = thread("2");
		notice.addNotice(new Notice("File: 1", "/x.png", 1));
		assertFalse(notice.isEmpty());
	}

	@Test
	public void nextThreadIdFollowsTheHighest() {
		ConversationStore.conversationData.clear();
		assertEquals("1", MessageThread.nextThreadId());
		ConversationStore.conversationData.put("a", thread("9"));
		// A non-numeric id is skipped, so the highest id, 9, gives 10.
		ConversationStore.conversationData.put("b", thread("not a number"));
		assertEquals("10", MessageThread.nextThreadId());
		ConversationStore.conversationData.put("c", thread("10"));
		assertEquals("11", MessageThread.nextThreadId());
	}
}
