/*
 * Turns connection events into sync calls on the shared ChatNetworkManager and into updates of the
 * app's UI state. Every handler catches its own exceptions and only logs them, so no failure
 * reaches whoever invoked the callback. Where several sync calls run in sequence, an exception in
 * an early one skips the rest.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.NotificationHelper;
import com.mivavel.data.MessageThread;

import org.json.JSONObject;

class NativeCallbacks implements ConnectionCallback {
	final ChatNetworkManager client;
	
	NativeCallbacks(ChatNetworkManager client)
	{
		this.client=client;
	}
	
	@Override
	public void onConnected() {
		try
		{
			// On connect only the user list is refreshed; conversations are not synced here.
			client.refreshUsers();
		}
		catch (ServerErrorException ex)
		{
			Log.e("Native2",ex.getMessage());
		}
		catch (UnauthorisedException ex)
		{
			Log.e("Native3",ex.getMessage());
		}
		catch (Exception ex)
		{
			Log.e("Native4",ex.getMessage());
		}
	}

	@Override
	public void onMessage(String message) {
		try {
			Log.d("Native5","Updating conversation: " + message);
			client.syncConversation(message);
			// mark as unread unless this conversation is the one currently open
			if (client.app.rightMenuManager.currentConversation==null || (client.app.rightMenuManager.currentConversation!=null && !client.app.rightMenuManager.currentConversation.threadId.equals(message)))
			{
				client.app.refreshNotificationButton();
				// If the thread is absent from the store, setUnread is called on null and throws.
				// The generic catch logs it, and no notification is shown.
				MessageThread thread=(MessageThread) ConversationStore.conversationData.get(message);
				thread.setUnread(true);
			}
			// The notification is shown for the open conversation too. For example, with "abc"
			// open, a message for "abc" skips the unread mark but still notifies.
			NotificationHelper.showNotification(client.app, ((MessageThread) ConversationStore.conversationData.get(message)).getSubject(), message);
		} catch (UnauthorisedException ex) {
			Log.e("Native6",ex.getMessage());
		}
		catch (ServerErrorException ex)
		{
			Log.e("Native7",ex.getMessage());
		}
		catch (Exception ex)
		{
			Log.e("Native8",ex.getMessage());
		}
		
	}

	@Override
	public void onRefreshUsers() {
		try {
			client.syncUsers();
			client.refreshUsers();
		} catch (ServerErrorException ex) {
			Log.e("Native9",ex.getMessage());
		} catch (UnauthorisedException ex) {
			Log.e("Native10",ex.getMessage());
		}
		catch (Exception ex)
		{
			Log.e("Native11",ex.getMessage());
		}
	}

	@Override
	public void onFailure(String message) {
		JSONObject jsonObj;
		try {
			// A message that is not JSON or has no "status" key throws and is logged by the catch
			// below.
			jsonObj = new JSONObject(message);
				// the status is read but no action is taken on it
				if (jsonObj.getString("status").equals("unauthorised")) {
				} else if (jsonObj.getString("status").equals("error")) {
				}
		} catch (Exception ex) {
			Log.e("Native error", ex.getMessage());
		}
	}

	@Override
	public void onAuthorised() {
		try
		{
			client.syncUsers();
			client.refreshUsers();
			// Runs the same steps as onRefreshUsers plus a conversation sync. If syncUsers throws,
			// neither later call runs.
			client.syncConversations();
		}
		catch (ServerErrorException ex)
		{
			Log.e("Native9",ex.getMessage());
		}
		catch (UnauthorisedException ex)
		{
			Log.e("Native10",ex.getMessage());
		}
		catch (Exception ex)
		{
			Log.e("Native11",ex.getMessage());
		}
	}
}
