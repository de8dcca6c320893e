package com.mivavel.FarmRecords.network;

import com.mivavel.FarmRecords.FarmRecords;

/**
 * Marks the new version as handled and shows the update dialog.
 */

class ShowUpdateDialogTask implements Runnable {
    final VersionChecker checker;

    ShowUpdateDialogTask(VersionChecker checker) {
        this.checker = checker;
    }

    /**
     * Runs on the UI thread via runOnUiThread. It clears the pending flag before showing the
     * dialog.
     */
    @Override
    public void run() {
        checker.newVersionPending = false;
        FarmRecords.getInstance().mainMenuController.showUpdateDialog(true);

    }
}
