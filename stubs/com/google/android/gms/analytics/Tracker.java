// Stands in for Play services' analytics Tracker: keeps the hits sent to it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Map;

public class Tracker {
    public final ArrayList hits = new ArrayList();
    public boolean exceptionReporting;
    public boolean autoActivityTracking;
    public boolean advertisingIdCollection;

    public void send(Map hit) {
        // The hit is only kept in the list and goes nowhere, unlike the library's tracker, which
        // dispatches it.
        hits.add(hit);
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
