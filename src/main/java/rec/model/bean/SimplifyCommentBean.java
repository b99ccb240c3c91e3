package rec.model.bean;

/**
 * A comment as the news centre shows it; target_id is the post, item or list it is on.
 */
public class SimplifyCommentBean {
    private int id;

    private int target_id;

    private String content;

    public int getId() {
        return id;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getContent() {
        return content;
    }
}
