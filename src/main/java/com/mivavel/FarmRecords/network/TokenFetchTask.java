/*
 * Fetches a chat token and passes the user id to the callback. After each API error it retries
 * every 500 ms while the owner reports a network and ConversationStore.userId is not negative.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import com.mivavel.FarmRecords.ConversationStore;

class TokenFetchTask implements Runnable {
	private final ProgressCallback callback;
	final ChatNetworkManager owner;

	TokenFetchTask(ChatNetworkManager chatNetworkManager, ProgressCallback callback) {
		owner = chatNetworkManager;
		this.callback = callback;
	}

	public void run() {
		// Becomes true after the first failure. From then on, an unexpected error ends the task
		// silently if the network or user is gone; otherwise it is rethrown after a 500 ms pause.
		boolean stillRunning = false;
		// Keep retrying token generation while the network is up
		while (true) {
			boolean failed = false;
			try {
				try {
					int userId = ChatApi.getInstance().generateToken(owner.cookieStore);
					callback.onToken(userId);
				} catch (UnauthorisedException e) {
					Log.e("NetThead", e.getMessage());
					callback.onTokenError();
					failed = true;
				} catch (ServerErrorException e) {
					Log.e("NetThead", e.getMessage());
					callback.onTokenError();
					failed = true;
				}
			} catch (Throwable e) {
				// While retrying, an unexpected error is dropped once the network is gone
				if (stillRunning) {
					if (!owner.isNetworkConnected() || ConversationStore.userId < 0) {
						return;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException ignored) {
					}
				}
				throw e;
			}

			// onTokenError has already run for this attempt, so the callback hears of every
			// failure.
			if (failed) {
				if (!owner.isNetworkConnected() || ConversationStore.userId < 0) {
					return;
				}
				stillRunning = true;
				try {
					Thread.sleep(500);
				} catch (InterruptedException ignored) {
				}
				continue;
			}

			// After a success that needed retries, pauses 500 ms once more before ending if the
			// network and user are still present.
			if (stillRunning && (owner.isNetworkConnected()) && (ConversationStore.userId >= 0)) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException ignored) {
				}
			}
			return;
		}
	}
}
