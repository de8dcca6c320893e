package com.mivavel.FarmRecords;

/**
 * The object the page reaches as jsCallback. It offers the page no methods of its own.
 */
class FarmRecordsRef {
    final FarmRecords owner;

    FarmRecordsRef(FarmRecords owner) {
        this.owner = owner;
    }
}
