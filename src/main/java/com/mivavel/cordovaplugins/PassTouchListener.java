/*
 * Forwards each touch to the view's own onTouchEvent, then returns true, so the event is handled
 * once and default dispatch does not run it again.
 */
package com.mivavel.cordovaplugins;

import android.view.MotionEvent;
import android.view.View;

class PassTouchListener implements View.OnTouchListener {
	final NativeCallbackFunctions plugin;

	PassTouchListener(NativeCallbackFunctions plugin1) {
		this.plugin = plugin1;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		v.onTouchEvent(event);
		return true;
	}

}
