package com.mivavel.FarmRecords.network;

import android.util.Log;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;

/**
 * Receives the outcome of the token fetch. onToken gets the user id.
 */
class TokenCallback implements ProgressCallback {
	final TokenStarterTask owner;

	TokenCallback(TokenStarterTask owner) {
		this.owner = owner;
	}

	@Override
	public void onTokenError() {
		Log.e("NetThread", "Token error");
	}

	@Override
	public void onToken(int userId) {
		try {
			// The id is stored and saved before connecting, so later steps use it.
			ConversationStore.userId = userId;
			owner.owner.userId = userId;
			ConversationStore.saveLastUserId();
			String gcmToken = FarmRecords.getInstance().getGcmToken();
			Log.d("FarmRecords", "GCM TOKEN: " + (gcmToken != null));
			if (gcmToken != null)
				FarmRecords.getInstance().networkStatus.setNotificationsToken(
						gcmToken, new NotificationCallback(this));
			// The listener is set before connect so that events from the connection reach
			// eventListener.
			ChatApi.getInstance().setListener(owner.owner.eventListener);
			ChatApi.getInstance().connect(owner.owner.userId);
			// Unsent items are replayed only after connect.
			owner.owner.sendUnsentMessages();
			owner.owner.mainHandler.post(new PostTokenTask(this));
		} catch (ServerErrorException e) {
			Log.e("Native", "ServerErrorException: " + e.getMessage());
		}
	}
};
