// Stands in for Play services' HitBuilders: an event hit as a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys are plain names here, not the library's hit parameter names.
 */
public class HitBuilders {
    public static class EventBuilder {
        private final HashMap hit = new HashMap();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map build() {
            return new HashMap(hit);
        }
    }
}
