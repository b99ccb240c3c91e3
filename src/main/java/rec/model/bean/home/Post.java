/*
 * Holds a post (攻略) with its id, title, cover, its channel's title and icon, its like state, the
 * show_words flag, and a preview of its products as PostItemsBean. Only likes_count and liked have
 * setters, so the like state can be changed in place.
 */
package rec.model.bean.home;

import java.util.List;

/**
 * 攻略 as the home feed, columns and search show it, with its first products.
 */
public class Post {
    private String id;

    private String title;

    private String cover_image_url;

    private String channel_title;

    private String channel_icon;

    /**
     * Separate from liked: setting one does not change the other, so keep both in step when
     * changing either.
     */
    private int likes_count;

    private boolean liked;

    private boolean show_words;

    private List<PostItemsBean> post_items;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image_url() {
        return cover_image_url;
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

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isShow_words() {
        return show_words;
    }

    public List<PostItemsBean> getPost_items() {
        return post_items;
    }

    /**
     * One product in the post's preview, read-only. The price is a string as given.
     */
    public static class PostItemsBean {
        private String id;

        private String name;

        private String price;

        private String cover_image_url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }
    }
}
