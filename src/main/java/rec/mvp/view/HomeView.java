/*
 * Adds home item lists, with a refresh flag, to the time-axis view contract.
 */
package rec.mvp.view;

import java.util.List;

import rec.model.bean.home.HomeItem;

public interface HomeView extends TimeAxisView {

    void showHomeItems(boolean isRefresh, List<HomeItem> homeItemList);
}
