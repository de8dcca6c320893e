package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class NotLinkedToast implements Runnable {
	final LinkageCheckCallback callback;

	NotLinkedToast(LinkageCheckCallback callback) {
		this.callback = callback;
	}

	/**
	 * Function to toast to user that they are not linked to anyone else
	 */
	@Override
	public void run() {
		Toast.makeText(this.callback.parent.parent.parent.activity, "User not linked with other users", Toast.LENGTH_LONG).show();
	}

}
