/*
 * Result sink for the notifications-token request made in TokenCallback.onToken. Both onResult
 * overloads ignore the data and only log: debug on SUCCESS, error on any other status.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import org.json.JSONArray;

class NotificationCallback implements ResultCallback {
	final TokenCallback owner;

	NotificationCallback(TokenCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResultStatus result, String data) {
		if (result == ResultStatus.SUCCESS)
			Log.d("FarmRecords", "setNotification success");
		else
			Log.e("FarmRecords", "setNotification error");
	}

	@Override
	public void onResult(ResultStatus result, JSONArray data) {
		if (result == ResultStatus.SUCCESS)
			Log.d("FarmRecords", "setNotification success");
		else
			Log.e("FarmRecords", "setNotification error");
	}
};
