/*
 * Shared base for the search result sort tabs: subclasses supply requestData, and this class logs
 * tracking events around paging and visibility. A load-more always requests a non-refresh page
 * with keyWord. When a tab becomes visible, it logs the channel event, labelled by sortKey.
 */
package rec.ui.fragment.search;

import butterknife.BindString;

import me.mglife.android.R;

import rec.ui.base.fragment.PullRefreshPaginateFragment;

import rec.util.PageTracker;

public abstract class BaseSearchSortFragment extends PullRefreshPaginateFragment {
    private final static String TAG=BaseSearchSortFragment.class.getSimpleName();
    /**
     * Stays null until a subclass assigns it, so events logged before then carry a null label.
     */
    String sortKey = null;
    String keyWord = "";
    String[] sortStandards;
    boolean refreshing = false;
    String searchKey="";
    @BindString(R.string.td_search_event_channel) String event;
    @BindString(R.string.td_search_event_load_more) String event_load_more;

    @Override public void loadData() {
        trackEvent(event_load_more,sortKey);
        requestData(false, keyWord);
    }

    /**
     * Needs an attached activity; subclasses index the filled array by tab position.
     */
    public void getSortStandardRes(){
        sortStandards=getActivity().getResources().getStringArray(R.array.search_sort_standard);
    }

    public abstract void requestData(boolean refresh, String key);

    @Override
    public void showEmpty() {
        loadingHelper.showEmptyView(R.string.no_content, R.mipmap.none_search, null);
    }

    void trackEvent(String event, String electric) {
        PageTracker.onEvent(getActivity(), event,electric,null);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            trackEvent(event,sortKey);
        }
    }
}
