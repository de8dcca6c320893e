/*
 * Logs out by first deleting every cookie held by the web view, then clearing the app's session.
 */
package com.mivavel.cordovaplugins;

import android.webkit.CookieManager;

import com.mivavel.FarmRecords.FarmRecords;

class LogoutRunnable implements Runnable {
	final NativeCallbackFunctions plugin;

	LogoutRunnable(NativeCallbackFunctions plugin1) {
		this.plugin = plugin1;
	}

	@Override
	public void run() {
		CookieManager.getInstance().removeAllCookie();
		FarmRecords.getInstance().clearSession();
	}

}
