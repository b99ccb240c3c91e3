/*
 * Builds the guide's content locally and pushes it to the view: loadGuide fills two lists, then
 * calls showGuide once with both. Page items come from four fixed image resources numbered 1 to 4,
 * and descriptions from a string array resource read through the Context passed to the
 * constructor.
 */
package rec.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import rec.mvp.BasePresenter;
import rec.mvp.view.GuideView;
import rec.model.bean.GuideDescriptionBean;
import rec.model.bean.GuideViewPageItemBean;

public class GuidePresenter extends BasePresenter<GuideView> {

    private static final String TAG = GuidePresenter.class.getSimpleName();

    Context context;
    List<GuideViewPageItemBean> pageItems;
    List<GuideDescriptionBean> descriptions;

    public GuidePresenter(Context context) {
        this.context = context;
    }

    /**
     * Each call rebuilds both lists from resources before sending them, replacing the fields, so
     * nothing is kept from an earlier call.
     */
    public void loadGuide() {
        buildGuideData();
        getControllerView().showGuide(pageItems, descriptions);
    }

    void buildGuideData() {
        // Order in the list is the order the pages reach the view, matching the numbers 1 to 4.
        pageItems = new ArrayList<>();
        GuideViewPageItemBean item1 = new GuideViewPageItemBean(R.mipmap.icon_splash_one, 1);
        GuideViewPageItemBean item2 = new GuideViewPageItemBean(R.mipmap.icon_splash_two, 2);
        GuideViewPageItemBean item3 = new GuideViewPageItemBean(R.mipmap.icon_splash_three, 3);
        GuideViewPageItemBean item4 = new GuideViewPageItemBean(R.mipmap.icon_splash_four, 4);
        pageItems.add(item1);
        pageItems.add(item2);
        pageItems.add(item3);
        pageItems.add(item4);

        // each description is built from two consecutive entries of the array
        String[] descriptionArray = context.getResources().getStringArray(R.array.guide_description);
        // The array needs at least eight entries, or an ArrayIndexOutOfBoundsException is thrown;
        // for example, entries 4 and 5 form the third description.
        GuideDescriptionBean des1 = new GuideDescriptionBean(descriptionArray[0], descriptionArray[1]);
        GuideDescriptionBean des2 = new GuideDescriptionBean(descriptionArray[2], descriptionArray[3]);
        GuideDescriptionBean des3 = new GuideDescriptionBean(descriptionArray[4], descriptionArray[5]);
        GuideDescriptionBean des4 = new GuideDescriptionBean(descriptionArray[6], descriptionArray[7]);

        descriptions = new ArrayList<>();
        descriptions.add(des1);
        descriptions.add(des2);
        descriptions.add(des3);
        descriptions.add(des4);

    }
}
