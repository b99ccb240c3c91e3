/*
 * Read-only data holder for one product in search results; the price is kept as a String, so any
 * formatting or arithmetic falls to callers, and no field has a setter.
 */
package rec.model.bean.search;

/**
 * A product in the search results.
 */
public class SearchProduct {
    private String id;

    private String name;

    private String price;

    private String cover_image_url;

    private int favorites_count;

    private boolean liked;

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

    public int getFavorites_count() {
        return favorites_count;
    }

    public boolean isLiked() {
        return liked;
    }
}
