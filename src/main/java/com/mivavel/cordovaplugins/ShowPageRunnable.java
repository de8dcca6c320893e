package com.mivavel.cordovaplugins;

import org.json.JSONObject;

class ShowPageRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final String pageName;

	ShowPageRunnable(NativeCallbackFunctions plugin1, String value) {
		this.plugin = plugin1;
		this.pageName = value;
	}

	@Override
	public void run() {
		// The page name is quoted so it cannot break out of the string literal
		ActivityHolder.get().webView.loadUrl(
				"javascript:" + NativeCallbackFunctions.NAME_OF_JAVASCRIPT_OBJECT + ".showPage(" + JSONObject.quote(pageName)
						+ ")");
	}

}
