/*
 * Forwards a fused-location fix to the callback as CONNECTED, with accuracy in metres, then stops
 * updates on the tracker's current client.
 */
package com.mivavel.FarmRecords;

import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

class LocationUpdateListener implements LocationListener {

    final LocationTracker tracker;
    
    private final LocationCallback callback;

    LocationUpdateListener(LocationTracker tracker, LocationCallback callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location) {
    	if (callback != null)
            callback.onLocation(LocationState.CONNECTED, location.getLatitude(), location.getLongitude(), location.getAccuracy());

    	// Only one fix is needed: stop updates and disconnect
    	if(tracker.apiClient != null){
	        // Removes the tracker's current listener, then nulls apiClient so later fixes skip
	        // this teardown and requestLocation has nothing to disconnect.
	        LocationServices.FusedLocationApi.removeLocationUpdates(tracker.apiClient, tracker.locationListener);
	
	        tracker.apiClient.disconnect();
	        tracker.apiClient = null;
    	}
    }
}
