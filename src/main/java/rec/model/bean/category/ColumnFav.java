package rec.model.bean.category;

/**
 * The house account's lists cell of the columns page.
 */
public class ColumnFav {
    private String cover_image_url;

    public String getCover_image_url() {
        return cover_image_url;
    }
}
