/*
 * When run, asks the owning panel to open the conversation whose thread id the row tag holds.
 */
package com.mivavel.FarmRecords.rightMenu;

class OpenConversationRunnable implements Runnable {
	final ConversationPanel owner;
	private final ListItemTag tag;

	OpenConversationRunnable(ConversationPanel owner, ListItemTag tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void run() {
		owner.openConversation(tag.id, true, false);
	}
}
