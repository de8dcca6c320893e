package com.mivavel.FarmRecords;

import android.app.Activity;

import org.apache.cordova.CordovaInterfaceImpl;

/**
 * Hands the plugin manager to Cordova's host and routes Cordova's messages to the activity.
 */
class CordovaHostBridge extends CordovaInterfaceImpl {
    final FarmRecords owner;

    CordovaHostBridge(FarmRecords owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return owner.onMessage(id, data);
    }
}
