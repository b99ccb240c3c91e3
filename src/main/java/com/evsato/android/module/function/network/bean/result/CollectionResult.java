/*
 * One page of collections from CategoryRequest.collections. Its paging block is what Page.hasMore
 * reads to tell whether another page exists.
 */
package com.evsato.android.module.function.network.bean.result;

import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.bean.category.Collection;

import java.util.List;

public class CollectionResult {
    private List<Collection> collections;

    private Page paging;

    public List<Collection> getCollections() {
        return collections;
    }

    public Page getPaging() {
        return paging;
    }
}
