/*
 * Sends the device location as a chat message when a connected location fix arrives, and reports a
 * failure otherwise. The location dialog is hidden in every case.
 */
package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.LocationCallback;
import com.mivavel.FarmRecords.LocationState;
import com.mivavel.data.Member;

class MapLocationListener implements LocationCallback {
	final ConversationPanel owner;

	MapLocationListener(ConversationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onLocation(LocationState state, double lat, double lng, float accuracy) {
		if (state == LocationState.CONNECTED) {
			// For example, lat -33.9, lng 18.4 and accuracy 12.0 give
			// "<mapLocation>-33.9:18.4</mapLocation> (~12.0)".
			String msg = "<mapLocation>" + lat + ":" + lng + "</mapLocation> (~" + accuracy + ")";
			msg = owner.prepareMessage(owner.currentConversation, msg);
			// Any other text returned by prepareMessage is shown to the user as a toast instead of
			// sending anything.
			if (msg == "") {
				owner.openConversation(owner.currentConversation.threadId,
						false, true);
				// Thread ids of five characters or fewer create the conversation on the server
				// with every member id, the messages and the notices. Longer ids send only the
				// last message, at index size-1.
				if (owner.currentConversation.threadId.length() <= 5) {
					int[]  memberIds=new int[owner.currentConversation.getMembers().size()];
					for(int i=0;i<owner.currentConversation.getMembers().size();i++){
						memberIds[i]=((Member) owner.currentConversation.getMembers().get(i)).getUserId();
					}
					// Set before the create call; LocationSyncCallback clears it when the result
					// comes back.
					owner.sendingInProgress=true;
					owner.activity.networkStatus.createConversation(owner.currentConversation.getSubject(),memberIds,owner.currentConversation.threadId,owner.currentConversation.getMessages(),owner.currentConversation.getNotices(),new LocationSyncCallback(this));
				}
				else
				{
					owner.activity.networkStatus.sendMessage(owner.currentConversation.threadId,(owner.currentConversation.getMessages().size()-1));
				}

			} else {
				// Posted to the panel's handler so the toast is built and shown on that handler's
				// thread.
				owner.handler.post(new ShowToastRunnable(this, msg));
			}

		} else {
			owner.handler.post(new LocationFailureRunnable(this));
		}
		owner.locationDialog.hide();
	}
}
