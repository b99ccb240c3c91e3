/*
 * Holds the upload token string that the server returns in the uptoken field.
 */
package com.evsato.android.module.function.network.bean;

public class QiniuToken {
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
