package com.mivavel.FarmRecords.network;

import android.util.Log;

/**
 * Sends the payload as the notifications token and reports the outcome to the callback. The
 * callback may be null.
 */
class SendTask implements Runnable {
	private final String payload;
	private final ResultCallback callback;
	final ChatNetworkManager client;

	SendTask(ChatNetworkManager client, String payload,ResultCallback callback) {
		this.client=client;
		this.payload = payload;
		this.callback=callback;
	}

	@Override
	public void run() {
		try {
			ChatApi.getInstance().setNotificationsToken(
					payload);
			if (callback != null) {
				// Success carries an empty message. Failures carry the exception's message.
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
