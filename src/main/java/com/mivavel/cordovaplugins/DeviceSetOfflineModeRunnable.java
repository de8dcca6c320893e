package com.mivavel.cordovaplugins;

import com.mivavel.FarmRecords.network.HttpClientHelper;

/**
 * "true" makes every server request fail at once; any other value allows them again.
 */
class DeviceSetOfflineModeRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final String value;

	DeviceSetOfflineModeRunnable(NativeCallbackFunctions plugin1, String json)
	{
		this.plugin = plugin1;
		this.value = json;
	}

	@Override
	public void run() {
		HttpClientHelper.offlineMode = Boolean.parseBoolean(this.value);
	}

}
