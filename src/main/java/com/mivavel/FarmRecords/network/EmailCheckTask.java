/*
 * Runnable that asks the ChatApi singleton whether an email exists, passing the user id and the
 * cookie store. It forwards the returned string to the optional callback with SUCCESS. An
 * UnauthorisedException or ServerErrorException is logged under NetThread and reported as
 * EXCEPTION with its message. With no callback, a success is dropped and an error is only logged.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import org.apache.http.client.CookieStore;

class EmailCheckTask implements Runnable {
	final ChatNetworkManager owner;
	private final int userId;
	private final ResultCallback callback;
	private final String email;
	private final CookieStore cookieStore;

	EmailCheckTask(ChatNetworkManager owner, String email, int userId,
				CookieStore cookieStore, ResultCallback callback) {
		this.owner = owner;
		this.email = email;
		this.userId = userId;
		this.cookieStore = cookieStore;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String result = ChatApi.getInstance().checkEmailExists(email,
					this.userId, cookieStore);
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
