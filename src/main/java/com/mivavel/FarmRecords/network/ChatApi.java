/*
 * Wraps the chat back end: HTTP form posts through HttpClientHelper for account, conversation,
 * user and ad requests, plus a socket.io connection for live events. One shared instance is
 * created by init and fetched with getInstance. generateToken stores the session token and connect
 * stores the user id; buildParams adds both, with the device id, to every request, so those two
 * calls should come first. Several methods turn JSON read errors into ServerErrorException, while
 * sendMessage only logs them.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.data.Member;
import com.mivavel.data.MessageThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatApi {
	/**
	 * Null until init runs, so getInstance returns null before then.
	 */
	private static ChatApi instance;

	public static void init() {
		instance = new ChatApi();
	}

	private io.socket.SocketIO socket;
	private io.socket.IOCallback messageHandler = new SocketEventListener(this);
	/**
	 * Session token set by generateToken; null until then, which is what isLoggedIn reports.
	 */
	private String token;
	/**
	 * Set by connect; it stays 0 before that, and buildParams sends whatever it holds.
	 */
	private int userId;

	public static ChatApi getInstance() {
		return instance;
	}

	/**
	 * Posts GENERATETOKEN with the caller's cookies, keeps the returned token and returns the
	 * server's user id. A missing field becomes ServerErrorException, but the token is already
	 * replaced if only user_id is missing.
	 */
	public int generateToken(CookieStore clientCookies) throws ServerErrorException {
		ArrayList params = buildParams("mode", "GENERATETOKEN");

		try {
			JSONObject obj = (JSONObject) HttpClientHelper.post("https://www.agri-ledger.example/wsw.aspx", params,
					clientCookies);
			this.token = obj.getString("token");
			return obj.getInt("user_id");
		} catch (JSONException e) {
			throw new ServerErrorException("Server response error: " + e.getMessage());
		}
	}

	/**
	 * Returns the server timestamp of the new message, or 0 when the response has no readable
	 * timestamp, because the JSON error is only logged.
	 */
	public long sendMessage(String conversationId, String text) {
		long timestamp = 0;
		ArrayList params = buildParams("conversation_id", conversationId, "message", text);
		JSONObject obj = (JSONObject) HttpClientHelper.post("https://chat.agri-ledger.example/api/NewMessage", params,
				null);
		try {
			timestamp = obj.getLong("timestamp");
		} catch (JSONException e) {
			Log.d("FarmRecords", e.getMessage());
		}
		return timestamp;
	}
	
	/**
	 * Sends a JSON array of userId followed by each member's id, so 4 with members 7 and 9 gives
	 * [4,7,9]. The status string is returned unchecked. users must hold only Member objects, or
	 * the cast fails.
	 */
	public String checkUserLinkage(int userId, ArrayList users) throws ServerErrorException {
		try {
			JSONArray jsonUserIds = new JSONArray();
			jsonUserIds.put(userId);
			
			for (int i = 0; i < users.size(); i++) {
				Member m = (Member)users.get(i);
				jsonUserIds.put(m.getUserId());
			}		
			
			ArrayList params = buildParams("users", jsonUserIds.toString());
			JSONObject obj;
			
			obj = (JSONObject) HttpClientHelper.post("https://chat.agri-ledger.example/api/checkUserLinkage", params,
					null);
			String status = obj.getString("status");
			return status;
		} catch (JSONException e) {
			throw new ServerErrorException("Server response error: " + e.getMessage());
		}
	}
	
	/**
	 * The argument userId goes in as a second user_id pair, after the one buildParams adds from
	 * the field. Any status other than success throws with the server's result text; otherwise
	 * that text is returned.
	 */
	public String checkEmailExists(String email, int userId, CookieStore clientCookies) throws ServerErrorException {
		try {
			ArrayList params = buildParams("mode", "EMAILEXISTS", "user_id", Integer.valueOf(userId), "email", email);
			JSONObject obj = (JSONObject) HttpClientHelper.post("https://www.agri-ledger.example/wsw.aspx", params,
					clientCookies);
			if (!obj.get("status").equals("success")) {
				throw new ServerErrorException(obj.getString("result"));
			} else {
				return obj.getString("result");
			}
		} catch (JSONException e) {
			throw new ServerErrorException("Server response error: " + e.getMessage());
		}
	}

	/**
	 * Turns alternating name/value arguments into form pairs placed after the token, user_id and
	 * device_id pairs. An odd count returns null, and a null name or value becomes "". Example:
	 * ("mode","CONNECT","email",e) yields five pairs: token, user_id, device_id, mode and email.
	 */
	public ArrayList buildParams(Object... data) {
		ArrayList params = new ArrayList();

		if (data.length % 2 > 0) {
			return null;
		}

		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("user_id", Integer.toString(userId)));
		params.add(new BasicNameValuePair("device_id", FarmRecords.deviceId));

		for (int i = 0; i < data.length; i += 2) {
			String a = data[i] != null ? data[i].toString() : "";
			String b = data[i + 1] != null ? data[i + 1].toString() : "";
			params.add(new BasicNameValuePair(a, b));
		}

		return params;
	}

	/**
	 * Sends several message texts and file descriptors in one post; callers read the per-message
	 * timestamp array from the returned object.
	 */
	public JSONObject sendMessageRaw(String conversationId, JSONArray messages, JSONArray attachments) {
		ArrayList params = buildParams("conversation_id", conversationId, "message", messages.toString(),
				"attachments", attachments.toString());
		JSONObject obj = (JSONObject) HttpClientHelper.post("https://chat.agri-ledger.example/api/NewMessage", params,
				null);
		return obj;
	}

	/**
	 * Users are sent as a JSON array of ids. When attachments is null, the attachments field is
	 * left out rather than sent empty.
	 */
	public JSONObject createConversation(String conversationName, int users[], int conversationId, JSONArray messages,
			JSONArray attachments) {

		JSONObject obj;
		JSONArray jsonUsers = new JSONArray();

		for (int i = 0; i < users.length; i++) {
			jsonUsers.put(users[i]);
		}

		if (attachments != null) {
			ArrayList params = buildParams("conversation_name", conversationName, "users", jsonUsers.toString(),
					"message", messages.toString(), "attachments", attachments.toString());
			obj = (JSONObject) HttpClientHelper.post("https://chat.agri-ledger.example/api/NewConversation", params,
					null);
		} else {
			ArrayList params = buildParams("conversation_name", conversationName, "users", jsonUsers.toString(),
					"message", messages.toString());
			obj = (JSONObject) HttpClientHelper.post("https://chat.agri-ledger.example/api/NewConversation", params,
					null);
		}

		return obj;
	}

	/**
	 * Builds one {conversation_id, timestamp} object per map value, with timestamp taken from
	 * lastActivity. Values must be MessageThread objects. An entry that fails to encode is logged
	 * and left out of the request.
	 */
	public JSONObject updateConversations(Map conversationData) {

		JSONArray ids = new JSONArray();
		Iterator iterator = conversationData.keySet().iterator();

		while (iterator.hasNext()) {
			Object key = iterator.next();
			try {
				JSONObject idObj = new JSONObject();

				idObj.put("conversation_id", ((MessageThread) conversationData.get(key)).threadId);
				Log.d("Native", "UPDATING CONVERSATION: " + ((MessageThread) conversationData.get(key)).threadId + ", TIMESTAMP: " + ((MessageThread) conversationData.get(key)).lastActivity);
				idObj.put("timestamp", ((MessageThread) conversationData.get(key)).lastActivity);

				ids.put(idObj);
			} catch (JSONException e) {
				Log.e("Native12", e.getMessage());
			}
		}

		JSONObject obj;
		ArrayList params = buildParams("conversations", ids.toString());

		obj = (JSONObject) HttpClientHelper.post("https://chat.agri-ledger.example/api/GetConversationsData", params,
				null);

		return obj;
	}

	/**
	 * Returns only the users object of the response; if it is missing, ServerErrorException is
	 * thrown.
	 */
	public JSONObject getUserList(JSONArray userids) throws ServerErrorException {
		JSONObject result;
		try {
			ArrayList params = buildParams("users", userids.toString());
			JSONObject obj = (JSONObject) HttpClientHelper
					.post("https://chat.agri-ledger.example/api/GetUserList", params, null);
			result = obj.getJSONObject("users");
		} catch (JSONException e) {
			throw new ServerErrorException("Server response error: " + e.getMessage());
		}
		return result;
	}

	/**
	 * Stores userId first so every later buildParams call carries it, then installs the platform
	 * default SSL context for socket.io, opens the socket and registers with uid. SSL or URL setup
	 * errors are only logged, so no new socket is opened.
	 */
	public void connect(int userId) throws ServerErrorException {
		try {
			this.userId = userId;

			SSLContext sslContext = SSLContext.getInstance("Default");

			io.socket.SocketIO.setDefaultSSLSocketFactory(sslContext);

			socket = new io.socket.SocketIO("https://chat.agri-ledger.example");
			socket.connect(messageHandler);

			emit("register", "uid", userId);
		} catch (NoSuchAlgorithmException e) {
			Log.e("FarmRecords", "Error while connecting to chat server: " + e.getMessage());
		} catch (MalformedURLException e) {
			Log.e("FarmRecords", "Error while connecting to chat server: " + e.getMessage());
		}
	}

	ConnectionCallback listener;

	public void setListener(ConnectionCallback listener) {
		this.listener = listener;
	}

	/**
	 * Registers the push token for this app and platform; any status other than success throws
	 * with the server's result text.
	 */
	public void setNotificationsToken(String token) throws ServerErrorException {
		try {
			ArrayList params = buildParams("gcmToken", token, "appName", "farmrecords", "platform", "android");
			JSONObject obj = (JSONObject) HttpClientHelper.post(
					"https://chat.agri-ledger.example/api/setNotificationsToken", params, null);
			if (!obj.get("status").equals("success")) {
				throw new ServerErrorException(obj.getString("result"));
			}
		} catch (JSONException e) {
			throw new ServerErrorException("Server response error: " + e.getMessage());
		}
	}

	public void removeUserFromConversation(String conversationId, int userId) {
		ArrayList params = buildParams("conversation_id", conversationId, "uid", userId);
		HttpClientHelper.post("https://chat.agri-ledger.example/api/RemoveUserFromConversation", params, null);
	}

	/**
	 * Posts CONNECT for the email. Both success and usernotfound are accepted; any other status
	 * throws.
	 */
	public void connectUser(String email, CookieStore clientCookies) throws ServerErrorException {
		try {
			ArrayList params = buildParams("mode", "CONNECT", "email", email);
			JSONObject obj = (JSONObject) HttpClientHelper.post("https://www.agri-ledger.example/wsw.aspx", params,
					clientCookies);
			if (!obj.get("status").equals("success") && !obj.get("status").equals("usernotfound")) {
				throw new ServerErrorException(obj.getString("result"));
			}
		} catch (JSONException e) {
			throw new ServerErrorException("Server response error: " + e.getMessage());
		}
	}

	/**
	 * buildParams() with no pairs sends only the token, user_id and device_id.
	 */
	public JSONArray getOnlineUsers() throws ServerErrorException {
		try {
			JSONObject obj = (JSONObject) HttpClientHelper.post("https://chat.agri-ledger.example/api/GetOnlineUsers",
					buildParams(), null);
			JSONArray onlineUsers = obj.getJSONArray("users");
			return onlineUsers;
		} catch (JSONException e) {
			throw new ServerErrorException("Server response error: " + e.getMessage());
		}
	}
	
	public void addUserToConversation(String conversationId, int userId) {
		ArrayList params = buildParams("conversation_id", conversationId, "uid", userId);
		HttpClientHelper.post("https://chat.agri-ledger.example/api/AddUserToConversation", params, null);
	}
	
	/**
	 * Posts the file name and writes the body to localFile only when the reported length is over
	 * 100 bytes. A shorter or unknown (negative) length writes nothing. Any failure is logged and
	 * the local file is deleted.
	 */
	public void downloadAdsFile(String filename, String localFile) {
		OutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;
        
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://chat.agri-ledger.example/api/GetAdsFile");
			ArrayList<BasicNameValuePair> params = buildParams("filename", filename);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity httpEntity = response.getEntity();
			
			// See if we got anything that should be interpreted as a file.
			if (httpEntity.getContentLength() > 100L) {
				input = httpEntity.getContent();

				output = new FileOutputStream(localFile);
	            
	            byte data[] = new byte[4096];
	            int count;
	            while ((count = input.read(data)) != -1) {
	                output.write(data, 0, count);
	            }
	            output.close();
	            input.close();
			}
			// Releases the entity's content whether or not it was copied to the file.
			httpEntity.consumeContent();
		} catch (Exception e) {
			Log.e("Native", e.getMessage());
			// A partly written file would pass for a downloaded ad.
			new File(localFile).delete();
		} finally {
			// Closes the streams again in case an exception skipped the closes above.
			try {
				if (output != null)
		        	output.close();
		        if (input != null)
		        	input.close();
			} catch (IOException ignored) { }
	        if (connection != null)
	        	connection.disconnect();
		}
	}
	
	/**
	 * Returns the list array when the status is success; otherwise it throws with the result text.
	 */
	public JSONArray getAdsList() throws ServerErrorException {
		try {
			JSONObject obj = (JSONObject) HttpClientHelper.post("https://chat.agri-ledger.example/api/getAdsList",
					buildParams(), null);
			if (!obj.get("status").equals("success")) {
				throw new ServerErrorException(obj.getString("result"));
			} else {
				JSONArray ads = obj.getJSONArray("list");
				return ads;
			}
		} catch (JSONException e) {
			throw new ServerErrorException("Server response error: " + e.getMessage());
		}
	}

	public void disconnect() {
		if (this.socket != null && this.socket.isConnected())
			this.socket.disconnect();
	}

	public boolean isConnected() {
		if (this.socket != null) {
			return this.socket.isConnected();
		}
		return false;
	}

	/**
	 * True once generateToken has stored a token; nothing in this class clears it.
	 */
	public boolean isLoggedIn() {
		return this.token != null;
	}

	/**
	 * Builds a JSON object holding token and did, adds each name/value pair, and sends it as a
	 * string under the event name. For example, connect sends register with token, did and uid. An
	 * odd argument count sends nothing, and names must be Strings.
	 */
	private void emit(String event, Object... data) throws ServerErrorException {
		try {
			JSONObject obj = new JSONObject("{\"token\":\"" + token + "\", " + "\"did\":\"" + FarmRecords.deviceId
					+ "\"" + "}");
			if (data.length % 2 == 0) {
				for (int i = 0; i < data.length; i += 2) {
					obj.put((String) data[i], data[i + 1]);
				}

				this.socket.emit(event, obj.toString());
			}
		} catch (JSONException e) {
			throw new ServerErrorException("Error emitting data through socket: " + e.getMessage());
		}
	}
}
