/*
 * Runnable that sends a user id and a list of users to the ChatApi singleton's linkage check. It
 * passes the returned string to the optional callback with SUCCESS. An UnauthorisedException or
 * ServerErrorException is logged under NetThread and reported as EXCEPTION with its message.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import java.util.ArrayList;

class LinkageCheckTask implements Runnable {
	final ChatNetworkManager owner;
	private final int userId;
	private final ArrayList users;
	private final ResultCallback callback;

	LinkageCheckTask(ChatNetworkManager owner, int userId, ArrayList users,
				ResultCallback callback) {
		this.owner = owner;
		this.userId = userId;
		this.users = users;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String result = ChatApi.getInstance().checkUserLinkage(userId, users);
			if (this.callback != null)
				this.callback.onResult(ResultStatus.SUCCESS, result);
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
