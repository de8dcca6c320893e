// Stands in for Cordova's CordovaInterfaceImpl under the code's obfuscated names.
package org.apache.cordova;

import android.app.Activity;

public class u extends CordovaInterfaceImpl {
    public u(Activity activity) {
        super(activity);
    }

    public Object a(String id, Object data) {
        return super.onMessage(id, data);
    }

    @Override
    public Object onMessage(String id, Object data) {
        return a(id, data);
    }

    public void a(PluginManager pluginManager) {
        onCordovaInit(pluginManager);
    }
}
