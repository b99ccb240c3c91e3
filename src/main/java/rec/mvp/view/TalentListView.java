/*
 * Plain view receiving a talent list together with a refresh flag.
 */
package rec.mvp.view;

import rec.model.bean.category.TalentList;

public interface TalentListView extends PlainView {

    void showTalentList(boolean isRefresh, TalentList TalentList);
}
