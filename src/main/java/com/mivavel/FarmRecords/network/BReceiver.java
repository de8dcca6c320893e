/*
 * Tracks connectivity on each broadcast: when the app instance exists it reads the active network,
 * calls refreshData only on a change to connected, and mirrors the state into AppUtils.connected
 * and the static lastConnected.
 */
package com.mivavel.FarmRecords.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

import com.mivavel.FarmRecords.AppUtils;
import com.mivavel.FarmRecords.FarmRecords;

public class BReceiver extends BroadcastReceiver {
	/**
	 * Static, so shared across receiver instances; it starts false, so the first connected
	 * broadcast triggers a refresh.
	 */
	static boolean lastConnected = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Native", "in onReceive");

		if (FarmRecords.getInstance() == null) {
			Log.d("Native", "App not running");
		} else {
			NetworkInfo ni = FarmRecords.getInstance().connectivityManager.getActiveNetworkInfo();

			Log.d("Native",
					"ni valid: " + (ni != null) + ", lastConnected: " + lastConnected + ", isConnected: "
							+ (ni != null && ni.isConnected()));

			// If connectivity has changed
			if (ni != null && ni.isConnected() != lastConnected) {
				Log.d("Native", "Connection status changed");

				// If we are now connected
				if (ni.isConnected()) {
					Log.d("Native", "Connected restarting net thread");
					FarmRecords.getInstance().refreshData();
				}
			}

			if (ni != null) {
				AppUtils.connected = ni.isConnected();
			} else {
				AppUtils.connected = false;
			}

			// A null network counts as disconnected here, so the next connected broadcast is seen
			// as a change and refreshes.
			lastConnected = ni != null && ni.isConnected();
		}

	}
}
