package com.mivavel.cordovaplugins;

import org.json.JSONObject;

class AlertJsRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final String alert;

	AlertJsRunnable(NativeCallbackFunctions plugin1, String alert1) {
		this.plugin = plugin1;
		this.alert = alert1;
	}

	@Override
	public void run() {
		// The alert text is quoted so it cannot break out of the string literal
		ActivityHolder.get().webView.loadUrl("javascript:alert(" + JSONObject.quote(alert)
				+ ");");
	}

}
