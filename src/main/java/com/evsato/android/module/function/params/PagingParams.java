/*
 * Builds the query map for a paged list request and tells from a Page whether another page
 * follows. offset carries PageState.getCurrentPage(), or 0 without a PageState, and limit is
 * always PageState.DEFAULT_PAGE_SIZE. A next page exists only when the Page has a non-empty next
 * URL.
 */
package com.evsato.android.module.function.params;

import android.text.TextUtils;

import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.list.PageState;

import java.util.HashMap;
import java.util.Map;

public class PagingParams {

    public static Map<String, String> buildPageParams(PageState pageState) {
        Map<String, String> params = new HashMap<>();
        if (pageState != null) {
            params.put("offset", String.valueOf(pageState.getCurrentPage()));
        } else {
            params.put("offset", String.valueOf(0));
        }
        params.put("limit", String.valueOf(PageState.DEFAULT_PAGE_SIZE));
        return params;
    }

    public static boolean hasNextPage(Page page) {
        return page != null && !TextUtils.isEmpty(page.getNextUrl());
    }
}
