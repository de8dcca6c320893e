/*
 * Receives a location result with its state, coordinates and accuracy.
 */
package com.mivavel.FarmRecords;

public interface LocationCallback {
    void onLocation(LocationState state, double lat, double lng, float accuracy);
}
