/*
 * Runs on the owner's main handler after a ConversationTimestampTask and refreshes the app's right
 * menu.
 */
package com.mivavel.FarmRecords.network;

class TimestampCallback implements Runnable {
	final ConversationTimestampTask task;

	TimestampCallback(ConversationTimestampTask conversationTimestampTask) {
		task = conversationTimestampTask;
	}

	public void run() {
		task.owner.app.rightMenuManager.refresh();
	}
}
