// Stands in for Play services' analytics Tracker: keeps the hits sent to it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Map;

public class u {
    public final ArrayList hits = new ArrayList();
    public boolean exceptionReporting;
    public boolean autoActivityTracking;
    public boolean advertisingIdCollection;

    public void a(Map hit) {
        hits.add(hit);
    }

    public void a(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void b(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void c(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
