/*
 * Freezes a view against touch: returning true marks every event as consumed, so the view's own
 * touch handling never runs while this listener is installed.
 */
package com.mivavel.cordovaplugins;

import android.view.MotionEvent;
import android.view.View;

class BlockTouchListener implements View.OnTouchListener {
	final NativeCallbackFunctions plugin;

	BlockTouchListener(NativeCallbackFunctions plugin1) {
		this.plugin = plugin1;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}

}
