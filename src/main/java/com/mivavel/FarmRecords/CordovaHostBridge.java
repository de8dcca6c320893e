package com.mivavel.FarmRecords;

import android.app.Activity;

/**
 * Hands the plugin manager to Cordova's host and routes Cordova's messages to the activity.
 */
class CordovaHostBridge extends org.apache.cordova.u {
    final FarmRecords owner;

    CordovaHostBridge(FarmRecords owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public Object a(String id, Object data) {
        return owner.a(id, data);
    }
}
