/*
 * Adapts socket.io events to the ConnectionCallback held in chatApi.listener. Named events are
 * routed in on(): new_message passes its first argument as text, users_status_changed and
 * refresh_users map to callbacks, and response payloads are checked for status and data. Connect,
 * plain message and JSON message events are ignored, while disconnects and errors are only logged.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is intended to be a wrapper around the socket callback.
 */

class SocketEventListener implements io.socket.IOCallback {

    final ChatApi chatApi;

    SocketEventListener(ChatApi chatApi) {
        this.chatApi = chatApi;
    }

    @Override
    public void onDisconnect() {
        Log.d("Native", "Disconnected...");
    }

    @Override
    public void onConnect() {}

    @Override
    public void onMessage(String s, io.socket.IOAcknowledge acknowledge) {}

    @Override
    public void on(String s, io.socket.IOAcknowledge acknowledge, Object... objects) {
        // With no listener set, every named event is dropped.
        if (chatApi.listener != null) {
            if (s.equals("new_message")) {
                chatApi.listener.onMessage((String)objects[0]);
            } else if (s.equals("users_status_changed")) {
                // A change in user status is reported through onConnected.
                chatApi.listener.onConnected();
            } else if (s.equals("refresh_users")) {
                chatApi.listener.onRefreshUsers();
            } else if (s.equals("response")) {
                try {
                    // The payload must be a JSONObject. If status is not success, onFailure
                    // receives the raw text. If status is success and data is "connected",
                    // onAuthorised is called. Any other successful data is ignored.
                    JSONObject response = (JSONObject)objects[0];
                    if (!response.getString("status").equals("success")) {
                        chatApi.listener.onFailure(objects[0].toString());
                    } else if (response.getString("data").equals("connected")) {
                        chatApi.listener.onAuthorised();
                    }
                } catch (JSONException e) {
                    // A missing status or data key is reported as a failure with the raw payload.
                    chatApi.listener.onFailure(objects[0].toString());
                }
            }
        }
    }

    @Override
    public void onError(io.socket.SocketIOException error) {
        Log.e("Native", "SocketIO exception: " + error.getMessage());
    }

    @Override
    public void onMessage(JSONObject object, io.socket.IOAcknowledge acknowledge) {}
}
