package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class NotLinkedToast implements Runnable {
	final SendMessageAction action;

	NotLinkedToast(SendMessageAction action1) {
		this.action = action1;
	}

	/**
	 * Function to toast to user that they are not linked to anyone else
	 */
	@Override
	public void run() {
		Toast.makeText(this.action.parent.parent.parent.activity, "User not linked with other users", Toast.LENGTH_LONG).show();
	}

}
