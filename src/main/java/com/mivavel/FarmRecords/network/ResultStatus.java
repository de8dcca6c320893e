package com.mivavel.FarmRecords.network;

/**
 * Enumerates the various ways a callback can indicate its status.
 */

public enum ResultStatus {
    /**
     * SentItemRemover and UploadItemRemover act only on SUCCESS. EXCEPTION leaves their lists
     * unchanged.
     */
    SUCCESS,
    EXCEPTION
}
