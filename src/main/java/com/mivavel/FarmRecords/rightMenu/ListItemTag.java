package com.mivavel.FarmRecords.rightMenu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

//a row of the right menu list: a title, a conversation or a user
class ListItemTag {
	// 0 for a title, 1 for a conversation or user row
	int type;
	String title;
	String description;
	// the thread id of a conversation, the user id of a user
	String id;
	// 1 for a conversation, 0 for a user
	int itemType;
	int conversationRow;
	int statusCode;
	// titles stay 0 and do nothing on click
	int active;
	long lastActivity;

	TextView titleView;
	TextView descriptionView;
	RelativeLayout rowLayout;
	View statusView;

	ListItemTag() {
	}

	ListItemTag(String id, int itemType, String title, String description, int status, long lastActivity) {
		this.id = id;
		this.itemType = itemType;
		this.conversationRow = itemType;
		this.title = title;
		this.description = description;
		this.statusCode = status;
		this.lastActivity = lastActivity;
		this.active = 1;
	}
}
