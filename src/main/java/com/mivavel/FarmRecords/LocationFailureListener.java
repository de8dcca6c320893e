/*
 * Turns a failed Google API client connection into a FAILED callback with -1 for latitude,
 * longitude and accuracy; with a null callback the failure is dropped.
 */
package com.mivavel.FarmRecords;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class LocationFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    final LocationTracker tracker;

    private final LocationCallback callback;

    LocationFailureListener(LocationTracker tracker, LocationCallback callback) {

        this.tracker = tracker;
        
        this.callback = callback;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (callback != null)
            callback.onLocation(LocationState.FAILED, -1, -1, -1);
    }
}
