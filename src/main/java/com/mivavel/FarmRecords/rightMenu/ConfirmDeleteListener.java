/*
 * Dialog listener that removes its fixed row with the owning panel's animation, whichever button
 * id it receives.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ConversationPanel owner;
	private final View row;

	ConfirmDeleteListener(ConversationPanel owner, View row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.animateRemove(row);
	}
}
