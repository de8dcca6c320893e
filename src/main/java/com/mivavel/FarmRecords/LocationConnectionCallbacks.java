package com.mivavel.FarmRecords;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

class LocationConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final LocationTracker tracker;

    private final LocationRequest request;

    private final LocationListener listener;

    /**
     * The client this request connects; requestLocation sets it before connecting.
     */
    GoogleApiClient client;
    
    LocationConnectionCallbacks(LocationTracker tracker, LocationRequest request)
    {
        this.tracker = tracker;
        this.request = request;
        this.listener = tracker.locationListener;
    }

    @Override
    public void onConnectionSuspended(int cause) {
    	
    }

    /**
     * Uses this request's own client and listener, so a later requestLocation does not redirect
     * it.
     */
    @Override
    public void onConnected(Bundle bundle) {
    	LocationServices.FusedLocationApi.requestLocationUpdates(client, request, listener);
    }
}
