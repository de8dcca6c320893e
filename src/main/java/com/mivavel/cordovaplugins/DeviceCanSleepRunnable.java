package com.mivavel.cordovaplugins;

import android.os.PowerManager;

/**
 * "true" lets the device sleep again; any other value keeps the screen on through the plugin's wake
 * lock.
 */
class DeviceCanSleepRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final String value;

	DeviceCanSleepRunnable(NativeCallbackFunctions plugin1, String json)
	{
		this.plugin = plugin1;
		this.value = json;
	}

	@Override
	public void run() {
		if (Boolean.parseBoolean(this.value)) {
			if (this.plugin.mWakeLock != null && this.plugin.mWakeLock.isHeld())
				this.plugin.mWakeLock.release();
		} else {
			if (this.plugin.mWakeLock == null)
				this.plugin.mWakeLock = this.plugin.mPowerManagement.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "FarmRecords:deviceCanSleep");
			if (!this.plugin.mWakeLock.isHeld())
				this.plugin.mWakeLock.acquire();
		}
	}

}
