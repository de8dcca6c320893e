package com.mivavel.FarmRecords;

/**
 * One entry of the ads list: name is the image's file name under ads/, url the address the ad opens
 * and the key the server serves its file by, from and to the times the ad runs.
 */
class StoredFile {
    int id;
    String name;
    String url;
    long from;
    long to;

    StoredFile(int id, String name, String url, long from, long to) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.from = from;
        this.to = to;
    }

    String getFileName() {
        return name;
    }

    String getLabel() {
        return url;
    }
}
