// Stands in for Cordova's Config under the code's obfuscated names (Config cannot be subclassed).
package org.apache.cordova;

import android.app.Activity;

public class c {
    public static void a(Activity activity) {
        Config.init(activity);
    }

    public static String a() {
        return Config.getStartUrl();
    }
}
