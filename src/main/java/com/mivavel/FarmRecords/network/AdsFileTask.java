/*
 * Runnable that downloads a named ads file through the ChatApi singleton to a destination path.
 * When the download returns normally, it reports SUCCESS with an empty string to the callback, if
 * there is one.
 */
package com.mivavel.FarmRecords.network;

class AdsFileTask implements Runnable {
	final ChatNetworkManager owner;
	private final String fileName;
	private final ResultCallback callback;
	private final String destination;

	AdsFileTask(ChatNetworkManager owner, String fileName,
				String destination, ResultCallback callback) {
		this.owner = owner;
		this.fileName = fileName;
		this.destination = destination;
		this.callback = callback;
	}

	@Override
	public void run() {
		ChatApi.getInstance().downloadAdsFile(fileName,
				destination);
		if (this.callback != null)
			this.callback.onResult(ResultStatus.SUCCESS, "");
	}
};
