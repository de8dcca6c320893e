// Stands in for Play services' InstanceID: one token per app instance, kept in the app's preferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a_2 {
    private final SharedPreferences prefs;

    a_2(Context context) {
        prefs = context.getSharedPreferences("instanceid", Context.MODE_PRIVATE);
    }

    public static a_2 b(Context context) {
        return new a_2(context);
    }

    public String a(String senderId, String scope) {
        String key = senderId + "/" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
