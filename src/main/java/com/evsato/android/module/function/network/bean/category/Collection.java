/*
 * Holds one post collection: id, title and subtitle, description, cover and banner images, page
 * url, and one page of posts with its paging. The posts are of the rec.model.bean.home Post type,
 * not this package's Post. The same class serves as an entry of CollectionResult and as the whole
 * answer of CategoryRequest.collectionPostList.
 */
package com.evsato.android.module.function.network.bean.category;

import com.evsato.android.module.function.network.bean.Page;

import java.util.List;

import rec.model.bean.home.Post;

/**
 * 专题: a collection of posts, with one page of them and its paging.
 */
public class Collection {
    private String id;

    private String title;

    private String subtitle;

    private String description;

    private String cover_image_url;

    private String banner_image_url;

    private String url;

    private List<Post> posts;

    private Page paging;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getBanner_image_url() {
        return banner_image_url;
    }

    public String getUrl() {
        return url;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public Page getPaging() {
        return paging;
    }
}
