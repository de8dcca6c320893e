// Stands in for Play services' GoogleApiClient.Builder.
package com.google.android.gms.common.api;

import android.content.Context;

public class o {
    private final Context context;
    private q callbacks;
    private r failureListener;

    public o(Context context) {
        this.context = context;
    }

    public o a(Api api) {
        return this;
    }

    public o a(q callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public o a(r failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    public n b() {
        return new n(context, callbacks, failureListener);
    }
}
