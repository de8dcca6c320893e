/*
 * Shows a long toast saying a connection request was not sent, using the activity reached through
 * the registration callback's lookup chain.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class ConnectFailedRunnable implements Runnable {
	final RegistrationStatusCallback callback;

	ConnectFailedRunnable(RegistrationStatusCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		Toast.makeText(this.callback.lookupCallback.rightMenu.activity, "Error, connection request not sent! ", Toast.LENGTH_LONG).show();
	}
}
