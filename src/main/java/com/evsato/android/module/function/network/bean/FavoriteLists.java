/*
 * One page of favourite lists with its paging block; getFavoriteLists reads the favorite_lists
 * field.
 */
package com.evsato.android.module.function.network.bean;

import java.util.List;

public class FavoriteLists {
    private List<FavoriteList> favorite_lists;

    private Page paging;

    public List<FavoriteList> getFavoriteLists() {
        return favorite_lists;
    }

    public Page getPaging() {
        return paging;
    }
}
