package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

import org.json.JSONArray;

class ErrorHandlerCallback implements ResultCallback {
	final SendMessageAction action;
	private final String tag;
	private final int code;

	ErrorHandlerCallback(SendMessageAction action1, String tag1, int code1) {
		this.action = action1;
		this.tag = tag1;
		this.code = code1;
	}

	@Override
	public void onResult(ResultStatus status, JSONArray array)
	{
	}

	@Override
	public void onResult(ResultStatus status, String response) {
		if (status == ResultStatus.EXCEPTION) {
			ConversationStore.addOfflineEntry(this.tag, this.code);
			ConversationStore.saveOfflineData();
		}
		this.action.parent.parent.parent.acquiringLocation = false;
	}

}
