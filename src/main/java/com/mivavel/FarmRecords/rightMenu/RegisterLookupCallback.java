/*
 * Receives the result of checking an email address. On SUCCESS the response string is carried into
 * a RegistrationStatusCallback and a connect request is sent for the same address. On any other
 * status, a failure runnable is posted to the menu's handler instead.
 */
package com.mivavel.FarmRecords.rightMenu;

import org.json.JSONArray;

import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

class RegisterLookupCallback implements ResultCallback {
	final ConversationPanel rightMenu;
	private final String email;

	RegisterLookupCallback(ConversationPanel rightMenu, String email) {
		this.rightMenu = rightMenu;
		this.email = email;
	}

	@Override
	public void onResult(ResultStatus status, JSONArray array)
	{
	}

	@Override
	public void onResult(ResultStatus status, String response) {
		if (status == ResultStatus.SUCCESS) {
			this.rightMenu.activity.networkStatus.connectUser(this.email, this.rightMenu.activity.getCookieStore(), new RegistrationStatusCallback(this, response));
		} else {
			this.rightMenu.handler.post(new ConnectFailedRunnable(new RegistrationStatusCallback(this, response)));
		}
	}

}
