/*
 * Handles the string result of a network request for a thread and user. Only an EXCEPTION status
 * records that pair as an offline entry and saves the offline data at once. Every status, success
 * included, clears the acquiringLocation flag.
 */
package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

import org.json.JSONArray;

class ErrorHandlerCallback implements ResultCallback {
	final LinkageCheckCallback callback;
	private final String threadId;
	private final int userId;

	ErrorHandlerCallback(LinkageCheckCallback callback, String threadId, int userId) {
		this.callback = callback;
		this.threadId = threadId;
		this.userId = userId;
	}

	@Override
	public void onResult(ResultStatus status, JSONArray array)
	{
	}

	@Override
	public void onResult(ResultStatus status, String response) {
		if (status == ResultStatus.EXCEPTION) {
			ConversationStore.addOfflineEntry(this.threadId, this.userId);
			ConversationStore.saveOfflineData();
		}
		// Cleared after the offline save and on every status, so neither a failed nor a successful
		// request leaves the flag set.
		this.callback.parent.parent.parent.acquiringLocation = false;
	}

}
