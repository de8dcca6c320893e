// Stands in for Play services' GoogleAnalytics: hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class l {
    public static l a(Context context) {
        return new l();
    }

    public u a(String trackingId) {
        return new u();
    }
}
