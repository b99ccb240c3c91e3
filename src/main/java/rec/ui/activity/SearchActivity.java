/*
 * Drives the search screen: a text box, a search button that turns into a sort icon once results
 * are shown, and a content area that swaps between a history fragment and a result fragment on the
 * back stack. A search starts from the button, from the keyboard's search key, or from a hot-word
 * event on EventBus. Each search resets the sort states and, 300 ms later, shows or refreshes the
 * results. Clearing the text brings history back. The sort icon opens a dropdown picked by the
 * current result tab index, which arrives through another EventBus event, and a new pick reloads
 * that tab.
 */
package rec.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.event.IndexHolder;
import rec.event.KeyHolder;
import rec.presenter.SortStateManager;
import rec.ui.base.activity.BaseActivity;
import rec.ui.fragment.search.SearchHistoryFragment;
import rec.ui.fragment.search.SearchSortDisplayFragment;
import rec.ui.view.ClearEditText;
import rec.ui.widget.DropdownPopup;
import rec.util.CollectionUtil;
import rec.util.InputUtils;
import rec.util.PageTracker;
import rec.util.StringUtil;
import rec.util.ToastUtil;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {
    private static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * FragmentManager
     */
    FragmentManager fragmentManager;
    /**
     * Holds the transaction last begun by showHistoryFragment or showSortFragment; each of them
     * overwrites it and commits at once.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * Fragment
     */
    private static final String FRAGMENT_HISTORY_TAG = SearchHistoryFragment.class.getName();
    /**
     * These class names serve both as fragment tags and as back-stack entry names, and
     * getCurrentFragment compares against them.
     */
    private static final String FRAGMENT_SORT_TAG = SearchSortDisplayFragment.class.getName();

    SearchHistoryFragment historyFragment;
    /**
     * Stays null until showSortFragment first runs; SortSelectionListener checks for that, while
     * showSearchResult relies on the history check to create it first.
     */
    SearchSortDisplayFragment sortFragment;

    /**
     * input manager
     */
    InputMethodManager inputMethodManager;

    @Bind(R.id.tv_search) TextView tvSearch;
    @Bind(R.id.iv_sort) ImageView ivSort;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.edt_search) ClearEditText edt_search;
    @Bind(R.id.search_content_fl) FrameLayout contentFrameLayout;

    @BindString(R.string.td_search_event_cancel_search) String event_cancel_search;

    /**
     * 搜索关键字
     */
    String keyword = null;

    /**
     * 排序tab的索引
     */
    int sortTabIndex = 0;
    /**
     * 排序类型
     */
    String sortType = null;

    /**
     * SortStateManager
     */
    SortStateManager sortPreferences;

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // These three fields must be set before initViews(), because showHistoryFragment uses
        // fragmentManager straight away.
        this.fragmentManager = getSupportFragmentManager();
        this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.sortPreferences = new SortStateManager();

        // Registered here and unregistered in onDestroy, so the two @Subscribe methods only
        // receive events between those points.
        EventBus.getDefault().register(this);
        initViews();
    }

    void initViews() {
        this.setStatusBarColor();

        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Starts with the history fragment on the back stack, so getCurrentFragment has an entry
        // to read as soon as the text changes.
        showHistoryFragment();

        edt_search.setOnEditorActionListener(SearchEditorActionListener.create(this));
    }

    /**
     * 搜索键
     * @param v TextView
     * @param actionId actionId
     * @param event KeyEvent
     * @return bool
     */
    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's search action is consumed; for any other action this returns false,
        // which leaves the default handling in place.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            handled = true;
        }
        return handled;
    }

    /**
     * 显示搜索历史界面
     */
    void showHistoryFragment() {
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        // Reuses a fragment already registered under the tag, so repeated calls do not create
        // extra instances.
        this.historyFragment = (SearchHistoryFragment) fragmentManager.findFragmentByTag(FRAGMENT_HISTORY_TAG);
        if(historyFragment == null) {
            historyFragment = new SearchHistoryFragment();
        }
        // Replace and push under the tag name, because the name of the top back-stack entry is
        // what getCurrentFragment returns; for example, history followed by sort leaves
        // FRAGMENT_SORT_TAG on top.
        this.fragmentTransaction.replace(R.id.search_content_fl, historyFragment, FRAGMENT_HISTORY_TAG);
        this.fragmentTransaction.addToBackStack(FRAGMENT_HISTORY_TAG);
        this.fragmentTransaction.commit();
    }

    /**
     * 显示搜索结果界面
     */
    void showSortFragment() {
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        this.sortFragment = (SearchSortDisplayFragment) this.fragmentManager.findFragmentByTag(FRAGMENT_SORT_TAG);
        if(this.sortFragment == null) {
            this.sortFragment = new SearchSortDisplayFragment();
        }
        this.fragmentTransaction.replace(R.id.search_content_fl, this.sortFragment, FRAGMENT_SORT_TAG);
        this.fragmentTransaction.addToBackStack(FRAGMENT_SORT_TAG);
        this.fragmentTransaction.commit();
    }

    /**
     * 获取当前显示的Fragment的TAG
     * @return tag
     */
    public String getCurrentFragment() {
        // Returns the name of the newest back-stack entry; with a count of 0 the index would be
        // -1, so this must only run after a fragment has been pushed.
        return fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
    }

    @OnClick({R.id.tv_search, R.id.iv_sort, R.id.edt_search})
    void click(View v) {
        // tv_search starts a search, iv_sort opens the sort dropdown, and tapping the box only
        // reshows the cursor that performSearch hid.
        switch (v.getId()) {
            case R.id.iv_sort:
                showSortPopup(v);
                break;
            case R.id.edt_search:
                edt_search.setCursorVisible(true);
                break;
            case R.id.tv_search:
                // 开始搜索
                performSearch();
                break;
        }
    }

    /**
     * 隐藏键盘
     *
     * @param ev MotionEvent
     * @return bool
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check is made only on finger down and before normal dispatch, so a tap outside the
        // focused input hides the keyboard while the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (InputUtils.shouldHideKeyboard(v, ev)) {
                InputUtils.hideKeyboard(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }



    /**
     * 监听搜索关键字变化
     * @param text Editable
     */
    @OnTextChanged(value = R.id.edt_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchTextChanged(Editable text) {
        // keyword follows every edit; when it becomes empty the search button comes back, and if
        // results are on top the back stack is popped back to history.
        keyword = text.toString();
        if(CollectionUtil.isEmpty(keyword)) {
            setSearchMode(true);
            // 当显示排序界面时，返回到历史搜索界面
            if(getCurrentFragment().equals(FRAGMENT_SORT_TAG)) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * 点击搜索事件
     *
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void performSearch() {
        // Blank or whitespace-only text only shows a toast. The emptiness check trims the text,
        // while keyword keeps it exactly as typed.
        if(StringUtil.isEmpty(edt_search.getText().toString().trim())) {
            ToastUtil.show(this, "请填写搜索关键字");
        } else {
            // 键盘隐藏
            InputUtils.hideKeyboard(edt_search.getWindowToken(), SearchActivity.this);
            // 停止显示光标
            if(edt_search.isCursorVisible()) {
                edt_search.setCursorVisible(false);
            }
            // Sort choices from an earlier search are cleared before the new one. showSearchResult
            // then runs 300 ms later, posted through tvSearch's handler onto the UI thread.
            this.sortPreferences.resetSortStates();
            // 延迟显示搜索结果
            tvSearch.postDelayed(SearchDelayedRunnable.create(this), 300);
        }
    }

    /**
     * 显示搜索结果
     */
    final void showSearchResult() {
        // If history is on top, the result fragment is pushed and given the keyword; otherwise
        // results are already showing and search again in place.
        setSearchMode(false);
        // 显示排序结果界面
        if(getCurrentFragment().equals(FRAGMENT_HISTORY_TAG)) {
            showSortFragment();
            sortFragment.setKeyWord(keyword);
        } else {
            sortFragment.search(keyword);
        }
    }

    /**
     * 切换搜索按钮与排序按钮的显示
     *
     * 第一，当用户点击搜索按钮的时候，才显示搜索结果
     * 第二，当显示搜索结果之后，才会显示排序按钮
     *
     * @param search 是否显示搜索按钮
     */
    void setSearchMode(boolean search) {
        // true shows the search button and hides the sort icon, and false does the reverse, so
        // exactly one of the two is visible.
        if(search) {
            this.ivSort.setVisibility(View.GONE);
            this.tvSearch.setVisibility(View.VISIBLE);
        } else {
            this.ivSort.setVisibility(View.VISIBLE);
            this.tvSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 处理热词搜索事件
     * @param hot KeyHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchHotWordEvent(KeyHolder hot) {
        // A hot word fills the box, puts the cursor at its end and then searches as if it had been
        // typed; setText also triggers onSearchTextChanged.
        if (hot != null) {
            keyword = hot.getKey();
            edt_search.setText(keyword);
            edt_search.setSelection(keyword.length());
            performSearch();
        }
    }

    /**
     * 事件：处理切换Tab的排序状态
     * @param tab IndexHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchTabSelectEvent(IndexHolder tab) {
        if(tab != null) {
            // Only the index is stored here; showSortPopup reads it the next time the sort icon is
            // tapped.
            this.sortTabIndex = tab.getIndex();
        }
    }

    /**
     * 显示当前Tab的排序下拉菜单
     */
    void showSortPopup(View v) {
        DropdownPopup popup = null;
        SortSelectionListener listener = new SortSelectionListener();
        // The tab index chooses both the sortType key into sortPreferences and the popup variant,
        // and tabs 0 and 3 share the new/hot menu. For example, index 1 sets "item" and opens the
        // product menu with that key's stored sort.
        switch (this.sortTabIndex) {
            case 0:
                this.sortType = "post";
                popup = DropdownPopup.createSortNewHot(this, listener, this.sortPreferences.getSortType(sortType));
                break;
            case 1:
                this.sortType = "item";
                popup = DropdownPopup.createSortProduct(this, listener, this.sortPreferences.getSortType(sortType));
                break;
            case 2:
                this.sortType = "fav_list";
                popup = DropdownPopup.createSortNewHotChecked(this, listener, this.sortPreferences.getSortType(sortType));
                break;
            case 3:
                this.sortType = "channel";
                popup = DropdownPopup.createSortNewHot(this, listener, this.sortPreferences.getSortType(sortType));
                break;
        }
        // sortTabIndex must be 0 to 3 here, because only those cases create a popup.
        popup.showAsDropdown(v);
    }

    @Override
    public void onBackPressed() {
        // Back records the cancel event and closes the activity without calling super, so the
        // fragment back stack is never walked.
        PageTracker.trackEvent(this, event_cancel_search, null, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A pick equal to the stored sort is ignored; otherwise it is stored under the current
     * sortType and, if results exist, the current tab is reloaded with it.
     */
    class SortSelectionListener implements DropdownPopup.SortSelectListener {
        @Override
        public void select(int sort) {
            if (sortPreferences.getSortType(sortType) != sort) {
                sortPreferences.setSortType(sortType, sort);
                if (sortFragment != null) {
                    sortFragment.loadTabPage(sortTabIndex, sort);
                }
            }
        }
    }
}
