/*
 * Runnable that moves its owning AdManager on to the next ad whenever it runs.
 */
package com.mivavel.FarmRecords;

class AdManagerRefreshRunnable implements Runnable {
    final AdManager owner;

    AdManagerRefreshRunnable(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showNextAd();
    }
}
