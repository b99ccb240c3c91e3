package com.evsato.android.module.function.network.bean;

/**
 * Answer of the upload host: the key the file was stored under and its hash.
 */
public class QiniuUploadInfo {
    private String key;

    private String hash;

    public String getKey() {
        return key;
    }
}
