// Stands in for Cordova's CordovaPreferences under the code's obfuscated names.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;

public class w extends CordovaPreferences {
    public void a(Bundle extras) {
        setPreferencesBundle(extras);
    }

    public void a(Activity activity) {
        copyIntoIntentExtras(activity);
    }
}
