package com.mivavel.FarmRecords;

import com.google.android.gms.common.ConnectionResult;

class LocationFailureListener implements com.google.android.gms.common.api.r {

    final LocationTracker tracker;

    private final LocationCallback callback;

    LocationFailureListener(LocationTracker tracker, LocationCallback callback) {

        this.tracker = tracker;
        
        this.callback = callback;
    }

    /**
     * Reports FAILED with -1 values, unlike the zeros sent when GPS is disabled. callback may be
     * null.
     */
    @Override
    public void a(ConnectionResult connectionResult) {
        if (callback != null)
            callback.onLocation(LocationState.FAILED, -1, -1, -1);
    }
}
