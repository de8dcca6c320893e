// Stands in for Play services' InstanceID: one token per app instance, kept in the app's preferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {
    private final SharedPreferences prefs;

    InstanceID(Context context) {
        prefs = context.getSharedPreferences("instanceid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String senderId, String scope) {
        String key = senderId + "/" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
