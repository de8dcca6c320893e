/*
 * Runs after an invitation goes to an unregistered address: shows a long toast, empties the email
 * field and flips the right menu back to its first child view.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class InvitationSentRunnable implements Runnable {
	final RegistrationStatusCallback statusCallback;

	InvitationSentRunnable(RegistrationStatusCallback statusCallback1) {
		this.statusCallback = statusCallback1;
	}

	@Override
	public void run() {
		Toast.makeText(this.statusCallback.lookupCallback.rightMenu.activity, "Invitation to register with Farm Records has been sent", Toast.LENGTH_LONG).show();
		this.statusCallback.lookupCallback.rightMenu.connectEmailField.setText("");
		this.statusCallback.lookupCallback.rightMenu.rightMenuFlipper.setDisplayedChild(0);
	}

}
