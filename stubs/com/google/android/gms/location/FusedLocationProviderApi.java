// Stands in for Play services' FusedLocationProviderApi: hands on the GPS provider's position, or fails when there is none.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            listener.onLocationChanged(location);
        } else {
            client.failureListener.onConnectionFailed(new ConnectionResult());
        }
    }

    // Nothing stays registered: a request is answered at once.
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
    }
}
