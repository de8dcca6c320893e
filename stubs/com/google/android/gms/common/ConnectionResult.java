// Stands in for Play services' ConnectionResult: tells a failure listener that a request failed.
package com.google.android.gms.common;

public class ConnectionResult {
}
