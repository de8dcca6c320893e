package com.mivavel.FarmRecords;

import com.mivavel.FarmRecords.network.ConnectionCallback;

/**
 * Told on the main thread when the chat session is connected after a login; only onConnected is
 * called on it.
 */
class LoginStateListener implements ConnectionCallback {
    final MainMenuController owner;

    LoginStateListener(MainMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected() {
        owner.setLoginState(true);
    }

    @Override
    public void onMessage(String data) {
    }

    @Override
    public void onRefreshUsers() {
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onAuthorised() {
    }
}
