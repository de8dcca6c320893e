// Stands in for Play services' GoogleApiClient: connecting calls its connection callbacks at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public final Context context;
    public final ConnectionCallbacks callbacks;
    public final OnConnectionFailedListener failureListener;
    public boolean connected;

    GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failureListener = failureListener;
    }

    public void connect() {
        connected = true;
        // Calls onConnected at once, inside connect(), with a null hint; the library connects
        // asynchronously and calls back later.
        callbacks.onConnected((Bundle) null);
    }

    public void disconnect() {
        connected = false;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failureListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            // The API is ignored, unlike the library, which registers it.
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener failureListener) {
            this.failureListener = failureListener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks, failureListener);
        }
    }
}
