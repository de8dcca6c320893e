package com.mivavel.FarmRecords;

/**
 * Starts the chat session again with the web view's current cookies.
 */
class NetworkInitRunnable implements Runnable {
    final FarmRecords owner;

    NetworkInitRunnable(FarmRecords owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.networkStatus.start(owner.getCookieStore());
    }
}
