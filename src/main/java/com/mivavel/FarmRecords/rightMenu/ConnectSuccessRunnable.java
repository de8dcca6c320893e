/*
 * Confirms a sent connect request with a toast, empties the email field, and returns the
 * right-menu flipper to its first child.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class ConnectSuccessRunnable implements Runnable {
	final RegistrationStatusCallback callback;

	ConnectSuccessRunnable(RegistrationStatusCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		Toast.makeText(this.callback.lookupCallback.rightMenu.activity, "Connect request sent", Toast.LENGTH_LONG).show();
		//clear email field
		this.callback.lookupCallback.rightMenu.connectEmailField.setText("");
		this.callback.lookupCallback.rightMenu.rightMenuFlipper.setDisplayedChild(0);
	}
}
