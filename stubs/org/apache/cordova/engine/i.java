// Stands in for Cordova's SystemWebViewEngine under the code's obfuscated name.
package org.apache.cordova.engine;

public class i extends SystemWebViewEngine {
    public i(SystemWebView webView) {
        super(webView);
    }
}
