package com.mivavel.FarmRecords;

import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;

class LocationConnectionCallbacks implements com.google.android.gms.common.api.q {

    final LocationTracker tracker;

    private final LocationRequest request;
    
    LocationConnectionCallbacks(LocationTracker tracker, LocationRequest request)
    {
        this.tracker = tracker;
        this.request = request;
    }

    @Override
    public void a(int i) {
    	
    }

    /**
     * Reads tracker.apiClient at call time. requestLocation assigns it before calling b() on it,
     * so it is set here.
     */
    @Override
    public void a(Bundle bundle) {
    	com.google.android.gms.location.i.b.a(tracker.apiClient, request, tracker.locationListener);
    }
}
