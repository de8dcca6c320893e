/*
 * Runnable that fetches the ads list from the ChatApi singleton and passes the JSONArray to the
 * optional callback with SUCCESS. An UnauthorisedException or ServerErrorException is logged under
 * NetThread and reported as EXCEPTION with its message, through the String overload of onResult.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import org.json.JSONArray;

class AdsListTask implements Runnable {
	final ChatNetworkManager owner;
	private final ResultCallback callback;

	AdsListTask(ChatNetworkManager owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			JSONArray result = ChatApi.getInstance().getAdsList();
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
