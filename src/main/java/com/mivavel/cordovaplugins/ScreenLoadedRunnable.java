/*
 * Reports the loaded page name, read in execute, to the main menu controller.
 */
package com.mivavel.cordovaplugins;

import com.mivavel.FarmRecords.FarmRecords;

class ScreenLoadedRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final String value;

	ScreenLoadedRunnable(NativeCallbackFunctions plugin1, String json)
	{
		this.plugin = plugin1;
		this.value = json;
	}

	@Override
	public void run() {
		FarmRecords.getInstance().mainMenuController.onScreenLoaded(this.value);
	}

}
