/*
 * A Runnable that scrolls the given ScrollView fully to its bottom when run, so the scroll can be
 * posted to a handler or view.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.ScrollView;

//simple class to scroll conversation
class ScrollToBottomRunnable implements Runnable {
	final ConversationPanel owner;
	private final ScrollView scrollView;

	ScrollToBottomRunnable(ConversationPanel cp, ScrollView view) {
		this.owner = cp;
		scrollView = view;
	}

	@Override
	public void run() {
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	};

}
