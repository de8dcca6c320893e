package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;
import com.mivavel.data.Member;
import com.mivavel.data.MessageThread;

import org.json.JSONArray;

//takes the linkage answer on the network thread and adds the member on the UI thread
class LinkageCheckCallback implements ResultCallback, Runnable {
	final AddUserAction parent;
	private final MessageThread conversation;

	LinkageCheckCallback(AddUserAction parent, MessageThread conversation) {
		this.parent = parent;
		this.conversation = conversation;
	}

	@Override
	public void onResult(ResultStatus status, JSONArray array) {
	}

	@Override
	public void onResult(ResultStatus status, String response) {
		ConversationPanel panel = parent.parent.parent;
		if (status == ResultStatus.EXCEPTION) {
			panel.handler.post(new OfflineToastRunnable(parent));
		} else if (response.equals("linked")) {
			panel.handler.post(this);
			panel.handler.post(new ClearInputRunnable(this, parent.parent.resultsArea, parent.parent.searchArea));
		} else {
			panel.handler.post(new NotLinkedToast(this));
		}
	}

	@Override
	public void run() {
		ConversationPanel panel = parent.parent.parent;
		Member user = parent.user;
		conversation.addMember(user);
		// Until the next send the new member can be removed again
		panel.pendingRemovals.put(user.getUserId(), user);
		if (conversation == panel.currentConversation) {
			panel.addUserChip(user);
		}
		ConversationStore.saveConversationData();
		// A conversation already on the server is told of the new member
		if (conversation.threadId.length() > 5) {
			panel.activity.networkStatus.addUserToConversation(conversation.threadId, user.getUserId(),
					new ErrorHandlerCallback(this, conversation.threadId, user.getUserId()));
		}
	}
}
