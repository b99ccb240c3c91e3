/*
 * Holds one page of a column in two parts: ChannelInfoBean, the column's own details with its
 * author block, and the list of Post entries. ChannelInfoBean also serves as the share payload. It
 * maps IShareInfo's title, description, URL and image onto the column's name, slogan, url and
 * cover image, with the fixed share type "channel".
 */
package rec.model.bean.category;

import com.evsato.android.module.function.share.bean.IShareInfo;

import java.util.List;

import rec.model.bean.home.Post;

/**
 * One page of a column: the column itself and its posts.
 */
public class ColumnsDetailsBean {
    private ChannelInfoBean channel_info;

    private List<Post> post_list;

    public ChannelInfoBean getChannel_info() {
        return channel_info;
    }

    public List<Post> getPost_list() {
        return post_list;
    }

    /**
     * The column; shared as itself (name, slogan, cover, url). type 1 is a talent's column.
     */
    public static class ChannelInfoBean implements IShareInfo {
        private String id;

        private String name;

        private String slogan;

        private String introduction;

        private String cover_image_url;

        private String url;

        /**
         * Item count of the whole column, kept apart from post_list, which holds only this page's
         * posts.
         */
        private int items_count;

        private int type;

        /**
         * The only field with a setter, so the subscribe state can be changed in place without
         * reloading the page.
         */
        private boolean is_subscribe;

        private AuthorInfoBean author_info;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public int getItems_count() {
            return items_count;
        }

        public int getType() {
            return type;
        }

        public boolean getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(boolean is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public AuthorInfoBean getAuthor_info() {
            return author_info;
        }

        /**
         * The share text comes from the column fields: the name as the title and the slogan as the
         * description. The longer introduction is not shared.
         */
        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public String getShareDescription() {
            return slogan;
        }

        /**
         * url is read only here, as the share link, and has no getter of its own.
         */
        @Override
        public String getShareUrl() {
            return url;
        }

        @Override
        public String getShareImageUrl() {
            return cover_image_url;
        }

        /**
         * The same constant for every column, so shares of columns can be told apart from other
         * payloads.
         */
        @Override
        public String getShareType() {
            return "channel";
        }
    }

    /**
     * Author block of a column: nickname, avatar URL, and a short and a full description.
     */
    public static class AuthorInfoBean {
        private String nickname;

        private String avatar_url;

        private String short_description;

        private String description;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getShort_description() {
            return short_description;
        }

        public String getDescription() {
            return description;
        }
    }
}
