/*
 * Runnable that asks the ChatApi singleton to remove one user from a conversation, on the thread
 * that runs it. It then reports SUCCESS with an empty string to the optional callback. An
 * UnauthorisedException or ServerErrorException is logged under NetThread and reported as
 * EXCEPTION with its message.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

class RemoveMemberTask implements Runnable {
	final ChatNetworkManager owner;
	private final int userId;
	private final String threadId;
	private final ResultCallback callback;

	RemoveMemberTask(ChatNetworkManager owner, String threadId, int userId,
				ResultCallback callback) {
		this.owner = owner;
		this.threadId = threadId;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			ChatApi.getInstance().removeUserFromConversation(threadId, this.userId);
			if (this.callback != null)
				this.callback.onResult(ResultStatus.SUCCESS, "");
		} catch (UnauthorisedException e) {
			Log.e("NetThread", e.getMessage());
			if (this.callback != null)
				this.callback.onResult(ResultStatus.EXCEPTION,
						e.getMessage());
		} catch (ServerErrorException e) {
			Log.e("NetThread", e.getMessage());
			if (this.callback != null)
				this.callback.onResult(ResultStatus.EXCEPTION,
						e.getMessage());
		}
	}
};
