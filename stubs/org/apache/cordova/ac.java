// Stands in for Cordova's CordovaWebViewImpl under the code's obfuscated name.
package org.apache.cordova;

public class ac extends CordovaWebViewImpl {
    public ac(CordovaWebViewEngine engine) {
        super(engine);
    }
}
