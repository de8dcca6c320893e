package com.mivavel.FarmRecords.rightMenu;

import android.view.View;

import com.mivavel.data.Member;

class AddUserAction implements View.OnClickListener {
	final UserSearchWatcher parent;
	final Member user;

	AddUserAction(UserSearchWatcher parent, Member user) {
		this.parent = parent;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// The server says first whether the user is linked with every member of the conversation
		parent.parent.activity.networkStatus.checkUserLinkage(user.getUserId(), parent.parent.currentConversation.getMembers(),
				new LinkageCheckCallback(this, parent.parent.currentConversation));
	}
}
