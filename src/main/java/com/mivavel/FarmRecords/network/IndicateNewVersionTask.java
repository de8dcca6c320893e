/*
 * Runnable that calls the page's indicateNewAppVersion JavaScript function by posting a
 * javascript: URL to the app's WebView.
 */
package com.mivavel.FarmRecords.network;

import android.webkit.WebView;

import com.mivavel.FarmRecords.FarmRecords;

/**
 * Indicates a new version
 */

class IndicateNewVersionTask implements Runnable {
    final VersionChecker checker;

    IndicateNewVersionTask(VersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        ((WebView) FarmRecords.getInstance().webView.getView())
                .postUrl("javascript:indicateNewAppVersion();", null);
    }
}
