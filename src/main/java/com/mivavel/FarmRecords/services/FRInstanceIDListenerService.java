package com.mivavel.FarmRecords.services;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.mivavel.FarmRecords.FarmRecords;

/**
 * Class that extends InstanceIDListenerService and sends the updated token to the server
 */
public class FRInstanceIDListenerService extends InstanceIDListenerService {

	/**
	 * Called if InstanceID token is updated.
	 */
	@Override
	public void onTokenRefresh() {
		if (FarmRecords.getInstance() != null) {
			// Get updated InstanceID token.
			String refreshedToken = FarmRecords.getInstance().getGcmToken();
			if (refreshedToken != null) {
				FarmRecords.getInstance().networkStatus.setNotificationsToken(refreshedToken, new NotificationCallback(this));
			}
		}
	}
}
