/*
 * Background job that sends one stored message's text, writes the returned server timestamp onto
 * that message and its thread's lastActivity, saves the conversation store, and then posts
 * TimestampCallback to the owner's main handler.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.data.Message;
import com.mivavel.data.MessageThread;

class ConversationTimestampTask implements Runnable {
	private final String conversationId;
	private final int messageIndex;
	final ChatNetworkManager owner;

	ConversationTimestampTask(ChatNetworkManager chatNetworkManager, String conversationId, int messageIndex) {
		owner = chatNetworkManager;
		this.conversationId = conversationId;
		this.messageIndex = messageIndex;
	}

	/**
	 * conversationId must name a stored thread, and messageIndex must be a valid position in its
	 * message list. A response without a timestamp gives 0, which is written to both fields. The
	 * callback is posted after success and after logged API errors alike.
	 */
	public void run() {
		try {
			long timestamp = ChatApi.getInstance().sendMessage(this.conversationId,
					((Message) ((MessageThread) ConversationStore.conversationData
							.get(this.conversationId)).getMessages().get(this.messageIndex)).getText());

			((Message) ((MessageThread) ConversationStore.conversationData.get(this.conversationId)).getMessages()
					.get(this.messageIndex)).setTimestamp(timestamp);
			((MessageThread) ConversationStore.conversationData.get(this.conversationId)).lastActivity = timestamp;

			ConversationStore.saveConversationData();
		} catch (UnauthorisedException e) {
			Log.e("NetThread", e.getMessage());
		} catch (ServerErrorException e) {
			Log.e("NetThread", e.getMessage());
		}
		owner.mainHandler.post(new TimestampCallback(this));
	}
}
