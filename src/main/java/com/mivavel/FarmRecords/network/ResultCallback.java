/*
 * Receives an operation's status together with either a text result or a JSON array result.
 */
package com.mivavel.FarmRecords.network;

import org.json.JSONArray;

public interface ResultCallback {
    void onResult(ResultStatus status, String result);
    void onResult(ResultStatus status, JSONArray result);
}
