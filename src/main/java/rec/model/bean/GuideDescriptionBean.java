package rec.model.bean;

/**
 * Text of one guide page: the theme line and the line under it.
 */
public class GuideDescriptionBean {
    private String theme;

    private String subTheme;

    public GuideDescriptionBean(String theme, String subTheme) {
        this.theme = theme;
        this.subTheme = subTheme;
    }

    public String getTheme() {
        return theme;
    }

    public String getSubTheme() {
        return subTheme;
    }
}
