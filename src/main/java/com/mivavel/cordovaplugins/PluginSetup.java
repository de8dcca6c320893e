/*
 * Stores the activity in ActivityHolder, where the plugin's actions later fetch it.
 */
package com.mivavel.cordovaplugins;

import com.mivavel.FarmRecords.FarmRecords;

public class PluginSetup {

	public static void init(FarmRecords activity) {
		ActivityHolder.activity = activity;
	}
}
