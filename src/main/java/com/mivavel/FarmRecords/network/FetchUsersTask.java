/*
 * Posted to the main thread by syncUsers; rebuilds the right menu's conversation list without
 * taking owner.lock.
 */
package com.mivavel.FarmRecords.network;

class FetchUsersTask implements Runnable {
	final ChatNetworkManager owner;

	FetchUsersTask(ChatNetworkManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.app.rightMenuManager.populateConversationList();
	}
};
