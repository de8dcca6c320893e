package com.mivavel.FarmRecords.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is intended to be a wrapper around the socket callback.
 */

class SocketEventListener implements a.a.b {

    final ChatApi chatApi;

    SocketEventListener(ChatApi chatApi) {
        this.chatApi = chatApi;
    }

    @Override
    public void a() {
        Log.d("Native", "Disconnected...");
    }

    @Override
    public void b() {}

    @Override
    public void a(String s, a.a.a_2 acknowledge) {}

    /**
     * Events are dispatched only while chatApi.listener is set; otherwise they are dropped. Event
     * names not listed below are ignored.
     */
    @Override
    public void a(String s, a.a.a_2 acknowledge, Object... objects) {
        if (chatApi.listener != null) {
            if (s.equals("new_message")) {
                chatApi.listener.onMessage((String)objects[0]);
            } else if (s.equals("users_status_changed")) {
                chatApi.listener.onConnected();
            } else if (s.equals("refresh_users")) {
                chatApi.listener.onDisconnected();
            } else if (s.equals("response")) {
                try {
                    JSONObject response = (JSONObject)objects[0];
                    // A status other than "success" reports failure. A success whose data is not
                    // "connected" triggers nothing.
                    if (!response.getString("status").equals("success")) {
                        chatApi.listener.onFailure(objects[0].toString());
                    } else if (response.getString("data").equals("connected")) {
                        chatApi.listener.onAuthorised();
                    }
                } catch (JSONException e) {
                    chatApi.listener.onFailure(objects[0].toString());
                }
            }
        }
    }

    @Override
    public void a(a.a.k error) {
        Log.e("Native", "SocketIO exception: " + error.getMessage());
    }

    @Override
    public void a(JSONObject object, a.a.a_2 acknowledge) {}
}
