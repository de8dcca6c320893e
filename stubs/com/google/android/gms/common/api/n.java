// Stands in for Play services' GoogleApiClient: connecting calls its connection callbacks at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

public class n {
    public final Context context;
    public final q callbacks;
    public final r failureListener;
    public boolean connected;

    n(Context context, q callbacks, r failureListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failureListener = failureListener;
    }

    public void b() {
        connected = true;
        callbacks.a((Bundle) null);
    }

    public void c() {
        connected = false;
    }
}
