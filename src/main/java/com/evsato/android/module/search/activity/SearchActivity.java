/*
 * Search screen that shows hot-search words packed into rows while the keyword box is empty, and
 * swaps in a result fragment once a search runs. onCreate wires the editor, buttons and focus/text
 * listeners, then fetches hot words over the network. The callback fills HotWordsAdapter, which
 * packs the words into rows by asking HotSearchView how many fit, and then sizes the list to those
 * rows. A search started from the keyboard action, the search button, a tapped tag or a "keyword"
 * intent extra replaces the container with a SearchFragment under SearchFragment.TAG. The sort
 * button finds that fragment by tag and opens a dropdown for its current tab.
 */
package com.evsato.android.module.search.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.component.util.DensityUtils;
import rec.helper.login.KeyboardUtils;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.SoftKeyboardResizer;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.search.HotWords;
import com.evsato.android.module.function.network.request.SearchRequest;
import com.evsato.android.module.function.view.SortDropdownMenu;
import com.evsato.android.module.search.result.ItemSearchFragment;
import com.evsato.android.module.search.result.PostSearchFragment;
import com.evsato.android.module.search.result.SearchFragment;
import com.evsato.android.module.search.view.HotSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.mglife.android.R;

import rec.util.Analytics;

import retrofit.client.Response;

/**
 * 商品搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private FrameLayout searchResultContainer;

    private EditText keywordEditor;

    private ListView hotSearchList;

    private LinearLayout hotSearchWrapper;

    /**
     * Remembers whether the sort button was showing when the editor gained focus, so losing focus
     * brings it back only in that case.
     */
    private boolean sortWasVisible = false;

    private HotWordsAdapter hotWordsAdapter;

    /**
     * Progress dialog for the hot-word request: startNow begins it, and both the success and the
     * failure callback call onTimeout to end it. Cancelling it does nothing.
     */
    private DelayedProgressDialog loadingDialog = new DelayedProgressDialog(this, R.string.dialog_note_searching, 200L, 500L) {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_old_search);

        searchResultContainer = (FrameLayout) findViewById(R.id.container);
        keywordEditor = (EditText) findViewById(R.id.kw_editor);

        keywordEditor.setOnEditorActionListener(this);

        // While the editor has focus the search button shows and the sort button hides; on blur
        // the search button hides again.
        keywordEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                SearchActivity.this.findViewById(R.id.action_search).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    sortWasVisible = SearchActivity.this.findViewById(R.id.action_sort).getVisibility() == View.VISIBLE;
                    SearchActivity.this.findViewById(R.id.action_sort).setVisibility(View.GONE);
                } else {
                    if (sortWasVisible) {
                        SearchActivity.this.findViewById(R.id.action_sort).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        keywordEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box brings the hot words back; typing text does not hide them,
                // since only a search does that.
                if (s.length() == 0) {
                    hotSearchWrapper.setVisibility(View.VISIBLE);
                    searchResultContainer.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.action_sort).setOnClickListener(this);
        findViewById(R.id.action_search).setOnClickListener(this);
        findViewById(R.id.kw_delete).setOnClickListener(this);

        SoftKeyboardResizer.attach(this);
        // The keyboard is forced up only on a fresh start, not when the activity is restored from
        // saved state.
        if (savedInstanceState == null) {
            KeyboardUtils.setFocusShowSoftInputAndHideIfLostFocus(keywordEditor);
        }

        hotSearchList = (ListView) findViewById(R.id.lv_hot_search);
        hotSearchWrapper = (LinearLayout) findViewById(R.id.hl_hot_search_wrapper);

        loadHotWords();

        // A keyword passed in the intent runs a search at once, skipping the empty check and the
        // analytics event of performSearch.
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            showSearchResults(keyword);
        }
    }

    private void loadHotWords() {
        loadingDialog.startNow();
        SearchRequest service = ServiceFactory.createService(this, SearchRequest.class);
        service.requestSearchHotWords(new ApiCallback<ApiObject<HotWords>>(this) {
            @Override
            public void onSuccess(ApiObject<HotWords> object, Response response) {
                bindHotWords(object, response);
            }

            // The first response creates the adapter and later ones reuse it, so the list keeps
            // one adapter and is only told that the data changed.
            public void bindHotWords(ApiObject<HotWords> object, Response response) {
                HotWords hotWords = object.getData();
                if (hotWordsAdapter == null) {
                    hotWordsAdapter = new HotWordsAdapter(hotWords.getHotWords());
                    hotSearchList.setAdapter(hotWordsAdapter);
                } else {
                    hotWordsAdapter.setHotWords(hotWords.getHotWords());
                }
                // The height is set after the adapter holds the new rows, because it is computed
                // from the adapter's row count.
                setListViewHeightBasedOnChildren(hotSearchList);

                // 设置搜索框提示语
                if (!TextUtils.isEmpty(hotWords.getPlaceholder())) {
                    keywordEditor.setHint(hotWords.getPlaceholder());
                }

                loadingDialog.onTimeout();
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.e(error.getMessage());
                ToastUtil.show(SearchActivity.this.getActivity(), "网络错误，请重试...");
                loadingDialog.onTimeout();
            }

        });
    }

    /**
     * Computes the height from fixed sizes instead of measuring children: a 24dp title, plus 29dp
     * per row, plus a divider between each pair of rows. For 3 rows and a 1px divider the height
     * is dpToPx(24) + 3 × dpToPx(29) + 2. A list without an adapter is left unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int height = 0;

        height += DensityUtils.dpToPx(24.0F);  // 标题

        for (int i = 0; i < listAdapter.getCount(); i++) {
            height += DensityUtils.dpToPx((float) 29);
        }

        // With n rows there are n - 1 dividers between them.
        height += listView.getDividerHeight() * (listAdapter.getCount() - 1);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.action_sort:
                // The result fragment exists only after a search has replaced the container;
                // before that, tapping sort does nothing.
                SearchFragment fragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.TAG);
                if (fragment != null) {
                    // Tab 0 holds product results and tab 1 holds post results; any other tab
                    // opens no menu.
                    switch (fragment.getViewPager().getCurrentItem()) {
                        case 0:
                            final SortDropdownMenu menu = SortDropdownMenu.create(this, R.layout.dropdown_sort_product);

                            final ItemSearchFragment itemFragment = (ItemSearchFragment) fragment.getFragment(0);
                            View.OnClickListener sortListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Walks every child of the option container, selecting the
                                    // tapped one and clearing the rest, so at most one option
                                    // stays highlighted.
                                    ViewGroup wrapper = (ViewGroup) v.getParent();
                                    for (int i = 0; i != wrapper.getChildCount(); i ++) {
                                        View child = wrapper.getChildAt(i);
                                        if (child == v) {
                                            // Tapping the option that is already selected only
                                            // closes the menu, without reloading.
                                            if (!child.isSelected()) {
                                                child.setSelected(true);
                                                // The option views sit at even child positions with
                                                // one other child between each, so dividing the
                                                // child index by 2 gives the sort index. For
                                                // example, child 4 maps to sort 2.
                                                itemFragment.setSort(wrapper.indexOfChild(v) / 2);
                                                itemFragment.reloadGrid();
                                            }

                                        } else {
                                            child.setSelected(false);
                                        }
                                        // Any tap on an option closes the menu.
                                        menu.dismiss();
                                    }
                                }
                            };

                            menu.getContentView().findViewById(R.id.sort_none).setOnClickListener(sortListener);
                            menu.getContentView().findViewById(R.id.sort_ranking).setOnClickListener(sortListener);
                            menu.getContentView().findViewById(R.id.sort_price_ascending).setOnClickListener(sortListener);
                            menu.getContentView().findViewById(R.id.sort_price_descending).setOnClickListener(sortListener);

                            menu.showBelow(v);

                            ViewGroup sortWrapper = (ViewGroup) menu.getContentView().findViewById(R.id.sort_none).getParent();

                            // The reverse mapping (sort × 2) highlights the option for the current
                            // sort. It runs after showBelow, once the menu is up.
                            View sortItem = sortWrapper.getChildAt(itemFragment.getSort() * 2);
                            sortItem.setSelected(true);

                            break;
                        case 1:
                            // The post menu offers only the first two sort options, and a change
                            // refreshes through autoRefresh rather than a grid reload.
                            final SortDropdownMenu postMenu = SortDropdownMenu.create(this, R.layout.dropdown_sort_post);

                            final PostSearchFragment postSearch = (PostSearchFragment) fragment.getFragment(1);
                            View.OnClickListener postListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewGroup wrapper = (ViewGroup) v.getParent();
                                    for (int i = 0; i != wrapper.getChildCount(); i ++) {
                                        View child = wrapper.getChildAt(i);
                                        if (child == v) {
                                            if (!child.isSelected()) {
                                                child.setSelected(true);
                                                // Same index mapping as the product menu, so a post
                                                // sort is 0 or 1.
                                                postSearch.setSort(wrapper.indexOfChild(v) / 2);
                                                postSearch.autoRefresh();
                                            }

                                        } else {
                                            child.setSelected(false);
                                        }
                                        postMenu.dismiss();
                                    }
                                }
                            };

                            postMenu.getContentView().findViewById(R.id.sort_none).setOnClickListener(postListener);
                            postMenu.getContentView().findViewById(R.id.sort_ranking).setOnClickListener(postListener);

                            postMenu.showBelow(v);

                            ViewGroup postSortWrapper = (ViewGroup) postMenu.getContentView().findViewById(R.id.sort_none).getParent();

                            // Highlights the post menu's current sort with the same
                            // index-times-two mapping.
                            View postSortItem = postSortWrapper.getChildAt(postSearch.getSort() * 2);
                            postSortItem.setSelected(true);

                            break;
                    }
                }
                break;
            case R.id.action_search:
                performSearch();
                break;
            case R.id.kw_delete:
                // Emptying the text makes the watcher show the hot words again, and taking focus
                // brings back the search button.
                keywordEditor.setText("");
                keywordEditor.requestFocus();
                break;
        }
    }

    /**
     * Lets the anonymous classes and the inner adapter reach the activity itself, since inside
     * them "this" means the inner object.
     */
    private SearchActivity getActivity() {
        return this;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            handled = true;
        }
        return handled;
    }

    private void performSearch() {
        // The keyword is trimmed, so text made only of spaces counts as empty and shows the error
        // toast.
        String keyword = keywordEditor.getText().toString().trim();
        if (keyword.length() > 0) {
            hotSearchWrapper.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
            // Replacing the fragment under SearchFragment.TAG is what lets the sort button find
            // it. commitAllowingStateLoss avoids an exception if the state has already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, SearchFragment.newInstance(keyword), SearchFragment.TAG).commitAllowingStateLoss();
            findViewById(R.id.action_search).setVisibility(View.GONE);
            findViewById(R.id.action_sort).setVisibility(View.VISIBLE);
            // Clearing focus runs the focus listener, which hides the search button. The sort
            // button is already visible, so it stays.
            keywordEditor.clearFocus();

            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("关键词", keyword);
            // Records the search keyword as an analytics event.
            Analytics.track("触发搜索", properties);
        } else {
            Toast.makeText(this, R.string.error_empty_keyword, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows results for a given word, as from a tapped tag or the intent extra. The text is set
     * after focus is cleared, and because it is non-empty the watcher does not switch back to the
     * hot words.
     */
    private void showSearchResults(String keyword) {
        hotSearchWrapper.setVisibility(View.GONE);
        searchResultContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, SearchFragment.newInstance(keyword), SearchFragment.TAG).commitAllowingStateLoss();
        findViewById(R.id.action_search).setVisibility(View.GONE);
        findViewById(R.id.action_sort).setVisibility(View.VISIBLE);
        keywordEditor.clearFocus();
        keywordEditor.setText(keyword);
    }

    /**
     * Adapter whose rows are HotSearchViews, each holding a run of words. hotWords is the flat
     * word list and rowSizes holds how many words each row takes, so the row count comes from
     * rowSizes, not from the number of words.
     */
    class HotWordsAdapter extends BaseAdapter implements HotSearchView.OnTagClickListener {

        private List<Integer> rowSizes;

        private List<String> hotWords;

        public HotWordsAdapter(List<String> hotWords) {
            this.hotWords = hotWords;
            // Row sizes are computed again whenever the word list is set, so rows always match the
            // current words.
            rowSizes = computeRowSizes(this.hotWords);
        }

        @Override
        public void onTagClick(String s) {
            // A tapped tag runs a search for that word directly.
            showSearchResults(s);
        }

        public void setHotWords(List<String> hotWords) {
            this.hotWords = hotWords;
            rowSizes = computeRowSizes(this.hotWords);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rowSizes.size();
        }

        @Override
        public Object getItem(int position) {
            // The item for a row is its word count, not the words themselves.
            return rowSizes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            HotSearchView hotSearchView;

            // New row views get this adapter as their click listener once; recycled views keep the
            // listener they already have.
            if (convertView == null) {
                view = new HotSearchView(getActivity());
                ((HotSearchView) view).setOnItemClickListener(this);
            } else {
                view = convertView;
            }

            hotSearchView = (HotSearchView) view;
            hotSearchView.setItems(getRowWords(position), getRowPosition(position));

            return view;
        }

        /**
         * Greedy packing: asks a throwaway HotSearchView how many words fit starting at offset,
         * records that count, and moves on until the answer is zero. For example, 7 words that fit
         * 3, 3 and then 1 give [3, 3, 1]. An empty list, or a first word that does not fit, gives
         * no rows.
         */
        private List<Integer> computeRowSizes(List<String> hotWords) {
            List<Integer> rowSizes = new ArrayList<>();
            HotSearchView hotSearchView = new HotSearchView(getActivity());
            int offset = 0;
            int rowSize;
            do {
                rowSize = hotSearchView.countFittingItems(hotWords, offset);
                if (rowSize != 0) {
                    offset += rowSize;
                    rowSizes.add(rowSize);
                } else {
                    break;
                }
            } while (rowSize != 0);
            return rowSizes;
        }

        private List<String> getRowWords(int position) {
            // For rows [3, 3, 1], row 1 starts at offset 3 and gets words 3 to 5 as a subList view
            // of hotWords.
            int offset = getRowOffset(position);
            return hotWords.subList(offset, offset + rowSizes.get(position));
        }

        /**
         * Sums the sizes of all earlier rows, so the cost grows with the row position.
         */
        private int getRowOffset(int position) {
            int offset = 0;
            if (position != 0) {
                for (int i = 0; i < position; i++) {
                    offset += rowSizes.get(i);
                }
            }
            return offset;
        }

        // 0: first row, 2: last row, 1: any other row
        private int getRowPosition(int currentRow) {
            // With a single row, the first-row check wins, so that row reports 0 rather than 2.
            if (currentRow == 0) {
                return 0;
            } else if (currentRow == rowSizes.size() - 1) {
                return 2;
            } else {
                return 1;
            }
        }
    }
}
