package com.mivavel.FarmRecords.rightMenu;

import java.util.Comparator;

//keeps each title above its own rows, conversations first, the latest activity on top
class RowComparator implements Comparator {
	final RightMenuAdapter owner;

	RowComparator(RightMenuAdapter owner) {
		this.owner = owner;
	}

	// 0 for the conversations title and rows, 1 for the users title and rows
	private int section(ListItemTag row) {
		if (row.type == 0) {
			return row.title.equals("Users") ? 1 : 0;
		}
		return row.conversationRow == 1 ? 0 : 1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		ListItemTag r1 = (ListItemTag) o1;
		ListItemTag r2 = (ListItemTag) o2;
		if (section(r1) != section(r2)) {
			return section(r1) - section(r2);
		}
		if (r1.type != r2.type) {
			return r1.type - r2.type;
		}
		return Long.compare(r2.lastActivity, r1.lastActivity);
	}
}
