/*
 * Filters the right menu list by search text. It collects the titles of the adapter's rows that
 * contain the text, ignoring case, and hands them to the adapter as the names to show before
 * asking it to redraw.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class RowFilter extends Filter {
	final RightMenuAdapter owner;

	RowFilter(RightMenuAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// No text leaves the names null, which shows every row
		if (constraint == null || constraint.length() == 0) {
			return results;
		}
		String search = constraint.toString().toLowerCase();
		ArrayList names = new ArrayList();
		// Android runs performFiltering on a worker thread, so the loop walks a copy of the rows
		// rather than the adapter's live list.
		for (Object row : new ArrayList(owner.rows)) {
			String title = ((ListItemTag) row).title;
			// Rows without a title never match.
			if (title != null && title.toLowerCase().contains(search)) {
				names.add(title);
			}
		}
		results.values = names;
		results.count = names.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		owner.visibleNames = (List) results.values;
		owner.notifyDataSetChanged();
	}
}
