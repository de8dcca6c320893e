/*
 * Coordinates the chat client's network work. Each public request method starts a new Thread
 * running a task object from this package; those tasks call the ChatApi singleton and report
 * through a ResultCallback or post UI work to mainHandler. start stores the cookies and launches
 * TokenStarterTask, whose TokenCallback connects and then replays offline changes through
 * sendUnsentMessages. The sync methods pull conversations and users from the server, merge them
 * into the static maps of ConversationStore, save them, and post RefreshUiTask or FetchUsersTask
 * to the main thread.
 */
package com.mivavel.FarmRecords.network;

import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.data.Member;
import com.mivavel.data.Message;
import com.mivavel.data.MessageThread;
import com.mivavel.data.Notice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatNetworkManager {
	CookieStore cookieStore;
	private Thread syncThread;
	/**
	 * Created once per manager; each start call runs this same instance on a fresh thread.
	 */
	Runnable tokenStarter = new TokenStarterTask(this);
	final private String userIdKey = "UserID";
	final private String newKey = "new";
	final private String deletedKey = "deleted";
	final private String conversationsKey = "conversations";
	final private String filesKey = "files";
	final private String usersKey = "users";
	final private String conversationNameKey = "conversationName";
	final private String conversationIdKey = "conversation_id";
	final private String idKey = "id";
	final private String messagesKey = "messages";
	final private String messageKey = "message";
	final private String timestampKey = "timestamp";
	final private String userIdFieldKey = "user_id";
	final private String dataKey = "data";
	final private String typeKey = "type";
	final private String fileKey = "file";
	final private String displayNameKey = "DisplayName";
	final private String roleKey = "role";
	final private String dataValueKey = "data";
	/**
	 * TokenCallback.onToken passes this to ChatApi.setListener before it calls connect.
	 */
	ConnectionCallback eventListener = new NativeCallbacks(
					this);
	/**
	 * Starts as the constructor argument and is overwritten by TokenCallback.onToken with the id
	 * from the token fetch.
	 */
	int userId;
	FarmRecords app;
	Handler mainHandler;

	public ChatNetworkManager(int userId, FarmRecords app) {
		super();
		this.userId = userId;
		this.app = app;
		// A Handler built with no Looper argument binds to the constructing thread's Looper, so
		// that thread must have one; runnables posted from worker threads run there.
		mainHandler = new Handler();
		ChatApi.init();
		this.lock = new Object();

	}

	/**
	 * Builds one Message per entry of c's messages array, in array order, from user_id, message
	 * and timestamp. An empty array gives an empty list. A missing key throws JSONException, and a
	 * non-object entry throws ClassCastException; either one aborts the whole parse.
	 */
	private ArrayList parseMessages(JSONObject c) throws JSONException {
		JSONArray arr = c.getJSONArray(this.messagesKey);
		ArrayList items = new ArrayList<Message>();
		for (int a = 0; a < arr.length(); a++) {
			JSONObject msg;
			msg = (JSONObject) arr.get(a);
			items.add(new Message(msg.getInt(this.userIdFieldKey), msg
					.getString(this.messageKey), msg.getLong(this.timestampKey)));
		}
		return items;
	}

	/**
	 * Returns at once; the callback is handed to TokenFetchTask, which runs on its own new thread.
	 */
	void runWithToken(ProgressCallback callback) {
		(new Thread(new TokenFetchTask(this, callback))).start();
	}

	/**
	 * Decodes each base64 "file" entry and writes it under
	 * storageDir/conversations/<ConversationStore.userId>/<c's "id">/. Only files actually
	 * written produce a Notice.
	 */
	private ArrayList parseFiles(JSONObject c) throws JSONException {
		JSONArray arr = c.getJSONArray(this.filesKey);
		ArrayList items = new ArrayList<Notice>();
		for (int a = 0; a < arr.length(); a++) {
			JSONObject file;
			file = (JSONObject) arr.get(a);
			String filename = file.getString(this.fileKey);
			String type = file.getString(this.typeKey);
			long timestamp = file.getLong(this.timestampKey);
			// Entries are compared on canonical paths. For example, filename "../../a.txt"
			// resolves into baseDir but not into directory, so that entry is skipped.
			File baseDir = new File(FarmRecords.storageDir + "conversations/"
					+ ConversationStore.userId + "/");
			File directory = new File(FarmRecords.storageDir + "conversations/"
					+ ConversationStore.userId + "/" + c.getString("id")
					+ "/");
			String mFilePath = directory.getPath() + "/" + filename;
			try {
				if (!isWithin(baseDir, directory, true)
						|| !isWithin(directory, new File(mFilePath), false)) {
					// A skipped entry writes nothing and adds no Notice.
					continue;
				}
				if (!directory.exists()) {
					directory.mkdirs();
				}
				File newFile = new File(mFilePath);
				// Decoding happens only after the path checks pass. A malformed base64 string
				// makes Base64.decode throw IllegalArgumentException, which propagates out of
				// parseFiles.
				byte[] data = Base64.decode(file.getString(this.dataKey).getBytes(),
						Base64.DEFAULT);
				// Overwrites any existing file with the same name; the finally closes the stream
				// even when write throws.
				FileOutputStream outputStream = new FileOutputStream(newFile);
				try {
					outputStream.write(data);
				} finally {
					outputStream.close();
				}
				items.add(new Notice(mFilePath, type, timestamp));
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				// In both catch branches the entry yields no Notice, and the loop moves on to the
				// next file.
				Log.e("Native1", e.getMessage());
			}
		}
		return items;
	}

	/**
	 * Canonical paths resolve "." and ".." and symlinks. Target counts as within base only if it
	 * starts with base plus a separator, so /a/bc is not within /a/b. With allowSame, equal paths
	 * also pass. getCanonicalPath may throw IOException, which parseFiles catches.
	 */
	private static boolean isWithin(File base, File target, boolean allowSame)
			throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (allowSame && targetPath.equals(basePath))
			return true;
		// The separator is appended unless base already ends with one, as the root path does.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath
				+ File.separator;
		return targetPath.startsWith(prefix);
	}

	/**
	 * Fetches one conversation by sending a one-entry map keyed by conversationIdKey; if convId is
	 * not stored locally, an empty placeholder MessageThread is sent. The first element of the
	 * returned conversations array is used, so an empty array throws JSONException. Files are
	 * written to disk before any merging. The store is saved and a UI refresh is posted on both
	 * branches.
	 */
	final void syncConversation(String convId) throws JSONException {
		HashMap<String, MessageThread> m = new HashMap<String, MessageThread>();
		if (ConversationStore.conversationData.containsKey(convId))
			m.put(this.conversationIdKey, ConversationStore.conversationData.get(
					convId));
		else
			m.put(this.conversationIdKey, new MessageThread(convId, new Member[]{},
					"", new ArrayList<Message>(), new ArrayList<Notice>()));
		JSONObject data = (JSONObject) ChatApi.getInstance()
				.updateConversations(m).getJSONArray(this.conversationsKey)
				.get(0);
		ArrayList newFiles = parseFiles(data);
		// The lookup uses the id the server returned, while a new thread is stored under convId.
		MessageThread oldData = ConversationStore.conversationData
				.get(data.get(this.idKey));
		if (oldData == null) {
			JSONArray arr = data.getJSONArray(this.usersKey);
			Member[] users = new Member[arr.length()];
			for (int a = 0; a < users.length; a++)
				users[a] = ConversationStore.userData.get(arr.getInt(a));
			ArrayList newMsgs = parseMessages(data);
			MessageThread thread = new MessageThread(convId, users,
					data.getString(this.conversationNameKey),
					new ArrayList<Message>(), newFiles);
			thread.addMessages(newMsgs);
			// A thread with no messages yet keeps lastActivity 0.
			if (newMsgs.size() > 0)
				thread.lastActivity = ((Message) newMsgs.get(newMsgs.size() - 1))
						.getTimestamp();
			ConversationStore.conversationData.put(convId, thread);
			ConversationStore.saveConversationData();
			notifyChanged(convId);
		} else {
			// For a known thread, only messages and notices are appended; its name and members
			// stay as stored.
			oldData.addMessages(parseMessages(data));
			oldData.addNotices(newFiles);
			ConversationStore.saveConversationData();
			notifyChanged(convId);
		}
	}

	/**
	 * Reads the file into a buffer sized from File.length and returns it base64-encoded.
	 * Base64.DEFAULT inserts line breaks into the output. Returns null, after logging, when the
	 * file cannot be opened or read.
	 */
	final String readFileBase64(String path) {
		String data = null;
		String b64;
		File sd = new File(path);
		try {
			FileInputStream fis = new FileInputStream(sd);
			byte[] buffer = new byte[(int) sd.length()];
			try {
				fis.read(buffer);
			} finally {
				fis.close();
			}
			b64 = Base64.encodeToString(buffer, Base64.DEFAULT);
			data = b64;
		} catch (IOException e) {
			Log.e("FarmRecords", e.getMessage());
		}
		return data;
	}

	/**
	 * False when there is no active network, or when the active one is not connected.
	 */
	final boolean isNetworkConnected() {
		NetworkInfo info = FarmRecords.getInstance().connectivityManager
				.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}

	/**
	 * Sets every cached user to role 2, then sets role 1 for each user whose id matches a UserID
	 * in the server's online list. For example, cached {3, 7} with online [{UserID: 7}] leaves 3
	 * at 2 and 7 at 1. Changes are made on the calling thread and are not saved before
	 * ScheduledRefreshTask is posted.
	 */
	final void refreshUsers() throws ServerErrorException, JSONException {
		final JSONArray onlineUsers = ChatApi.getInstance()
				.getOnlineUsers();
		for (Integer key : ConversationStore.userData.keySet()) {
			// check to see if it exists...
			ConversationStore.userData.get(key).setRole(2);
			for (int a = 0; a < onlineUsers.length(); a++) {
				if ((int) key == ((JSONObject) onlineUsers.get(a)).getInt(this.userIdKey)) {
					ConversationStore.userData.get(key).setRole(1);
					break;
				}
			}
		}
		mainHandler.post(new ScheduledRefreshTask(this));
	}

	/**
	 * Sends the ids of all cached users to getUserList and merges the reply. Each new entry is put
	 * into userData, replacing any Member with that id. Roles are then set to 1 for ids in new and
	 * to 2 for the rest. Ids in deleted are removed, userData is saved, and FetchUsersTask is
	 * posted.
	 */
	final void syncUsers() throws ServerErrorException, JSONException {
		JSONArray array = new JSONArray();
		for (Integer key : ConversationStore.userData.keySet()) {
			array.put((int) key);
		}
		JSONObject data = ChatApi.getInstance()
				.getUserList(array);
		JSONArray newArr = data.getJSONArray(this.newKey);
		for (int a = 0; a < newArr.length(); a++) {
			JSONObject item;
			item = newArr.getJSONObject(a);
			int userId = item.getInt(this.userIdKey);
			Member user = new Member(userId, 2,
					item.getString(this.displayNameKey), item.getString(this.roleKey));
			ConversationStore.userData.put(userId, user);
		}
		for (Integer key : ConversationStore.userData.keySet()) {
			// check to see if it exists...
			ConversationStore.userData.get(key).setRole(2);
			for (int a = 0; a < newArr.length(); a++) {
				if ((int) key == ((JSONObject) newArr.get(a)).getInt(this.userIdKey)) {
					ConversationStore.userData.get(key).setRole(1);
					break;
				}
			}
		}
		// Deletions run after the role pass, so a removed id's role was already set before it
		// goes.
		JSONArray removedArray = data.getJSONArray(this.deletedKey);
		for (int a = 0; a < removedArray.length(); a++) {
			JSONObject item;
			item = removedArray.getJSONObject(a);
			int userID = item.getInt(this.userIdKey);
			Member user = new Member(userID, 2,
					item.getString(this.displayNameKey), item.getString(this.roleKey));
			if (ConversationStore.userData.containsKey(userID))
				ConversationStore.userData.remove(userID);
		}
		ConversationStore.saveUserData();
		mainHandler.post(new FetchUsersTask(this));
	}

	/**
	 * Sends the whole local conversationData and merges each returned conversation by id.
	 * parseFiles writes the files of every returned conversation, known or new. The store is saved
	 * once after the loop, and notifyChanged is called with an empty id.
	 */
	final void syncConversations() throws JSONException {
		JSONArray conversations = ChatApi.getInstance()
				.updateConversations(ConversationStore.conversationData)
				.getJSONArray(this.conversationsKey);
		for (int a = 0; a < conversations.length(); a++) {
			JSONObject thisConv = (JSONObject) conversations.get(a);
			JSONArray arr = thisConv.getJSONArray(this.usersKey);
			Member[] users = new Member[arr.length()];
			for (int b = 0; b < users.length; b++)
				users[b] = ConversationStore.userData.get(arr.getInt(b));
			String convID = thisConv.getString(this.idKey);
			if (ConversationStore.conversationData.containsKey(convID)) {
				ArrayList newMsgs = parseMessages(thisConv);
				ArrayList newFiles = parseFiles(thisConv);
				MessageThread thisThread = ConversationStore.conversationData
						.get(convID);
				// Members are replaced only when the count differs; an equal count leaves the
				// stored members unchanged.
				if (users.length != thisThread.getMembers().size()) {
					thisThread.getMembers().clear();
					thisThread.addMembers(users);
				}
				if (newFiles.size() > 0)
					thisThread.addNotices(newFiles);
				if (newMsgs.size() > 0)
					thisThread.addMessages(newMsgs);
			} else {
				ArrayList newMsgs = parseMessages(thisConv);
				MessageThread thread = new MessageThread(convID, users,
						thisConv.getString(this.conversationNameKey), newMsgs,
						parseFiles(thisConv));
				// A thread with no messages yet keeps lastActivity 0.
				if (newMsgs.size() > 0)
					thread.lastActivity = ((Message) newMsgs.get(newMsgs.size() - 1))
							.getTimestamp();
				// The new thread is stored under the server id, the same value as convID.
				ConversationStore.conversationData.put(thisConv.getString(this.idKey),
						thread);
			}
		}
		ConversationStore.saveConversationData();
		notifyChanged("");
	}

	public void disconnect() {
		ChatApi.getInstance().disconnect();
	}

	/**
	 * Like the other public request methods below, starts a new Thread per call and returns at
	 * once. The callback runs on that worker thread, not on the main thread, and separate calls
	 * are not ordered against each other.
	 */
	public void checkUserLinkage(int userId, ArrayList users,
			ResultCallback callback) {
		(new Thread(new LinkageCheckTask(this, userId, users, callback))).start();
	}

	public void getAdsList(ResultCallback callback) {
		(new Thread(new AdsListTask(this, callback))).start();
	}

	/**
	 * Whatever the id, each call posts a RefreshUiTask that rebuilds the whole conversation list
	 * on the main thread.
	 */
	public void notifyChanged(String conversationId) {
		mainHandler.post(new RefreshUiTask(this));
	}

	public void sendMessage(String threadId, int messageIndex) {
		(new Thread(new ConversationTimestampTask(this, threadId, messageIndex))).start();
	}

	public void removeUserFromConversation(String threadId, int userId, ResultCallback callback) {
		(new Thread(new RemoveMemberTask(this, threadId, userId, callback))).start();
	}

	public void checkEmailExists(String email, int userId, CookieStore cookies,
			ResultCallback callback) {
		(new Thread(new EmailCheckTask(this, email, userId, cookies, callback))).start();
	}

	public void setNotificationsToken(String token, ResultCallback callback) {
		(new Thread(new NotificationsTokenTask(this, token, callback))).start();
	}

	public void downloadAdsFile(String fileName, String localFile,
			ResultCallback callback) {
		(new Thread(new AdsFileTask(this, fileName, localFile, callback))).start();
	}

	public void sendMessages(String threadId, ArrayList messages, ArrayList notices) {
		(new Thread(new MessageSyncTask(this, notices, messages, threadId))).start();
	}

	public void connectUser(String email, CookieStore cookies, ResultCallback callback) {
		(new Thread(new ConnectUserTask(this, email, cookies, callback))).start();
	}

	/**
	 * callback may be null, as sendUnsentMessages passes it; the task receives it first and the
	 * thread id last.
	 */
	public void createConversation(String name, int[] users, String threadId,
			ArrayList messages, ArrayList notices, ResultCallback callback) {
		(new Thread(new ConversationUploader(this, callback, notices, messages, name, users, threadId))).start();
	}

	/**
	 * RefreshUiTask holds this monitor while it repopulates the conversation list; it is assigned
	 * in the constructor.
	 */
	Object lock;

	/**
	 * The cookies are stored before the thread starts. Calling start again launches another thread
	 * with the same tokenStarter and replaces syncThread.
	 */
	public void start(CookieStore cookies) {
		this.cookieStore = cookies;
		this.syncThread = new Thread(tokenStarter);
		this.syncThread.start();
	}

	/**
	 * Replays offline work in two passes: first the queued user ids per conversation from
	 * offlineData, then every stored conversation with a non-empty subject. Each request starts
	 * its own thread, so this returns before any of them finishes.
	 */
	public void sendUnsentMessages() {
		Log.d("Native", "in sendUnsentMessages");
		// unsent messages
		for (Map.Entry<String, ArrayList<Integer>> entry : ConversationStore.offlineData
				.entrySet()) {
			ArrayList list = entry.getValue();
			for (int a = 0; a < list.size(); a++) {
				int userId = (int) list.get(a);
				// Non-negative ids go through addUserToConversation and negative ones through
				// removeUserFromConversation. Each call gets a remover callback for that id.
				if (userId > -1)
					addUserToConversation(entry.getKey(), userId, new SentItemRemover(this, list, userId));
				else
					removeUserFromConversation(entry.getKey(), ConversationStore.userId,
							new UploadItemRemover(this, list, userId));
			}
		}
		// items not yet created
		for (Map.Entry<String, MessageThread> entry : ConversationStore.conversationData
				.entrySet()) {
			// A conversation with an empty subject is skipped in this pass, whatever its threadId.
			if (entry.getValue().getSubject().isEmpty())
				continue;
			// Example: threadId "abc" has 3 characters, so createConversation runs with the map
			// key as threadId; "abcdef" goes to sendMessages with the threadId field.
			if (entry.getValue().threadId.length() < 5) {
				// The ids follow the order of the member list.
				int[] memberIds = new int[entry.getValue().getMembers().size()];
				for (int a = 0; a < entry.getValue().getMembers().size(); a++)
					memberIds[a] = entry.getValue().getMembers().get(a).getUserId();
				createConversation(entry.getValue().getSubject(), memberIds,
						entry.getKey(), entry.getValue().getMessages(), entry.getValue()
								.getNotices(), null);
			} else
				sendMessages(entry.getValue().threadId, entry.getValue().getMessages(),
						entry.getValue().getNotices());
		}
	}

	/**
	 * volatile so that runAndWait's polling loop sees a write made on another thread.
	 */
	volatile boolean ready = false;

	/**
	 * Starts LogUploadTask, then blocks the caller until ready is true, checking every 10 ms. An
	 * interrupt is swallowed and polling continues, so a call on the main thread stalls the UI for
	 * the whole wait.
	 */
	public void runAndWait(String data) {
		(new Thread(new LogUploadTask(this, data))).start();
		while (!ready)
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
	}

	public void addUserToConversation(String threadId, int userId, ResultCallback callback) {
		(new Thread(new AddMemberTask(this, threadId, userId, callback))).start();
	}

	public boolean hasSession() {
		return ChatApi.getInstance().isConnected();
	}
}
