/*
 * When run, parses the row's id as an integer key, looks that user up in the store and starts a
 * conversation with them on the panel; a non-numeric id makes parseInt throw.
 */
package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.ConversationStore;

class StartConversationRunnable implements Runnable {
	final ConversationPanel owner;
	private final ListItemTag tag;

	StartConversationRunnable(ConversationPanel owner, ListItemTag tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void run() {
		owner.startConversationWith(ConversationStore.userData.get(Integer.parseInt(tag.id)));
	}
}
