/*
 * Run on the sync thread by start; begins the token fetch with a TokenCallback wired back to this
 * task.
 */
package com.mivavel.FarmRecords.network;

class TokenStarterTask implements Runnable {
	final ChatNetworkManager owner;

	TokenStarterTask(ChatNetworkManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.runWithToken(new TokenCallback(this));
	}
};
