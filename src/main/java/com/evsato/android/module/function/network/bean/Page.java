package com.evsato.android.module.function.network.bean;

import android.text.TextUtils;

/**
 * Paging block of a list answer; next_url is empty on the last page.
 */
public class Page {
    private String next_url;

    public String getNext_url() {
        return next_url;
    }

    public String getNextUrl() {
        return next_url;
    }

    public static boolean hasMore(Page page) {
        return page != null && !TextUtils.isEmpty(page.getNext_url());
    }
}
