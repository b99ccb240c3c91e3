/*
 * Holds a liked list's id, name, cover image, author name and icon, item count and public flag,
 * readable through getters only. There is no constructor or setter, so the values come only from
 * whatever fills the fields by their snake_case names.
 */
package rec.model.bean;

/**
 * A list the user liked (收藏的清单).
 */
public class FavCollection {
    private String fav_id;

    private String fav_list_name;

    private String cover_image_url;

    private String author_name;

    private String author_icon;

    private int items_count;

    private boolean is_public;

    public String getFav_id() {
        return fav_id;
    }

    public String getFav_list_name() {
        return fav_list_name;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_icon() {
        return author_icon;
    }

    public int getItems_count() {
        return items_count;
    }

    public boolean getIs_public() {
        return is_public;
    }
}
