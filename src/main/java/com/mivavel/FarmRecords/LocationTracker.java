/*
 * Gets a single high-accuracy fix from the fused location provider of Google Play services.
 * requestLocation connects a new GoogleApiClient wired to a fresh failure listener, update
 * listener and connection callbacks. Once connected, the callbacks start updates, and
 * LocationUpdateListener delivers the first fix and disconnects. The apiClient and
 * locationListener fields are the state those helpers share.
 */
package com.mivavel.FarmRecords;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationTracker {

    public LocationTracker(Context context) {

    	this.context = context;
    	locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    LocationManager locationManager;

    GoogleApiClient apiClient;
    
    LocationListener locationListener;

    Context context;


    /**
     * Each call replaces the stored listener and client, and disconnects a client still waiting
     * for a fix. The listener helpers read both back through this tracker.
     */
    public void requestLocation(LocationCallback callback) {

        LocationFailureListener failureListener = new LocationFailureListener(this, callback);

        // Must be set before LocationConnectionCallbacks is built below, because its constructor
        // copies this field.
        locationListener = new LocationUpdateListener(this, callback);

        LocationRequest locationRequest = LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationRequest.setInterval(5L);

        locationRequest.setFastestInterval(1000L);

        LocationConnectionCallbacks connectionCallbacks = new LocationConnectionCallbacks(this, locationRequest);
        
        // With GPS off, no client is built and the callback gets FAILED with zeros, unlike the -1
        // values a connection failure sends.
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
	        if (apiClient != null)
	            apiClient.disconnect();
	        apiClient = new GoogleApiClient.Builder(context).
	                addApi(LocationServices.API).
	                addConnectionCallbacks(connectionCallbacks).
	                addOnConnectionFailedListener(failureListener).
	                build();
	        // Set before connect() so onConnected has a client to request updates on.
	        connectionCallbacks.client = apiClient;
	
	        apiClient.connect();
        }
        else {
	        if (callback != null)
	            callback.onLocation(LocationState.FAILED, 0, 0, 0);
        }
    }
}
