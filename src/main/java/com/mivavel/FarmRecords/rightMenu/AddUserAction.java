package com.mivavel.FarmRecords.rightMenu;

import android.view.View;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.data.Member;

import java.util.ArrayList;

class AddUserAction implements View.OnClickListener {
	final UserSearchWatcher parent;
	final Member user;

	AddUserAction(UserSearchWatcher parent, Member user) {
		this.parent = parent;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// The server says first whether the user is linked with this phone's user
		ArrayList users = new ArrayList();
		users.add(user);
		parent.parent.activity.networkStatus.sendMessage(ConversationStore.conversationId, users,
				new SendMessageAction(this, parent.parent.currentConversation));
	}
}
