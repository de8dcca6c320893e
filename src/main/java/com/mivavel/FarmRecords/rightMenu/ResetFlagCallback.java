/*
 * Clears the panel's sendingInProgress flag whenever a string result arrives, whatever its status,
 * so the flag is reset on failure as well as on success.
 */
package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

import org.json.JSONArray;

class ResetFlagCallback implements ResultCallback {
	final ConversationPanel owner;

	ResetFlagCallback(ConversationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResultStatus status, String response) {
		owner.sendingInProgress = false;
	}

	@Override
	public void onResult(ResultStatus status, JSONArray messages) {
	}
}
