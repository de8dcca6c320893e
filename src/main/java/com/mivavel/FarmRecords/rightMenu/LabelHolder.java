package com.mivavel.FarmRecords.rightMenu;

//simple class to store a message label
class LabelHolder {
	public String label;
	final ConversationPanel owner;

	public LabelHolder(ConversationPanel owner,String contents) {
		this.owner=owner;
		// Stored as passed. Nothing checks for null or empty.
		this.label = contents;
	}
}
