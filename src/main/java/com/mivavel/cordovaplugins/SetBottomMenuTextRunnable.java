/*
 * Reads four strings from the page's arguments on the UI thread and sets the bottom menu texts.
 */
package com.mivavel.cordovaplugins;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

class SetBottomMenuTextRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final JSONArray arguments;

	SetBottomMenuTextRunnable(NativeCallbackFunctions plugin1, JSONArray arguments2)
	{
		this.plugin = plugin1;
		this.arguments = arguments2;
	}

	@Override
	public void run() {
		// Defaults to empty strings, and the controller is called even after a parse error: with
		// only two arguments, json and status are set while timestamp and sync stay empty.
		String json = "", status = "", timestamp = "", sync = "";
		try
		{
			json = this.arguments.getString(0);
			status = this.arguments.getString(1);
			timestamp = this.arguments.getString(2);
			sync = this.arguments.getString(3);
		}
		catch (JSONException e)
		{
			Log.e("NativeCallbackFunctions", "Error getting setItem text.");
			e.printStackTrace();
		}

		ActivityHolder.get().mainMenuController.setBottomMenuTexts(json, status, timestamp, sync);
	}

}
