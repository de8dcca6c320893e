/*
 * Handles push broadcasts by logging every extras key and showing a notification built from the
 * gcm.notification.body text and an empty title. Empty extras are only logged, and the library
 * receiver's onReceive is not called.
 */
package com.mivavel.FarmRecords.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmReceiver;
import com.mivavel.FarmRecords.NotificationHelper;

public class NativeGcmReceiver extends GcmReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();

		if (!extras.isEmpty()) {
			Log.d("FarmRecords", "GCM extras not empty");

			for (String key : extras.keySet()) {
				Log.d("FarmRecords", "Extras key: " + key);
			}

			String title = "";
			String text = extras.getString("gcm.notification.body");

			Log.d("FarmRecords", "GCM text = " + text);

			NotificationHelper.showNotification(context, text, title);
		} else {
			Log.e("FarmRecords", "GCM extras are empty");
		}
	}
}
