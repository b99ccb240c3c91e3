/*
 * Holds one favourite list as the server sends it: name, description, cover and page URL, owner
 * id, visibility and default flags, like state, and the item, like and comment counts. Setters
 * exist for id, name, cover, url, favorited and items_count. Those fields can be changed in place
 * without a fresh answer.
 */
package com.evsato.android.module.function.network.bean;

import java.util.List;

/**
 * 清单. favorited tells whether the item the list was asked for is in it; items_info holds the
 * covers of the first items.
 */
public class FavoriteList {
    private String id;

    private String name;

    private String description;

    private String cover_image_url;

    private String url;

    private String user_id;

    private boolean is_public;

    private boolean default_favorite_list;

    private boolean favorited;

    private boolean is_liked;

    private int items_count;

    private int like_count;

    private int comment_count;

    private List<ItemPic> items_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Returns is_public, under a name without the usual get or is prefix.
     */
    public boolean is_public() {
        return is_public;
    }

    public boolean isDefault_favorite_list() {
        return default_favorite_list;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean getIs_liked() {
        return is_liked;
    }

    public int getItems_count() {
        return items_count;
    }

    /**
     * Reads the same field as getItems_count under a camel-case name. setItems_count changes what
     * both return.
     */
    public int getItemsCount() {
        return items_count;
    }

    public void setItems_count(int items_count) {
        this.items_count = items_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public List<ItemPic> getItems_info() {
        return items_info;
    }
}
