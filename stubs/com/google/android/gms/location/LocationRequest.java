// Stands in for Play services' LocationRequest.
package com.google.android.gms.location;

public class LocationRequest {
    public int priority;
    public long interval;
    public long fastestInterval;

    public static LocationRequest a() {
        return new LocationRequest();
    }

    public void a(int priority) {
        this.priority = priority;
    }

    public void a(long interval) {
        this.interval = interval;
    }

    public void b(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }
}
