/*
 * Two-page category screen: a pager holding a ColumnsFragment and a CategoryFragment2, linked to a
 * tab indicator, under a search box. The SearchHotWordPresenter fills the box's hint through
 * setSearchPlaceHolder, and a tap on the box logs an event and opens search. This fragment's
 * visibility is passed down to the second page and drives page start and end tracking.
 */
package rec.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.evsato.android.module.category.fragment.CategoryFragment2;
import com.evsato.android.module.category.view.IndicatorTwo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.mvp.view.SearchHintView;
import rec.presenter.SearchHotWordPresenter;
import rec.ui.adapter.FragmentListAdapter;
import rec.ui.base.fragment.BaseFragment;
import rec.ui.fragment.category.ColumnsFragment;
import rec.util.PageTracker;

public class CategoryFragment extends BaseFragment implements SearchHintView<String> {
    ColumnsFragment columnsFragment;
    CategoryFragment2 moreFragment;
    @Inject         SearchHotWordPresenter presenter;
    FragmentListAdapter viewPagerAdapter;
    // injected
    @Bind(R.id.indicator_two) IndicatorTwo mIndicator;
    @Bind(R.id.viewPager)   ViewPager mViewPager;
    @Bind(R.id.search_hint) TextView searchHintTxt;
    // fragments
    List<Fragment> fragments;
    @BindString(R.string.td_page_category) String pageName;
    @BindString(R.string.td_category_event_search) String event_search;
    boolean pageTracked = false;

    @Override protected void initViews(Bundle args) {
        // Inject first: the presenter is null until then, and it needs this view before the hint
        // request below.
        buildComponent(this).inject(this);
        presenter.setControllerView(this);
        setupViewPager();
        loadSearchHint();
    }

    @Override protected int getLayout() {
        return R.layout.fragment_category;
    }

    void setupViewPager() {
        fragments = new ArrayList<>();
        // Existing pages are reused but the list is rebuilt, and its order makes the columns page
        // index 0 and the second page index 1, which the visibility check relies on.
        if (columnsFragment == null) {
            columnsFragment = new ColumnsFragment();
        }
        if (moreFragment == null) {
            moreFragment = new CategoryFragment2();
        }
        fragments.add(columnsFragment);
        fragments.add(moreFragment);

        // The child fragment manager keeps the pages nested under this fragment.
        viewPagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        viewPagerAdapter.setFragments(fragments);

        mViewPager.setAdapter(viewPagerAdapter);
        mIndicator.bindPager(mViewPager);
    }

    void loadSearchHint() {
        presenter.getSearchHotWordPlaceHolder();
    }

    @OnClick(R.id.search_hint_container)
    void onClick() {
        openSearch(event_search);
        Navigator.openSearch(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The second page is told it is visible only when this fragment is shown and the pager
        // sits on page 1. For example, when shown on page 0, that page gets parent visible true
        // but hint false.
        if (moreFragment != null) {
            moreFragment.setParentVisible(isVisibleToUser);
            if (isVisibleToUser && mViewPager != null && mViewPager.getCurrentItem() == 1) {
                moreFragment.setParentVisible(true);
                moreFragment.setUserVisibleHint(true);
            } else {
                moreFragment.setUserVisibleHint(false);
            }
        }
        // pageTracked pairs each onPageStart with one onPageEnd; a hide before any show logs
        // nothing.
        if (isVisibleToUser) {
            pageTracked = true;
            PageTracker.onPageStart(getActivity(), pageName);
        } else if (pageTracked) {
            PageTracker.onPageEnd(getActivity(), pageName);
            pageTracked = false;
        }
    }

    @Override
    public void showItems(boolean isRefresh, List data) {
    }

    void openSearch(String label) {
        PageTracker.trackEvent(getActivity(), label, null, null);
    }

    @Override
    public void setSearchPlaceHolder(String searchHotWord) {
        Log.d("CategoryFragment", "setSearchPlaceHolder: " + searchHotWord);
        searchHintTxt.setText(searchHotWord);
    }
}
