/*
 * Passes the first two arguments as client info to the main menu controller, running on the
 * plugin's handler thread.
 */
package com.mivavel.cordovaplugins;

import android.util.Log;

import com.mivavel.FarmRecords.FarmRecords;

import org.json.JSONArray;
import org.json.JSONException;

class UpdateUserInfoRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final JSONArray arguments;

	UpdateUserInfoRunnable(NativeCallbackFunctions plugin1, JSONArray arguments2) {
		this.plugin = plugin1;
		this.arguments = arguments2;
	}

	@Override
	public void run() {
		// If either argument is missing, the error is only logged and setClientInfo is not called
		// at all.
		try {
			FarmRecords.getInstance().mainMenuController.setClientInfo(this.arguments.getString(0), this.arguments.getString(1));
		} catch (JSONException e) {
			Log.e("NativeCallbackFunctions", "Error getting setItem text.");
			e.printStackTrace();
		}
	}

}
