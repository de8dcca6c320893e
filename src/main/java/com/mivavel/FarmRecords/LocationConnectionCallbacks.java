package com.mivavel.FarmRecords;

import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;

class LocationConnectionCallbacks implements com.google.android.gms.common.api.q {

    final LocationTracker tracker;

    private final LocationRequest request;

    private final com.google.android.gms.location.g listener;

    /**
     * The client this request connects; requestLocation sets it before connecting.
     */
    com.google.android.gms.common.api.n client;
    
    LocationConnectionCallbacks(LocationTracker tracker, LocationRequest request)
    {
        this.tracker = tracker;
        this.request = request;
        this.listener = tracker.locationListener;
    }

    @Override
    public void a(int i) {
    	
    }

    /**
     * Uses this request's own client and listener, so a later requestLocation does not redirect
     * it.
     */
    @Override
    public void a(Bundle bundle) {
    	com.google.android.gms.location.i.b.a(client, request, listener);
    }
}
