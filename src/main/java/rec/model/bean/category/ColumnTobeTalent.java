package rec.model.bean.category;

/**
 * The "become a talent" cell of the columns page: an image and the page it opens.
 */
public class ColumnTobeTalent {
    private String cover_image_url;

    private String target_url;

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getTarget_url() {
        return target_url;
    }
}
