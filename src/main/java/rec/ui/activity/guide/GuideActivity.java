/*
 * Runs the first-launch guide pager. initViews injects the presenter, makes the status bar
 * translucent, and asks the presenter to load pages, which come back through showGuide. showGuide
 * sets the adapter, shows the first page's description, and on each page change swaps the
 * description. On the last page it hides the skip image and shows a go-to-main button instead.
 * Both exits open user-type selection with "main" and finish.
 */
package rec.ui.activity.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import me.mglife.android.R;

import qiu.niorgai.StatusBarCompat;
import rec.helper.login.Navigator;
import rec.model.bean.GuideDescriptionBean;
import rec.model.bean.GuideViewPageItemBean;
import rec.presenter.GuidePresenter;
import rec.mvp.view.GuideView;
import rec.ui.adapter.GuideViewPageAdapter;
import rec.ui.base.activity.BaseActivity;
import rec.ui.view.pageIndicator.CirclePageIndicator;

public class GuideActivity extends BaseActivity implements GuideView {


    private static final String TAG = GuideActivity.class.getSimpleName();

    @Bind(R.id.guide_vp)
    ViewPager mViewPage;
    @Bind(R.id.guide_hint_txt)
    TextView guide_des_txt;
    @Bind(R.id.guide_sub_hint_txt)
    TextView guide_sub_des_txt;

    @Bind(R.id.guide_page_indicator)
    CirclePageIndicator mPageIndicator;
    @Bind(R.id.guide_skip_img)
    ImageView skip_img;

    @Bind(R.id.vs_guide_go_to_main)
    ViewStub go_to_main_st;

    GuidePresenter presenter;

    /**
     * Tracks whether the stub has been inflated, because a ViewStub can only be inflated once.
     */
    boolean goToMainInflated = false;

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews(Bundle savedState) {
        super.initViews(savedState);
        // Injection must come before the presenter calls below; otherwise the presenter field is
        // still null.
        buildComponent(this).injectGuide(this);

        StatusBarCompat.translucentStatusBar(this);
        presenter.setControllerView(this);
        presenter.loadGuide();
    }

    @Override
    public void showGuide(List<GuideViewPageItemBean> items, List<GuideDescriptionBean> descriptions) {



        // descriptions is indexed by page position, so it needs an entry for every page; an empty
        // list fails at index 0 right away.
        GuideViewPageAdapter adapter = new GuideViewPageAdapter(items);
        mViewPage.setAdapter(adapter);
        //update content description after init
        updateDescription(descriptions,0);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDescription(descriptions,position);
                // With 4 items, position 3 shows the button. Swiping back hides it, but only once
                // it has been inflated.
                if (position == items.size() - 1) {
                    skip_img.setVisibility(View.GONE);
                    showGoToMainButton();
                } else {
                    skip_img.setVisibility(View.VISIBLE);
                    if (goToMainInflated) {
                        go_to_main_st.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mPageIndicator.setViewPager(mViewPage);
    }

    void updateDescription(List<GuideDescriptionBean> descriptions, int position){
        // Throws if position is beyond the descriptions list.
        GuideDescriptionBean tmps=descriptions.get(position);
        guide_des_txt.setText(tmps.getTheme());
        guide_sub_des_txt.setText(tmps.getSubTheme());
    }

    /**
     * The first call inflates the stub and attaches the click listener. Later calls only re-show
     * it, because setVisibility on an inflated stub acts on the view that replaced it.
     */
    void showGoToMainButton() {
        if (!goToMainInflated) {
            goToMainInflated = true;
            go_to_main_st.inflate();
            // Looked up from the activity because the binder knows only the stub.
            ImageView go_to_main_img = (ImageView) findViewById(R.id.guide_go_to_main_img);
            go_to_main_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Navigator.openUserTypeSelect(GuideActivity.this,"main");
                  finish();
                }
            });
        } else {
            go_to_main_st.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.guide_skip_img)
    void skipGuide() {
      Navigator.openUserTypeSelect(this,"main");
      finish();
    }

}
