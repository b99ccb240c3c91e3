/*
 * Wraps one list of TimeAxis entries with a plain getter and setter, and the list stays null until
 * it is set.
 */
package rec.model.bean.home;

import java.util.List;

public class Time {
    private List<TimeAxis> time_axis;

    public List<TimeAxis> getTime_axis() {
        return time_axis;
    }

    public void setTime_axis(List<TimeAxis> time_axis) {
        this.time_axis = time_axis;
    }
}
