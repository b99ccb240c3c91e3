/*
 * Receives the guide's page items and descriptions in two lists; GuidePresenter.loadGuide sends
 * four of each.
 */
package rec.mvp.view;

import java.util.List;

import rec.mvp.BaseView;
import rec.model.bean.GuideDescriptionBean;
import rec.model.bean.GuideViewPageItemBean;

public interface GuideView extends BaseView {

    void showGuide(List<GuideViewPageItemBean> pageItems, List<GuideDescriptionBean> descriptions);
}
