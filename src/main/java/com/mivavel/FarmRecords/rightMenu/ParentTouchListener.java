package com.mivavel.FarmRecords.rightMenu;

import android.view.MotionEvent;
import android.view.View;

import com.mivavel.FarmRecords.R;

class ParentTouchListener implements View.OnTouchListener {
	final ConversationPanel owner;

	ParentTouchListener(ConversationPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch outside the message history lets this scroll view take the events again
		owner.activity.findViewById(R.id.conversationalHistoryBox).getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}
}
