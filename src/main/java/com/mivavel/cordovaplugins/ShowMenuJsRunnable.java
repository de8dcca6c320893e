package com.mivavel.cordovaplugins;

import org.json.JSONObject;

class ShowMenuJsRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final String buttonName;

	ShowMenuJsRunnable(NativeCallbackFunctions plugin1, String value) {
		this.plugin = plugin1;
		this.buttonName = value;
	}

	@Override
	public void run() {
		// The button name is quoted so it cannot break out of the string literal
		ActivityHolder.get().webView.loadUrl(
				"javascript:" + NativeCallbackFunctions.NAME_OF_JAVASCRIPT_OBJECT
						+ ".showMenu(" + JSONObject.quote(buttonName) + ")");
	}

}
