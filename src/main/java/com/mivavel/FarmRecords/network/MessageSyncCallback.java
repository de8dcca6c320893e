/*
 * Runs on the owner's main handler after a MessageSyncTask and refreshes the app's right menu.
 */
package com.mivavel.FarmRecords.network;

class MessageSyncCallback implements Runnable {
	final MessageSyncTask task;

	MessageSyncCallback(MessageSyncTask messageSyncTask) {
		task = messageSyncTask;
	}

	public void run() {
		task.owner.app.rightMenuManager.refresh();
	}
}
