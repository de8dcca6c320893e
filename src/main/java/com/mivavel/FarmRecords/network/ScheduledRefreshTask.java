package com.mivavel.FarmRecords.network;

/**
 * Asks the right menu manager to refresh.
 */

class ScheduledRefreshTask implements Runnable {
    final ChatNetworkManager service;

    ScheduledRefreshTask(ChatNetworkManager service) {
        this.service = service;
    }

    /**
     * Each run triggers exactly one refresh; the task does not reschedule itself.
     */
    @Override
    public void run() {
        service.app.rightMenuManager.refresh();
    }
}
