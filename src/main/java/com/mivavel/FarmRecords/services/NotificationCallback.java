/*
 * Logs whether sending a refreshed notification token succeeded. Both overloads log in the same
 * way, so either form of result gives the same output.
 */
package com.mivavel.FarmRecords.services;

import android.util.Log;

import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

import org.json.JSONArray;

class NotificationCallback implements ResultCallback {
	final FRInstanceIDListenerService service;

	NotificationCallback(FRInstanceIDListenerService service) {
		this.service = service;
	}

	@Override
	public void onResult(ResultStatus status, String response) {
		// Any status other than SUCCESS is logged as an error, with no retry.
		if (status == ResultStatus.SUCCESS) {
			Log.d("FarmRecords", "setNotification success");
		} else {
			Log.e("FarmRecords", "setNotification error");
		}
	}

	@Override
	public void onResult(ResultStatus status, JSONArray data) {
		if (status == ResultStatus.SUCCESS) {
			Log.d("FarmRecords", "setNotification success");
		} else {
			Log.e("FarmRecords", "setNotification error");
		}
	}
}
