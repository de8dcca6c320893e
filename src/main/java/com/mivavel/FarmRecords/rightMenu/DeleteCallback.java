/*
 * Callback pair for removing list rows, each asked first whether a position may go.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.ListView;

interface DeleteCallback {
	void onDelete(ListView listView, int[] reverseSortedPositions);

	boolean canDelete(int position);
}
