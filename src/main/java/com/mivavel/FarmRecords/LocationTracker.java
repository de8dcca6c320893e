package com.mivavel.FarmRecords;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;

/**
 * Requests a location fix through Google Play services and delivers the result to a
 * LocationCallback.
 */
public class LocationTracker {

    public LocationTracker(Context context) {

    	this.context = context;
    	locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    LocationManager locationManager;

    com.google.android.gms.common.api.n apiClient;
    
    com.google.android.gms.location.g locationListener;

    Context context;


    /**
     * Each call replaces the stored listener and client, and disconnects a client still waiting
     * for a fix. The listener helpers read both back through this tracker.
     */
    public void requestLocation(LocationCallback callback) {

        LocationFailureListener failureListener = new LocationFailureListener(this, callback);

        locationListener = new LocationUpdateListener(this, callback);

        LocationRequest locationRequest = LocationRequest.a();

        locationRequest.a(100);

        locationRequest.a(5L);

        locationRequest.b(1000L);

        LocationConnectionCallbacks connectionCallbacks = new LocationConnectionCallbacks(this, locationRequest);
        
        // With GPS off no client is built, and the callback gets FAILED with zeros at once.
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
	        if (apiClient != null)
	            apiClient.c();
	        apiClient = new com.google.android.gms.common.api.o(context).
	                a(com.google.android.gms.location.i.a).
	                a(connectionCallbacks).
	                a(failureListener).
	                b();
	        connectionCallbacks.client = apiClient;
	
	        apiClient.b();
        }
        else {
	        if (callback != null)
	            callback.onLocation(LocationState.FAILED, 0, 0, 0);
        }
    }
}
