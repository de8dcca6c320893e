/*
 * Callbacks through which socket events report connection changes, incoming messages, user
 * refreshes, failures and authorisation.
 */
package com.mivavel.FarmRecords.network;

/**
 * @see SocketEventListener
 */

public interface ConnectionCallback {
    void onConnected();
    void onMessage(String data);
    void onRefreshUsers();
    void onFailure(String error);
    void onAuthorised();
}
