/*
 * When a row's removal animation ends, deletes that row's conversation from the store and rebuilds
 * the panel's list, so the row disappears only after it has animated out.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivavel.FarmRecords.ConversationStore;

class RemoveAnimationListener extends AnimatorListenerAdapter {
	final ConversationPanel owner;
	private final ListItemTag tag;

	RemoveAnimationListener(ConversationPanel owner, ListItemTag tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		ConversationStore.deleteConversation(tag.id);
		owner.populateConversationList();
	}
}
