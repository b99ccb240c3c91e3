/*
 * Holds a list (清单) with its id, name, url, cover, total item count, a preview of its items as
 * ItemsInfoBean and its owner as UserInfoBean. items_count is the list's full size and is kept
 * apart from items_info, which holds only the items sent along with it.
 */
package rec.model.bean.home;

import java.util.List;

/**
 * 清单 as the home feed and list pages show it: its first items and its owner.
 */
public class Fav {
    private String id;

    private String name;

    private String url;

    private String cover_image_url;

    /**
     * The list's full item count, which can exceed the size of items_info.
     */
    private int items_count;

    private List<ItemsInfoBean> items_info;

    private UserInfoBean user_info;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public int getItems_count() {
        return items_count;
    }

    public List<ItemsInfoBean> getItems_info() {
        return items_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * One item in the list's preview. Only its id and cover image have setters; the name and price
     * are read-only.
     */
    public static class ItemsInfoBean {
        private String id;

        private String name;

        /**
         * The price is kept as the string it was given and is not parsed.
         */
        private String price;

        private String cover_image_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setCover_image_url(String cover_image_url) {
            this.cover_image_url = cover_image_url;
        }
    }

    /**
     * The list's owner: id, nickname and avatar URL.
     */
    public static class UserInfoBean {
        private String id;

        private String nickname;

        private String avatar_url;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }
    }
}
