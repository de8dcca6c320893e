/*
 * Rebuilds the results area after every edit. The old result views are removed first. Each known
 * user whose name contains the text, ignoring case, and who is not already a member of the panel's
 * open conversation then gets a padded text view whose click runs AddUserAction for that user.
 * Nothing is listed for empty text or when no conversation is open.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavel.FarmRecords.AppUtils;
import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.data.Member;

//lists the users matching the search in the open conversation who are not members yet
class UserSearchWatcher implements TextWatcher {
	final ConversationPanel parent;
	final LinearLayout resultsArea;
	final EditText searchArea;

	UserSearchWatcher(ConversationPanel parent, LinearLayout resultsArea, EditText searchArea) {
		this.parent = parent;
		this.resultsArea = resultsArea;
		this.searchArea = searchArea;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing comes before the early return, so an emptied search box or a closed
		// conversation also leaves the area blank.
		resultsArea.removeAllViews();
		String search = s.toString().toLowerCase();
		if (search.isEmpty() || parent.currentConversation == null) {
			return;
		}
		for (Member user : ConversationStore.userData.values()) {
			boolean isMember = false;
			// Members are matched to users by user id, and null member slots are skipped; the loop
			// keeps going after a match.
			for (Member member : parent.currentConversation.getMembers()) {
				if (member != null && member.getUserId() == user.getUserId()) {
					isMember = true;
				}
			}
			if (!isMember && user.getName().toLowerCase().contains(search)) {
				TextView result = new TextView(parent.activity);
				result.setPadding(AppUtils.dpToPx(3), AppUtils.dpToPx(3), AppUtils.dpToPx(3), AppUtils.dpToPx(3));
				result.setText(user.getName());
				result.setOnClickListener(new AddUserAction(this, user));
				resultsArea.addView(result);
			}
		}
	}
}
