package com.mivavel.FarmRecords.network;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Removes the given value from the list once sending succeeds.
 */

class UploadItemRemover implements ResultCallback {
    final ChatNetworkManager service;
    private final ArrayList items;
    private final int userId;

    UploadItemRemover(ChatNetworkManager service, ArrayList items, int userId) {
        this.service = service;
        this.items = items;
        this.userId = userId;
    }

    /**
     * JSONArray results are ignored here; only the String overload acts.
     */
    @Override
    public void onResult(ResultStatus status, JSONArray result) {}

    @Override
    public void onResult(ResultStatus status, String result) {
        if (status == ResultStatus.SUCCESS) {
            // Integer.valueOf selects remove(Object). This removes the first element equal to
            // userId, not the element at that position.
            items.remove(Integer.valueOf(userId));
        }
    }
}
