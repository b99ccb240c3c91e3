/*
 * Base view receiving a column group with a flag telling whether it is a refresh.
 */
package rec.mvp.view;

import rec.mvp.BaseView;
import rec.model.bean.category.ColumnGroup;

public interface ColumnGroupView extends BaseView {
    void showColumnGroup(boolean isRefresh, ColumnGroup columnGroup);
}
