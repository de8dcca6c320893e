package com.mivavel.FarmRecords.rightMenu;

//simple holder for a value shared between objects
class ValueHolder {
	Object value;

	static ValueHolder of(Object value) {
		ValueHolder holder = new ValueHolder();
		holder.value = value;
		return holder;
	}
}
