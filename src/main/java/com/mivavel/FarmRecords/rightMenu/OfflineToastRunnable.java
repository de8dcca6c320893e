package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class OfflineToastRunnable implements Runnable {
	final AddUserAction addUserAction;

	OfflineToastRunnable(AddUserAction addUserAction1) {
		this.addUserAction = addUserAction1;
	}

	/**
	 * Toast notification of the fact that users cannot be added while offline
	 */
	@Override
	public void run() {
		Toast.makeText(this.addUserAction.parent.parent.activity, "Unable to add user while offline", Toast.LENGTH_LONG).show();
	}
}
