package com.mivavel.FarmRecords;

import android.util.Log;

import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

import org.json.JSONArray;

/**
 * Told when an ad file download ends. A finished download reloads the ads on the ad view's thread.
 */
class AdDownloadListener implements ResultCallback, Runnable {
    final AdManager owner;

    AdDownloadListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultStatus status, String result) {
        if (status == ResultStatus.SUCCESS)
            owner.handler.post(this);
        else
            Log.e("AdManager", "Could not download an ad: " + result);
    }

    @Override
    public void onResult(ResultStatus status, JSONArray messages) {
    }

    @Override
    public void run() {
        owner.reloadAds();
    }
}
