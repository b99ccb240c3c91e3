/*
 * Read-only data holder for one column previewed for tomorrow: its id, name, slogan, cover image
 * URL, channel icon and item count, each read through a getter, with no setters or other logic.
 */
package rec.model.bean.home;

/**
 * A column announced for tomorrow.
 */
public class TomorrowPreview {
    private String id;

    private String name;

    private String slogan;

    private String cover_image_url;

    private String channel_icon;

    private int items_count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getChannel_icon() {
        return channel_icon;
    }

    public int getItems_count() {
        return items_count;
    }
}
