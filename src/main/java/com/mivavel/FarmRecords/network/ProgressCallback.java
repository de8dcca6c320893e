package com.mivavel.FarmRecords.network;

interface ProgressCallback {
	void clear();
	void removeAt(int pos);
}
