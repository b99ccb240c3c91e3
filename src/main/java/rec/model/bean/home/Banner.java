package rec.model.bean.home;

/**
 * A home banner. type says what it opens: url (target_url) or a post, item, list or column
 * (target_id).
 */
public class Banner {
    private String image_url;

    private String type;

    private String target_id;

    private String target_url;

    public String getImage_url() {
        return image_url;
    }

    public String getType() {
        return type;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getTarget_url() {
        return target_url;
    }
}
