/*
 * Empties a result list and its text box together: run removes every child view from the layout,
 * then sets the input to an empty string.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.EditText;
import android.widget.LinearLayout;

class ClearInputRunnable implements Runnable {

	final LinkageCheckCallback callback;
	private final LinearLayout layout;
	private final EditText input;

	ClearInputRunnable(LinkageCheckCallback callback, LinearLayout layout1, EditText input1)
	{
		this.callback = callback;
		this.layout = layout1;
		this.input = input1;
	}

	@Override
	public void run() {
		this.layout.removeAllViews();
		this.input.setText("");
	}

}
