/*
 * Holds one comment notification, readable through getters only. It carries the type and
 * created_at strings, the sender's nickname and avatar URL, fav_list_owner as an int, and two
 * SimplifyCommentBean parts: the comment itself and replied_comment.
 */
package rec.model.bean;

/**
 * A comment notification. type is e.g. POST, ITEM, FAV_LIST_COMMENTED or FAV_LIST_REPLY;
 * created_at is shown as sent.
 */
public class NewsCentreCommentBean {
    private String type;

    private String nickname;

    private String avatar_url;

    private String created_at;

    private int fav_list_owner;

    private SimplifyCommentBean comment;

    private SimplifyCommentBean replied_comment;

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getFav_list_owner() {
        return fav_list_owner;
    }

    public SimplifyCommentBean getComment() {
        return comment;
    }

    public SimplifyCommentBean getReplied_comment() {
        return replied_comment;
    }
}
