/*
 * Runnable that connects the given email and cookie store through the ChatApi singleton, on the
 * thread that runs it. It then tells the optional callback SUCCESS with an empty string. An
 * UnauthorisedException or ServerErrorException is logged under NetThread and reported as
 * EXCEPTION with the exception's message.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import org.apache.http.client.CookieStore;

class ConnectUserTask implements Runnable {
	final ChatNetworkManager owner;
	private final ResultCallback callback;
	private final String email;
	private final CookieStore cookieStore;

	ConnectUserTask(ChatNetworkManager owner, String email,
				CookieStore cookieStore, ResultCallback callback) {
		this.owner = owner;
		this.email = email;
		this.cookieStore = cookieStore;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			ChatApi.getInstance().connectUser(email, cookieStore);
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
