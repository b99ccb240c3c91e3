/*
 * Holds one system message as four strings, readable through getters only: the sender's nickname
 * and avatar URL, the created_at text and the message body.
 */
package rec.model.bean;

/**
 * A system message; created_at is shown as sent.
 */
public class NewsCentreSystemMsgBean {
    private String nickname;

    private String avatar_url;

    private String created_at;

    private String message;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getMessage() {
        return message;
    }
}
