/*
 * Shows the given text as a long toast on the activity of the location listener's owning panel; it
 * is posted to a handler.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class ShowToastRunnable implements Runnable{
	private final String message;
	final MapLocationListener owner;
	ShowToastRunnable(MapLocationListener owner,String message){
		this.owner=owner;
		this.message=message;
	}
	@Override
	public void run(){
		Toast toast = Toast.makeText(owner.owner.activity, message, Toast.LENGTH_LONG);
        toast.show();
	}
}
