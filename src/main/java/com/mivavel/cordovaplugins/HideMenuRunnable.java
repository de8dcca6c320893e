/*
 * Hides the main menu through the controller held by the current activity.
 */
package com.mivavel.cordovaplugins;

class HideMenuRunnable implements Runnable {
	final NativeCallbackFunctions plugin;

	HideMenuRunnable(NativeCallbackFunctions plugin1) {
		this.plugin = plugin1;
	}

	@Override
	public void run() {
		ActivityHolder.get().mainMenuController.setMenuVisible(false);
	}

}
