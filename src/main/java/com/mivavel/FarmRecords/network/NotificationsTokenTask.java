/*
 * Sends a notifications token through the ChatApi singleton. It reports SUCCESS with an empty
 * message, or EXCEPTION with the error text. Only the two listed exception types reach the
 * callback; any other exception leaves run without a callback, and the client's ready flag is
 * never touched.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

/**
 * Sends the notifications token and reports the outcome to the callback. The
 * callback may be null.
 */
class NotificationsTokenTask implements Runnable {
	private final String token;
	private final ResultCallback callback;
	final ChatNetworkManager client;

	NotificationsTokenTask(ChatNetworkManager client, String token,ResultCallback callback) {
		this.client=client;
		this.token = token;
		this.callback=callback;
	}

	@Override
	public void run() {
		try {
			ChatApi.getInstance().setNotificationsToken(
					token);
			if (callback != null) {
				callback.onResult(ResultStatus.SUCCESS, "");
			}
		} catch (UnauthorisedException ex) {
			Log.e("NetThread", ex.getMessage());
			if (callback != null) {
				callback.onResult(ResultStatus.EXCEPTION, ex.getMessage());
			}

		} catch (ServerErrorException ex) {
			Log.e("NetThread", ex.getMessage());
			if (callback != null) {
				callback.onResult(ResultStatus.EXCEPTION, ex.getMessage());
			}
		}
	}

}
