package com.mivavel.FarmRecords.services;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Extension of GcmListenerService that logs received messages
 */
public class FRGcmListenerService extends GcmListenerService {

	/**
	 * Called when message is received.
	 *
	 * @param from SenderID of the sender.
	 * @param data Data bundle containing message data as key/value pairs.
	 *             For Set of keys use data.keySet();
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) {
		Log.e("FarmRecords", "Message: ");
	}

}
