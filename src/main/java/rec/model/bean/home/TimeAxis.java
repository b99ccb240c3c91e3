package rec.model.bean.home;

/**
 * One tab of the home time axis.
 */
public class TimeAxis {
    private String name;

    public String getName() {
        return name;
    }
}
