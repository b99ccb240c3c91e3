/*
 * Response payload that the favorite-list items and detail calls decode into: the item list plus
 * favorite-list info, user info and paging data.
 */
package com.evsato.android.module.function.network.bean.category;

import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.bean.User;

import java.util.List;

public class Items {
    private FavoriteList favorite_info;

    private User user_info;

    public FavoriteList getFavorite_info() {
        return favorite_info;
    }

    public void setFavorite_info(FavoriteList favorite_info) {
        this.favorite_info = favorite_info;
    }

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    /**
     * Holds no logic; like the other fields it stays null until its setter runs, so callers should
     * check it before iterating.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    private Page paging;

    public Page getPaging() {
        return paging;
    }

    public void setPaging(Page paging) {
        this.paging = paging;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
