/*
 * Reports either a token error or a token result carrying a user id.
 */
package com.mivavel.FarmRecords.network;

interface ProgressCallback {
	void onTokenError();
	void onToken(int userId);
}
