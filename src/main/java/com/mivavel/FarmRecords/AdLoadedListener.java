package com.mivavel.FarmRecords;

import android.util.Log;

import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

import org.json.JSONArray;

/**
 * Receives the ads list on a worker thread, writes it to ads.json and then loads the ads again on
 * the ad view's thread.
 */
class AdLoadedListener implements ResultCallback, Runnable {
    final AdManager owner;
    private final String path;

    AdLoadedListener(AdManager owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onResult(ResultStatus status, JSONArray list) {
        if (status == ResultStatus.SUCCESS) {
            AppUtils.writeFile(path, false, list.toString());
            owner.handler.post(this);
        }
    }

    @Override
    public void onResult(ResultStatus status, String result) {
        Log.e("AdManager", "Could not load the ads list: " + result);
    }

    @Override
    public void run() {
        owner.loadAds();
    }
}
