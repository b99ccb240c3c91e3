/*
 * List-state view receiving a whole list of T in one call.
 */
package rec.mvp.view;

import java.util.List;

import rec.mvp.ListStateView;

public interface ServerDataView<T> extends ListStateView {
    void setServerData(List<T> mDataList);
}
