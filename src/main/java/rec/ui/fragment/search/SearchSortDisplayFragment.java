/*
 * Hosts the search results as four tabs, each a sort fragment for one result type, and drives one
 * combined search for all of them. A search runs through requestAll, and the list result goes to
 * the presenter. showSearchItems receives one bean per tab, sets the tab titles and, after a short
 * delay, passes each bean to its fragment. The first result after the view is built creates custom
 * tab views with names and totals, and later results update only the totals. tabIndex and
 * showTabTotals hold the state for that switch and are reset in initViews.
 */
package rec.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.IndexHolder;
import rec.model.bean.search.SearchItemBean;
import rec.presenter.SearchResultPresenter;
import rec.mvp.view.SearchView;
import rec.ui.adapter.FragmentListAdapter;
import rec.ui.base.fragment.BaseFragment;
import rec.util.Analytics;
import rec.util.NetworkUtil;
import rec.util.PageTracker;

import rx.Observer;

public class SearchSortDisplayFragment extends BaseFragment implements SearchView<SearchItemBean> {
    private final static String TAG = SearchSortDisplayFragment.class.getSimpleName();
    @BindString(R.string.td_page_search_result) String pageName;
    @BindString(R.string.td_search_event_sort) String event_sort;
    @BindString(R.string.td_desc_channel_name) String channelName;
    SearchSortStrategyFragment strategyFragment;
    SearchSortItemFragment itemFragment;
    SearchSortListFragment listFragment;
    SearchSortColumnFragment columnFragment;
    @Bind(R.id.search_tablay) TabLayout tabLayout;
    @Bind(R.id.search_vpager) ViewPager viewPager;
    SearchResultPresenter presenter;
    Context context;
    int tabIndex = 0;
    String keyWord = null;
    List<Fragment> fragments;
    boolean needsReload = false;
    boolean showTabTotals = true;
    String[] sortStandards;
    SearchItemBean postResult;
    SearchItemBean itemResult;
    SearchItemBean favResult;
    SearchItemBean channelResult;

    @Override protected int getLayout() {
        return R.layout.fragment_search_sort_display;
    }

    /**
     * presenter is null until injection, so injection must run before setControllerView; tab state
     * is reset because a rebuilt TabLayout has no custom views yet.
     */
    @Override protected void initViews(Bundle savedInstanceState) {
        buildComponent(this).inject(this);
        presenter.setControllerView(this);
        getSortStandardRes();
        tabIndex = 0;
        showTabTotals = true;
        initViews();
    }

    public void getSortStandardRes() {
        sortStandards = context.getResources().getStringArray(R.array.search_sort_standard);
    }

    void initViews() {
        initFragments();
        initViewPager();
    }

    /**
     * Keeps any child fragments already created and rebuilds only the list; list order fixes tab
     * positions 0 to 3, which loadTabPage, sortStandards and showSearchItems all rely on.
     */
    void initFragments() {

        fragments = new ArrayList<>();
        if (strategyFragment == null)
            strategyFragment = new SearchSortStrategyFragment();
        if (itemFragment == null)
            itemFragment = new SearchSortItemFragment();
        if (listFragment == null)
            listFragment = new SearchSortListFragment();
        if (columnFragment == null)
            columnFragment = new SearchSortColumnFragment();

        fragments.add(strategyFragment);
        fragments.add(itemFragment);
        fragments.add(listFragment);
        fragments.add(columnFragment);
    }

    void initViewPager() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentListAdapter adapter = new FragmentListAdapter(fragmentManager);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of three keeps every page alive, so dispatchResults and
        // loadTabPage reach fragments whose views are still bound.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {
            }

            @Override public void onPageSelected(int i) {
                IndexHolder indexHolder = new IndexHolder(i);
                EventBus.getDefault().post(indexHolder);
            }

            @Override public void onPageScrollStateChanged(int i) {
            }
        });
        // Must follow setAdapter: it creates one tab per page, and setTabView and updateTabCounts
        // look those tabs up by index.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Defers the search: the keyword is only stored, and requestAll runs on the next onResume.
     */
    public void setKeyWord(String key) {
        keyWord = key;
        needsReload = true;
    }

    public void search(String key) {
        keyWord = key;
        requestAll();
    }

    /**
     * Always searches every type with the current keyWord, which is null if neither setKeyWord nor
     * search has run.
     */
    void requestAll() {
        presenter.search("all", "", 20, 0, keyWord);
    }

    /**
     * Maps a tab index to the presenter's result type, logs the chosen sort with the tab's name
     * and makes that tab refresh with the sort value; index 2, for instance, uses fav_list,
     * sortStandards[2] and listFragment. Indexes outside 0 to 3 do nothing.
     */
    public void loadTabPage(int index, int page) {
        switch (index) {
            case 0: {
                final String postV = presenter.getSortValue("post", page);
                final String postK = presenter.getSortLabel("post", page);
                trackSort(event_sort, postK, sortStandards[0]);
                strategyFragment.requestData(true, postV);
            }
            break;
            case 1: {
                final String itemV = presenter.getSortValue("item", page);
                final String itemK = presenter.getSortLabel("item", page);
                trackSort(event_sort, itemK, sortStandards[1]);
                itemFragment.requestData(true, itemV);
            }
            break;
            case 2: {
                final String favV = presenter.getSortValue("fav_list", page);
                final String favK = presenter.getSortLabel("fav_list", page);
                trackSort(event_sort, favK, sortStandards[2]);
                listFragment.requestData(true, favV);
            }
            break;
            case 3: {
                final String chanV = presenter.getSortValue("channel", page);
                final String chanK = presenter.getSortLabel("channel", page);
                trackSort(event_sort, chanK, sortStandards[3]);
                columnFragment.requestData(true, chanV);
            }
            break;
        }
    }

    @Override public void onResume() {
        super.onResume();
        PageTracker.onPageStart(getActivity(), pageName);
        // A keyword stored by setKeyWord triggers the search here; onPause and showItems clear the
        // flag.
        if (needsReload)
            requestAll();
    }

    @Override public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getActivity(), pageName);
        needsReload = false;
    }

    /**
     * Each title needs at least two characters: the first two become the tab name and the rest its
     * count, so "AB(12)" shows AB and (12).
     */
    void setTabView(String[] titleNums) {
        final int count = titleNums.length;
        // Observable.from emits on the calling thread, passing one title at a time through map and
        // then onNext, so tabIndex inside map equals the current title's index.
        rx.Observable.from(titleNums).map(new rx.functions.Func1<String, View>() {
            @Override public View call(String s) {
                View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.search_tablayout_tab_view, null);
                TextView tabTitle = (TextView) tabView.findViewById(R.id.search_tablayout_tab_txt);
                TextView tabNum = (TextView) tabView.findViewById(R.id.search_tablayout_tab_num_txt);
                View tabLine = tabView.findViewById(R.id.search_tablayout_tab_line);
                tabTitle.setText(s.substring(0, 2));
                tabNum.setText(s.substring(2, s.length()));
                // the last tab gets no divider line
                if (tabIndex == count - 1)
                    tabLine.setVisibility(View.GONE);
                return tabView;
            }
        }).subscribe(new Observer<View>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable throwable) {
            }

            // tabIndex picks the next tab and is reset only when the view is built again. Reaching count switches later
            // results to count-only updates.
            @Override public void onNext(View view) {
                tabLayout.getTabAt(tabIndex).setCustomView(view);
                tabIndex++;
                if (tabIndex >= count) {
                    showTabTotals = false;
                    // The tab layout becomes visible only once every custom view is set.
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Relies on the custom views from setTabView; it is reached only after showTabTotals turns
     * false, which happens once every tab has one.
     */
    void updateTabCounts(String[] counts) {
        for (int i = 0; i < counts.length; i++) {
            String count = counts[i];
            View customView = tabLayout.getTabAt(i).getCustomView();
            TextView numTxt = (TextView) customView.findViewById(R.id.search_tablayout_tab_num_txt);
            numTxt.setText(count);
        }
    }

    /**
     * Runs 500 ms later on the UI thread through the pager's handler and reads the fields last set
     * by showSearchItems, so if a newer result arrives within the delay, that result is the one
     * delivered.
     */
    void dispatchResults() {
        viewPager.postDelayed(new Runnable() {
            @Override public void run() {
                strategyFragment.search(postResult, keyWord);
                itemFragment.search(itemResult, keyWord);
                listFragment.search(favResult, keyWord);
                columnFragment.reload(channelResult, keyWord);
            }
        }, 500L);
    }

    @Override public void showItems(boolean refresh, List<SearchItemBean> list) {
        needsReload = false;
        // Results are not shown here; the per-tab update happens in showSearchItems.
        presenter.showSearchResult(list);
    }

    /**
     * All four beans must be non-null when sortStandards has four entries; with fewer entries the
     * titles are skipped but results are still dispatched. Example: totals 3, 0, 7 and 1 give
     * sortStandards[0] + "(3)" and so on for the first call, and just "(3)", "(0)", "(7)", "(1)"
     * afterwards.
     */
    @Override public void showSearchItems(SearchItemBean postBean, SearchItemBean itemBean, SearchItemBean favBean, SearchItemBean channelBean) {
        postResult = postBean;
        itemResult = itemBean;
        favResult = favBean;
        channelResult = channelBean;
        String[] tabTitles = new String[4];
        if (sortStandards.length >= 4) {
            if (showTabTotals) {
                tabTitles[0] = sortStandards[0] + "(" + postBean.getTotal_count() + ")";
                tabTitles[1] = sortStandards[1] + "(" + itemBean.getTotal_count() + ")";
                tabTitles[2] = sortStandards[2] + "(" + favBean.getTotal_count() + ")";
                tabTitles[3] = sortStandards[3] + "(" + channelBean.getTotal_count() + ")";
                setTabView(tabTitles);
            } else {
                tabTitles[0] = "(" + postBean.getTotal_count() + ")";
                tabTitles[1] = "(" + itemBean.getTotal_count() + ")";
                tabTitles[2] = "(" + favBean.getTotal_count() + ")";
                tabTitles[3] = "(" + channelBean.getTotal_count() + ")";
                updateTabCounts(tabTitles);
            }
        }
        dispatchResults();
    }

    @Override public View getLoaingTargetView() {
        return viewPager;
    }

    /**
     * Retries the full search only when the network is up.
     */
    @Override public void showLoading() {
        if (NetworkUtil.isNetworkAvailable(getActivity()))
            requestAll();
    }

    /**
     * The sort label goes as the event label, and the tab name goes under the channelName key.
     */
    void trackSort(String event, String sort, String label) {
        Map params = new HashMap<>();
        params.put(channelName, label);
        PageTracker.onEvent(getActivity(), event, sort, params);
    }

    @Override public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            Analytics.setCurrentPage("搜索结果");
    }
}
