package rec.model.bean;

/**
 * Paging block of a list answer; next_url is empty on the last page.
 */
public class Page {
    private String next_url;

    public String getNext_url() {
        return next_url;
    }
}
