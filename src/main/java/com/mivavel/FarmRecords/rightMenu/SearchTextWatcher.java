/*
 * On each edit of the search box, stores the text in the panel's static lastSearch and passes it
 * to the conversation adapter's filter, which narrows the list.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final ConversationPanel owner;

	SearchTextWatcher(ConversationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ConversationPanel.lastSearch = s.toString();
		owner.conversationAdapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
