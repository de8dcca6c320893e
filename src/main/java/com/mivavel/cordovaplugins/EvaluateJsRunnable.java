/*
 * Runs the given string as JavaScript in the web view; unlike alert text, it is not quoted, so it
 * is executed as code.
 */
package com.mivavel.cordovaplugins;

class EvaluateJsRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final String javaScript;

	EvaluateJsRunnable(NativeCallbackFunctions plugin1, String js) {
		this.plugin = plugin1;
		this.javaScript = js;
	}

	@Override
	public void run() {
		ActivityHolder.get().webView.loadUrl("javascript:" + this.javaScript);
	}

}
