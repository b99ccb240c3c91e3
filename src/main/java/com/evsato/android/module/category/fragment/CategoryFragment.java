/*
 * Shows a two-tab pager, with columns first and a CategoryFragment2 post tab second, and binds an
 * IndicatorTwo to it. A search bar goes into the title panel. Its hint is replaced by a
 * placeholder fetched from the search service, and a tap records two analytics events and then
 * opens search. Visibility reported to this fragment is passed on to the post tab. The same signal
 * drives page start and end tracking.
 */
package com.evsato.android.module.category.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.application.TitleBaseFragment;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.module.category.view.IndicatorTwo;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.search.HotWords;
import com.evsato.android.module.function.network.request.SearchRequest;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.ui.fragment.category.ColumnsFragment;
import rec.util.Analytics;
import rec.util.PageTracker;

import retrofit.client.Response;

public class CategoryFragment extends TitleBaseFragment {

    ColumnsFragment columnsFragment;
    CategoryFragment2 postFragment;

    IndicatorTwo indicator;
    ViewPager viewPager;

    @BindString(R.string.td_page_category) String pageName;

    @BindString(R.string.td_category_event_search) String event_search;

    @Override
    public View createContentView(Activity activity) {
        View inflate = View.inflate(activity, R.layout.fragment_category, null);
        initViews(inflate);
        initExtras();
        setupIndicator();
        // Binding only fills pageName and event_search, which are read later on taps and
        // visibility changes, not by the steps above.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    private void initViews(View inflate) {
        indicator = (IndicatorTwo) inflate.findViewById(R.id.indicator_two);
        viewPager = (ViewPager) inflate.findViewById(R.id.viewPager);

        viewPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager()));
    }

    private void initExtras() {

    }

    private void setupIndicator() {
        indicator.bindPager(viewPager);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleBarAbove(false);
        // keep the indicator below the status bar
        indicator.setPadding(0, qiu.niorgai.StatusBarCompat.getStatusBarHeight((Context) getActivity()), 0, 0);
        indicator.requestLayout();
    }

    /**
     * super is not called, so nothing is added to the right panel.
     */
    @Override
    public void onRightPanelCreated(LinearLayout panel) {

    }

    @Override
    public void onTitlePanelCreated(LinearLayout panel) {
        // attachToRoot is true, so inflate returns the panel itself, not the bar; the click
        // listener and the hint lookup therefore act on the whole panel.
        View searchBar = LayoutInflater.from(getActivity()).inflate(R.layout.item_category_search_bar, panel, true);
        final TextView searchHint = (TextView) searchBar.findViewById(R.id.search_hint);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("分类搜索", null);
                trackEvent(event_search);
                Navigator.openSearch(getActivity());
            }
        });
        setSearchPlaceholder(searchHint);
    }

    private void setSearchPlaceholder(final TextView hintView) {
        ServiceFactory.createService(getActivity(), SearchRequest.class).requestSearchHotWords(new ApiCallback(getActivity()) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleResult((ApiObject<HotWords>) o, response);
            }

            public void handleResult(ApiObject<HotWords> o, Response response) {
                HotWords hotWords = o.getData();
                // A null or empty placeholder keeps the hint set in the layout.
                if (!TextUtils.isEmpty(hotWords.getPlaceholder())) {
                    hintView.setText(hotWords.getPlaceholder());
                }
            }

            @Override
            public void onFailure(RequestError requestError) {
                // A failed request is only logged, and the default hint stays.
                LogUtils.log(requestError.getMessage());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // pass the visibility on to the post tab
        if (postFragment != null) {
            postFragment.setParentVisible(isVisibleToUser);
            // The post tab counts as visible only when this fragment is visible and the pager is
            // on position 1; in every other case it gets false, so hiding this fragment while on
            // tab 1 hides the post tab as well.
            if (isVisibleToUser && viewPager != null && viewPager.getCurrentItem() == 1) {
                postFragment.setParentVisible(true);
                postFragment.setUserVisibleHint(true);
            } else {
                postFragment.setUserVisibleHint(false);
            }
        }
        if (isVisibleToUser) {
            pageTracked = true;
            PageTracker.onPageStart(getActivity(), pageName);
        } else if (pageTracked) {
            PageTracker.onPageEnd(getActivity(), pageName);
            pageTracked = false;
        }
    }

    /**
     * True between a page start and its matching end, so an end is never sent without a start; for
     * example the calls false, true, false, false send one start and one end.
     */
    boolean pageTracked = false;

    void trackEvent(String event) {
        PageTracker.onEvent(getActivity(), event, null, null);
    }

    /**
     * FragmentPagerAdapter asks getItem only for a position it has no fragment for yet. Each call
     * overwrites columnsFragment or postFragment with the new instance, and any position other
     * than 0 gives the post tab.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ret;
            if (position == 0) {
                columnsFragment = new ColumnsFragment();
                ret = columnsFragment;
            } else {
                postFragment = new CategoryFragment2();
                ret = postFragment;
            }
            return ret;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
