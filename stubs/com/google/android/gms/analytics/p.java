// Stands in for Play services' HitBuilders.EventBuilder: an event hit as a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {
    private final HashMap hit = new HashMap();

    public p a(String category) {
        hit.put("category", category);
        return this;
    }

    public p b(String action) {
        hit.put("action", action);
        return this;
    }

    public p c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map a() {
        return new HashMap(hit);
    }
}
