// Stands in for Play services' LocationServices: the location API and its fused location provider.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class i {
    public static final Api a = new Api();
    public static final FusedLocationProviderApi b = new FusedLocationProviderApi();
}
