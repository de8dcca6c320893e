package com.mivavel.FarmRecords.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The aim of this class is to provide an easier interface for sending HTTP requests and
 * receiving responses to a specific server.
 */

public class HttpClientHelper {
	/**
	 * While true, every post fails with ServerErrorException before any network use.
	 */
	public static boolean offlineMode = false;

	/**
	 * This method takes a target URL, parameter list and cookie store and
	 * performs an HTTP POST call.
	 *
	 * @param urlString the target URL
	 * @param params a list of parameters that will be attached to the POST request
	 * @param store the cookie store used for storing session data
	 * @return the response JSON object
	 */
	public static JSONObject post(String urlString, List params, CookieStore store)
			throws ServerErrorException, UnauthorisedException {
		DefaultHttpClient client = null;
		try {
			if (offlineMode) {
				throw new ServerErrorException("Application is in offline mode");
			}

			// A new client is created per call and shut down at its end. Cookies carry over between
			// calls only through the passed store.
			client = new DefaultHttpClient();
			HttpPost post = new HttpPost(urlString);
			post.setEntity(new UrlEncodedFormEntity(params));

			if (store != null) {
				client.setCookieStore(store);
			}

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			Log.v("Native", "Received content length: "
					+ entity.getContentLength());
			JSONObject json = new JSONObject(readStream(entity.getContent(),
					entity.getContentLength()));
			// A body without "status" throws JSONException, which is reported as
			// ServerErrorException.
			String status = json.getString("status");

			// Only "error" and "unauthorised" are rejected. Any other status is returned to the
			// caller.
			if (status.equals("error")) {
				throw new ServerErrorException("Server error: "
						+ json.getString("message"));
			} else if (status.equals("unauthorised")) {
				throw new UnauthorisedException("Server response: "
						+ json.getString("message"));
			}

			return json;
		} catch (JSONException e) {
			throw new ServerErrorException("Error parsing server response: "
					+ e.getMessage());
		} catch (ClientProtocolException e) {
			throw new ServerErrorException("Protocol exception: "
					+ e.getMessage());
		} catch (IOException e) {
			throw new ServerErrorException("IO exception: " + e.getMessage());
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Joins lines without separators, which JSON parsing tolerates. A read failure returns "",
	 * which then fails parsing in post and surfaces as ServerErrorException.
	 */
	private static String readStream(InputStream in, long contentLength)
			throws IOException {
		BufferedReader r = null;

		try {
			r = new BufferedReader(new InputStreamReader(in));
			StringBuilder response = new StringBuilder();
			// Content length is -1 when unknown. ensureCapacity ignores a nonpositive value.
			response.ensureCapacity((int) contentLength);

			for (String line = r.readLine(); line != null; line = r.readLine()) {
				response.append(line);
			}

			return response.toString();
		} catch (Exception e) {
			Log.e("readInputStream", e.getMessage());
			return "";
		} finally {
			// close can still throw IOException. post reports that as ServerErrorException.
			if (r != null) {
				r.close();
			}
		}
	}
}
