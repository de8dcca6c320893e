/*
 * Result states; the location helpers send CONNECTED with a fix and FAILED otherwise.
 */
package com.mivavel.FarmRecords;

public enum LocationState {
    CONNECTED,
    DISCONNECTED,
    FAILED
}
