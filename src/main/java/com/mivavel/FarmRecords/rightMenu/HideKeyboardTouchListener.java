/*
 * A touch listener that hides the soft keyboard tied to the panel's message box whenever the
 * attached view is touched.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener{
    final ConversationPanel owner;
	HideKeyboardTouchListener(ConversationPanel owner){
		this.owner=owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // Disallow the parent from intercepting touch events
	    v.getParent().requestDisallowInterceptTouchEvent(true);
	    // Hiding soft keyboard
	    InputMethodManager mgr = (InputMethodManager) owner.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    mgr.hideSoftInputFromWindow(owner.messageBox.getWindowToken(), 0);
	    // Returning false leaves the event unconsumed, so the view's own touch handling still runs
	    // after the keyboard is hidden.
	    return false;
	} 

}
