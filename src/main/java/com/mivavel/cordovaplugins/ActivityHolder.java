package com.mivavel.cordovaplugins;

import com.mivavel.FarmRecords.FarmRecords;

/**
 * The activity the plugin's actions work on, set by PluginSetup.init.
 */
public class ActivityHolder {
	static FarmRecords activity;

	public static FarmRecords get() {
		return activity;
	}
}
