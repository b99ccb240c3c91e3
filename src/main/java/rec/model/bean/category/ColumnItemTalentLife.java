/*
 * Holds one column entry, readable through getters only. It carries the column's id, name, slogan,
 * cover image, channel icon, author name and icon, item count and the int type that tells the two
 * kinds of column apart.
 */
package rec.model.bean.category;

/**
 * A column (栏目): type 0 is a life column, any other a talent's column with its author.
 */
public class ColumnItemTalentLife {
    private String id;

    private String name;

    private String slogan;

    private String cover_image_url;

    private String channel_icon;

    private String author_name;

    private String author_icon;

    private int items_count;

    private int type;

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

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_icon() {
        return author_icon;
    }

    public int getItems_count() {
        return items_count;
    }

    public int getType() {
        return type;
    }
}
