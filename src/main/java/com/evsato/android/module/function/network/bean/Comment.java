/*
 * Holds one comment as the server delivers it: its text, its author and the user it replies to,
 * like state and count, a removed flag, and the id of the post or item it belongs to. Only id,
 * content, created_at and the two users have setters. The like count, like flag and removed flag
 * change only when a new copy is read.
 */
package com.evsato.android.module.function.network.bean;

/**
 * A comment on a post, an item or a favourite list. created_at is in seconds.
 */
public class Comment {
    private String id;

    private String content;

    private long created_at;

    private int likes_count;

    private boolean like;

    private boolean removed;

    private String post_id;

    private String item_id;

    private User user;

    private User replied_user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isRemoved() {
        return removed;
    }

    public String getPost_id() {
        return post_id;
    }

    /**
     * Unlike the other getters, this one uses a camel-case name; it reads item_id.
     */
    public String getItemId() {
        return item_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getReplied_user() {
        return replied_user;
    }

    public void setReplied_user(User replied_user) {
        this.replied_user = replied_user;
    }
}
