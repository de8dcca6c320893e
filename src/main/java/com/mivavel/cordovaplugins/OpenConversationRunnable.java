/*
 * Opens a new conversation prefilled with data sent from the web page.
 */
package com.mivavel.cordovaplugins;

import com.mivavel.FarmRecords.FarmRecords;

class OpenConversationRunnable implements Runnable {
	final NativeCallbackFunctions plugin;
	private final String userIds, subject, message, type;

	OpenConversationRunnable(NativeCallbackFunctions plugin1, String userids, String subject1, String message1, String type1)
	{
		this.plugin = plugin1;
		this.userIds = userids;
		this.subject = subject1;
		this.message = message1;
		this.type = type1;
	}

	@Override
	public void run() {
		// The slide menu state is set before the conversation opens; user ids, subject, message
		// and type pass through unchanged as strings.
		FarmRecords.getInstance().slideMenuController.setState(1);
		FarmRecords.getInstance().rightMenuManager.openConversation(this.userIds, this.subject, this.message, this.type);
	}

}
