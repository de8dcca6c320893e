/*
 * Clears the panel's sendingInProgress flag when the create-conversation result arrives as a
 * string, whatever its status. The array result is ignored.
 */
package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

import org.json.JSONArray;

class LocationSyncCallback implements ResultCallback{
	final MapLocationListener owner;
	LocationSyncCallback(MapLocationListener owner){
		this.owner=owner;
	}
	@Override
	public void onResult(ResultStatus status, String message) {
		owner.owner.sendingInProgress = false;
	}

	@Override
	public void onResult(ResultStatus status, JSONArray messages) {

	}
}
