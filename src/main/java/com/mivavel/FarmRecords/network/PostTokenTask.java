/*
 * Posted to the main thread at the end of TokenCallback.onToken; calls onConnected on the main
 * menu controller's listener.
 */
package com.mivavel.FarmRecords.network;

class PostTokenTask implements Runnable {
	final TokenCallback owner;

	PostTokenTask(TokenCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.owner.app.mainMenuController.listener.onConnected();
	}
};
