/*
 * Orders Member objects by ascending role; for example, roles 1 and 3 give -2, which places role 1
 * first.
 */
package com.mivavel.FarmRecords.rightMenu;

import com.mivavel.data.Member;

import java.util.Comparator;

public class ItemComparator implements Comparator {
	final ConversationPanel owner;

	public ItemComparator(ConversationPanel owner) {
		this.owner = owner;
	}

	public int compareItems(Member m1, Member m2) {
		return m1.getRole() - m2.getRole();
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Any non-Member argument fails the cast with a ClassCastException.
		return compareItems((Member) o1, (Member) o2);
	}
}
