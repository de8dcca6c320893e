package com.mivavel.FarmRecords.rightMenu;

import org.json.JSONArray;

import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

class RegisterLookupCallback implements ResultCallback {
	final ConversationPanel rightMenu;
	private final String phoneNumber;

	RegisterLookupCallback(ConversationPanel rightMenu1, String phoneNumber1) {
		this.rightMenu = rightMenu1;
		this.phoneNumber = phoneNumber1;
	}

	@Override
	public void onResult(ResultStatus status, JSONArray array)
	{
	}

	@Override
	public void onResult(ResultStatus status, String response) {
		if (status == ResultStatus.SUCCESS) {
			this.rightMenu.activity.networkStatus.connectUser(this.phoneNumber, this.rightMenu.activity.getCookieStore(), new RegistrationStatusCallback(this, response));
		} else {
			this.rightMenu.handler.post(new ConnectFailedRunnable(new RegistrationStatusCallback(this, response)));
		}
	}

}
