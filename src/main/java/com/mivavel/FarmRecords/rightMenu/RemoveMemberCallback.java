/*
 * Removes a member's offline entry from ConversationStore once the server reports that the removal
 * succeeded; any other status leaves the store unchanged. Because the thread id is captured at
 * construction, a conversation must be current when this callback is created.
 */
package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;
import com.mivavel.data.Member;

import org.json.JSONArray;

class RemoveMemberCallback implements ResultCallback {
	private final Member participant;
	private final String threadId;
	final ConversationPanel owner;

	RemoveMemberCallback(ConversationPanel owner, Member participant) {
		this.owner=owner;
		this.participant = participant;
		// taken now: the thread may be closed or deleted before the server answers
		this.threadId = owner.currentConversation.threadId;
	}

	@Override
	public void onResult(ResultStatus status, String response) {
		if (status == ResultStatus.SUCCESS) {
			// Remove the participant's offline entry
			ConversationStore.removeOfflineEntry(
					threadId, participant.getUserId());
		}
	}

	@Override
	public void onResult(ResultStatus status, JSONArray messages) {
	}
}
