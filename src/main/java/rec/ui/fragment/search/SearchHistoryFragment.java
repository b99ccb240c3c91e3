/*
 * Shows hot search words as clickable tags and turns a click into a search request. When the view
 * is built, the presenter is injected, given this view and asked for hot words; its answer arrives
 * in showItems, which stores the list and rebuilds the tag adapter. A tag click posts a KeyHolder
 * carrying the word on the default EventBus and logs a hot word event. Page start and end are
 * reported on resume and pause.
 */
package rec.ui.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.BindString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.KeyHolder;
import rec.presenter.SearchHotWordPresenter;
import rec.mvp.view.SearchHintView;
import rec.ui.adapter.SearchHistoryAdapter;
import rec.ui.base.fragment.BaseFragment;
import rec.ui.view.flowLayout.FlowLayout;
import rec.ui.view.flowLayout.TagFlowLayout;
import rec.util.NetworkUtil;
import rec.util.PageTracker;

public class SearchHistoryFragment extends BaseFragment implements SearchHintView<String> {
    private final static String TAG = SearchHistoryFragment.class.getSimpleName();
    @Bind(R.id.search_host_tfl) TagFlowLayout flowLayout;
    @Bind(R.id.search_history_container) RelativeLayout container;
    @BindString(R.string.td_page_search) String pageName;
    @BindString(R.string.td_search_event_hot_word) String event_hot_word;
    @BindString(R.string.td_desc_hot_word) String desc_hot_word;
    List<String> hotWords;
    SearchHistoryAdapter tagAdapter;
    SearchHotWordPresenter presenter;

    @Override protected void initViews(Bundle savedInstanceState) {
        // presenter is null until injection, so the two calls after it depend on this line running
        // first.
        buildComponent(this).inject(this);
        presenter.setControllerView(this);
        presenter.getSearchHotWord();
    }

    @Override protected int getLayout() {
        return R.layout.fragment_search_history;
    }

    void showHotWords() {
        flowLayout.setVisibility(View.VISIBLE);
        // A new adapter is built for every result, so the list it shows is the same one the click
        // handler reads through hotWords.
        tagAdapter = new SearchHistoryAdapter(hotWords, getActivity());
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                KeyHolder keyHolder = new KeyHolder(hotWords.get(position));
                trackHotWordClick(hotWords.get(position));
                EventBus.getDefault().post(keyHolder);
                return false;
            }
        });
    }

    @Override public void setSearchPlaceHolder(String placeHolder) {
    }

    @Override public void showItems(boolean refresh, List<String> list) {
        hotWords = list;
        showHotWords();
    }

    /**
     * Reissues the hot word request only when the network is up; offline it does nothing.
     */
    @Override public void showLoading() {
        if (NetworkUtil.isNetworkAvailable(getActivity()))
            presenter.getSearchHotWord();
    }

    @Override public View getLoaingTargetView() {
        return container;
    }

    @Override public void onResume() {
        super.onResume();
        PageTracker.onPageStart(getActivity(), pageName);
    }

    @Override public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getActivity(), pageName);
    }

    /**
     * Sends the word under the desc_hot_word key with no event label.
     */
    void trackHotWordClick(String label) {
        Map params = new HashMap<>();
        params.put(desc_hot_word, label);
        PageTracker.onEvent(getActivity(), event_hot_word, null, params);
    }
}
