package com.mivavel.FarmRecords.network;

import android.util.Log;

/**
 * Runs on a worker thread and calls removeUserFromConversation. A non-null callback receives
 * SUCCESS with an empty string, or EXCEPTION with the message, on this worker thread.
 */
class ChangeRoleTask implements Runnable {
	final ChatNetworkManager owner;
	private final int role;
	private final String userId;
	private final ResultCallback callback;

	ChangeRoleTask(ChatNetworkManager owner, String userId, int role,
				ResultCallback callback) {
		this.owner = owner;
		this.userId = userId;
		this.role = role;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			ChatApi.getInstance().removeUserFromConversation(userId, this.role);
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
