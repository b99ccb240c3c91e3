package rec.model.bean.home;

/**
 * The focus product cell of the home feed; target_url is a mglife: route or a web page.
 */
public class FocusProduct {
    private String title;

    private String sub_title;

    private String introduction;

    private String image_url;

    private String target_url;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTarget_url() {
        return target_url;
    }
}
