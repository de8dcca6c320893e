/*
 * Makes the main menu visible through the controller held by the current activity.
 */
package com.mivavel.cordovaplugins;

class ShowMenuRunnable implements Runnable {
	final NativeCallbackFunctions plugin;

	ShowMenuRunnable(NativeCallbackFunctions plugin1) {
		this.plugin = plugin1;
	}

	@Override
	public void run() {
		ActivityHolder.get().mainMenuController.setMenuVisible(true);
	}

}
