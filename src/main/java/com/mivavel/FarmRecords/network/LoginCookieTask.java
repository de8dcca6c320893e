package com.mivavel.FarmRecords.network;

import android.util.Log;

import org.apache.http.client.CookieStore;

/**
 * Runs on a worker thread and connects the user with the given cookies. A non-null callback
 * receives SUCCESS with an empty string, or EXCEPTION with the message.
 */
class LoginCookieTask implements Runnable {
	final ChatNetworkManager owner;
	private final ResultCallback callback;
	private final String identifier;
	private final CookieStore cookieStore;

	LoginCookieTask(ChatNetworkManager owner, String identifier,
				CookieStore cookieStore, ResultCallback callback) {
		this.owner = owner;
		this.identifier = identifier;
		this.cookieStore = cookieStore;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			ChatApi.getInstance().connectUser(identifier, cookieStore);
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
