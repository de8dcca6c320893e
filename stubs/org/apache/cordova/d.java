// Stands in for Cordova's ConfigXmlParser under the code's obfuscated names.
package org.apache.cordova;

import android.app.Activity;

import java.util.ArrayList;

public class d extends ConfigXmlParser {
    public void a(Activity activity) {
        parse(activity);
    }

    public w a() {
        w prefs = new w();
        prefs.getAll().putAll(getPreferences().getAll());
        return prefs;
    }

    public ArrayList b() {
        return getPluginEntries();
    }
}
