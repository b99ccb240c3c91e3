/*
 * Holds one post for display and sharing: title, collect title, cover, HTML content, channel title
 * and icon, like, comment and share counts, and two flags. It implements IShareInfo by returning
 * its own title, description, url and cover image, and it reports the fixed share type post. Only
 * likes_count and liked have setters, so they are the only fields that can change in place.
 */
package com.evsato.android.module.function.network.bean;

import com.evsato.android.module.function.share.bean.IShareInfo;

/**
 * 攻略. Shared as itself: its title, description, cover image and page url.
 */
public class Post implements IShareInfo {
    private String id;

    private String title;

    private String collect_title;

    private String description;

    private String cover_image_url;

    private String content_html;

    private String url;

    private String channel_title;

    private String channel_icon;

    private int likes_count;

    private int comments_count;

    private int shares_count;

    private boolean liked;

    private boolean show_words;

    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getCollect_title() {
        return collect_title;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getContent_html() {
        return content_html;
    }

    public String getChannel_title() {
        return channel_title;
    }

    public String getChannel_icon() {
        return channel_icon;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public int getComments_count() {
        return comments_count;
    }

    public int getShares_count() {
        return shares_count;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isShow_words() {
        return show_words;
    }

    /**
     * Whether the cover goes with its title (show_words).
     */
    public boolean showTitle() {
        // Reads the same field as isShow_words.
        return show_words;
    }

    /**
     * description has no other getter than this one.
     */
    @Override
    public String getShareDescription() {
        return description;
    }

    @Override
    public String getShareUrl() {
        return url;
    }

    @Override
    public String getShareImageUrl() {
        return cover_image_url;
    }

    @Override
    public String getShareType() {
        // The same constant for every post, so a receiver of IShareInfo can tell this kind of
        // content apart.
        return "post";
    }
}
