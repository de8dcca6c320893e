package com.mivavel.FarmRecords.rightMenu;

import android.widget.EditText;
import android.widget.LinearLayout;

class ClearInputRunnable implements Runnable {

	final SendMessageAction action;
	private final LinearLayout layout;
	private final EditText input;

	ClearInputRunnable(SendMessageAction action1, LinearLayout layout1, EditText input1)
	{
		this.action = action1;
		this.layout = layout1;
		this.input = input1;
	}

	@Override
	public void run() {
		this.layout.removeAllViews();
		this.input.setText("");
	}

}
