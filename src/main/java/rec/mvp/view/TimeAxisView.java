/*
 * Base view receiving a list of TimeAxis entries; HomeView builds on it.
 */
package rec.mvp.view;

import java.util.List;

import rec.mvp.BaseView;
import rec.model.bean.home.TimeAxis;

public interface TimeAxisView extends BaseView {
    void showTimeAxis(List<TimeAxis> timeAxes);
}
