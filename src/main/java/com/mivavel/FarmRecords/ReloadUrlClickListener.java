package com.mivavel.FarmRecords;

import android.content.DialogInterface;
import android.view.View;

/**
 * Reloads the start page with reset=true, from the refresh button (shown busy) or the update dialog.
 */
class ReloadUrlClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final MainMenuController owner;

    ReloadUrlClickListener(MainMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.setRefreshing(true);
        FarmRecords.getInstance().webView.loadUrl(owner.resetUrl);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FarmRecords.getInstance().webView.loadUrl(owner.resetUrl);
    }
}
