package com.mivavel.FarmRecords.network;

import android.util.Log;

import java.util.ArrayList;

/**
 * Runs on a worker thread and passes the string returned by checkUserLinkage to the callback. On
 * failure it logs and reports EXCEPTION with the message. The callback may be null.
 */
class SendMessageTask implements Runnable {
	final ChatNetworkManager owner;
	private final int id;
	private final ArrayList users;
	private final ResultCallback callback;

	SendMessageTask(ChatNetworkManager owner, int id, ArrayList users,
				ResultCallback callback) {
		this.owner = owner;
		this.id = id;
		this.users = users;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String result = ChatApi.getInstance().checkUserLinkage(id, users);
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
