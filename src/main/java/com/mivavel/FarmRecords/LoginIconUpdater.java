package com.mivavel.FarmRecords;

/**
 * Shows the refresh button busy while the chat login has not finished.
 */
class LoginIconUpdater implements Runnable {
    final MainMenuController owner;

    LoginIconUpdater(MainMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setRefreshing(!owner.loggedIn);
    }
}
