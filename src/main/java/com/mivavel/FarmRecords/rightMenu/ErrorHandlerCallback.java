package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

import org.json.JSONArray;

class ErrorHandlerCallback implements ResultCallback {
	final LinkageCheckCallback callback;
	private final String tag;
	private final int code;

	ErrorHandlerCallback(LinkageCheckCallback callback, String tag1, int code1) {
		this.callback = callback;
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
		this.callback.parent.parent.parent.acquiringLocation = false;
	}

}
