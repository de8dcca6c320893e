package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class ConnectSuccessRunnable implements Runnable {
	final RegistrationStatusCallback callback;

	ConnectSuccessRunnable(RegistrationStatusCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		// Confirms the request, clears the email field, and flips the menu back to its first
		// child.
		Toast.makeText(this.callback.owner.owner.activity, "Connect request sent", Toast.LENGTH_LONG).show();
		//clear email field
		this.callback.owner.owner.connectEmailField.setText("");
		this.callback.owner.owner.rightMenuFlipper.setDisplayedChild(0);
	}
}
