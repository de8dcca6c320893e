/*
 * Polls the server in a loop. Each round posts an AUTH request with the shared cookie store; if
 * the reply status is not AUTHORISED, the page is told to log off. Otherwise the round fetches
 * VERSION and compares the returned versions with those passed in, and a difference queues
 * ShowUpdateDialogTask or IndicateNewVersionTask through runOnUiThread. Errors are swallowed. The
 * thread sleeps intervalMs between rounds and stops once stop() sets the flag or the sleep is
 * interrupted.
 */
package com.mivavel.FarmRecords.network;

import com.mivavel.FarmRecords.FarmRecords;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

/*
* Checks for version when in app
* */
public class VersionChecker implements Runnable {

	private int intervalMs;
	/**
	 * Volatile so that a stop() call made from another thread is seen by the loop.
	 */
	private volatile boolean stopped;
	private CookieStore cookieStore;

	private boolean debugMode;
	private String appVersion;
	private String webVersion;
	private String debugVersion;
	/**
	 * Starts true and is cleared by ShowUpdateDialogTask on the UI thread, after which the dialog
	 * is no longer queued.
	 */
	boolean newVersionPending;

	public VersionChecker(CookieStore cookieStore, String appVer, String webVer,
			String debugVer, boolean debugMode, int intervalMs) {
		super();

		this.cookieStore = cookieStore;
		this.intervalMs = intervalMs;
		appVersion = appVer;
		webVersion = webVer;
		debugVersion = debugVer;
		this.debugMode = debugMode;
		newVersionPending = true;
		stopped = false;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		// The flag is checked only here, so a stop() request takes effect after the current round
		// and its sleep.
		while (!stopped) {
			try {
				List<NameValuePair> params;
				JSONObject json;
				JSONObject versions;
				String response;

				params = new ArrayList<NameValuePair>();
				// In offline mode or on any failed request, the exception is swallowed and the
				// round ends without a version check.
				json = HttpClientHelper.post("https://www.agri-ledger.example/wsw.aspx?mode=AUTH",
						params, cookieStore);
				response = json.getString("status");

				if (!response.equals("AUTHORISED")) {
					FarmRecords.getInstance().nativeCallbacks
							.sendJavascript("FarmRecords.user.performLogoff();");
				} else {
					params = new ArrayList<NameValuePair>();
					json = HttpClientHelper.post("https://www.agri-ledger.example/wsw.aspx?mode=VERSION",
							params, cookieStore);

					// Debug mode compares the server's debugversion; otherwise its version is
					// compared. Any difference shows the update dialog, once.
					if (newVersionPending && ((!debugMode && !json.getJSONObject("version")
							.getString("version").equals(webVersion))
							|| (debugMode && !json.getJSONObject("version")
									.getString("debugversion")
									.equals(debugVersion)))) {
						FarmRecords.getInstance().runOnUiThread(
								new ShowUpdateDialogTask(this));
					}

					versions = json.getJSONObject("version");
					String json_ver = versions
							.getString("appversion");
					// Checked on every authorised round, so the indicator is queued again each
					// time the app version still differs.
					if (!json_ver.equals(appVersion)) {
						FarmRecords.getInstance().runOnUiThread(
								new IndicateNewVersionTask(this));
					}
				}
			} catch (JSONException e) {
			} catch (ServerErrorException e) {
			} catch (UnauthorisedException e) {
			} catch (Exception e) {

			}

			// sleep
			try {
				// Sleeps for intervalMs between rounds.
				Thread.sleep(intervalMs);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once, without waiting for stop().
				break;
			}
		}

	}

}
