/*
 * Posted by notifyChanged. Rebuilds the right menu's conversation list while holding the manager's
 * lock, so rebuilds under that monitor never overlap.
 */
package com.mivavel.FarmRecords.network;

class RefreshUiTask implements Runnable {
	final ChatNetworkManager owner;

	RefreshUiTask(ChatNetworkManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (this.owner.lock) {
			this.owner.app.rightMenuManager.populateConversationList();
		}
	}
};
