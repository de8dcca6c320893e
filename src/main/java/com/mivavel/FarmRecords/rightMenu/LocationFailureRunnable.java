/*
 * Shows a long toast reporting a location client connection failure, using the activity of the
 * listener's owning panel.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.Toast;

class LocationFailureRunnable implements Runnable{
	final MapLocationListener owner;
	
	LocationFailureRunnable(MapLocationListener owner){
		this.owner=owner;
	}
	
	@Override
	public void run(){
		Toast toast = Toast.makeText(owner.owner.activity, "Location client connection failure", Toast.LENGTH_LONG);
        toast.show();
	}
}
