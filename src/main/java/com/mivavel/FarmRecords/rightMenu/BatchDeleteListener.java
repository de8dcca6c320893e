/*
 * Removes swiped conversation rows from the panel's adapter; canDelete refuses every position.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.ListView;

class BatchDeleteListener implements DeleteCallback {
    final ConversationPanel owner;
	BatchDeleteListener(ConversationPanel owner){
		this.owner=owner;
	}
	@Override
	public void onDelete(ListView listView, int[] reverseSortedPositions) {
		   // Positions arrive highest first, so each removal leaves lower indexes valid; for
		   // example, [5, 2] removes 5 and then 2.
		   for (int position : reverseSortedPositions) {
			   owner.conversationAdapter.removeRow(position);
           }
		   // removeRow does not notify, so a single refresh follows the loop.
		   owner.conversationAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean canDelete(int position) {
		return false;
	}

}
