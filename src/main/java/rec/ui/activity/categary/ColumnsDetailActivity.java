/*
 * Shows one column's posts in a vertical list whose first item is a header image, with the toolbar
 * laid over it. initViews injects the presenter and adapter, sets up the list and asks the
 * presenter for the first load; the presenter answers through showColumnsDetails, which fills the
 * title, hands channel info and posts to the adapter and updates paging. Two scroll listeners
 * blend the toolbar from transparent with white icons to opaque with black icons as the header
 * scrolls away. Choosing a sort order scrolls to the top, shows the refresh spinner and reloads
 * after a short delay. Page views, sorts, later loads and shares are reported through PageTracker.
 */
package rec.ui.activity.categary;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.base.ShareHandler;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.view.statusbar.StatusBarUtil;
import rec.model.bean.category.ColumnsDetailsBean;
import rec.presenter.CategoryPresenter2;
import rec.mvp.view.ColumnsDetailView;
import rec.ui.base.activity.BaseRecyclerActivity;
import rec.ui.column.adapter.ColumnDetailAdapter;
import rec.ui.view.CustomSwipeToRefreshView;
import rec.ui.view.ProgressWheel;
import rec.ui.widget.DropdownPopup;
import rec.ui.widget.SmoothLinearLayoutManager;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.DensityUtil;
import rec.util.PageTracker;
import rec.util.StringUtil;

public class ColumnsDetailActivity extends BaseRecyclerActivity implements ColumnsDetailView {

    @Bind(R.id.toolbar)
    Toolbar appBar;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @Bind(R.id.refresh_layout)
    CustomSwipeToRefreshView refreshLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_sort)
    ImageView ivSort;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.toolbar_rl)
    RelativeLayout toobar_rl;

    /**
     * These are not bound to views: the Dagger injector assigns both, and the adapter receives the
     * presenter in initViews.
     */
    CategoryPresenter2 presenter;
    ColumnDetailAdapter adapter;

    /**
     * The view binder fills these from string resources; they serve as the tracked page name,
     * event names, sort labels and option key.
     */
    @BindString(R.string.td_page_column_detail)
    String pageName;
    @BindString(R.string.td_column_detail_event_sort)
    String even_sort;
    @BindString(R.string.td_column_detail_event_load_more)
    String even_load_more;


    @BindString(R.string.td_label_sort_default)
    String label_default;
    @BindString(R.string.td_label_sort_hot)
    String label_hot;
    @BindString(R.string.td_desc_column_name)
    String desc_colmn_name;


    @Override
    public int getLayout() {
        return R.layout.activity_columns_detail;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Injection must come first, because presenter and adapter stay null until
        // injectColumnsDetail fills them and the following lines use both.
        buildComponent(this).injectColumnsDetail(this);
        presenter.setControllerView(this);
        translucentStatusBarForImage(null);

        // The toolbar row is pushed down by the status bar height because the status bar was just
        // made translucent over the header image.
        if (toobar_rl != null) {
            toobar_rl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
            toobar_rl.requestLayout();
        }

        progressWheel.setVisibility(View.VISIBLE);
        adapter.setPresenter(presenter);
        rvList.setPadding(0, 0, 0, DensityUtil.dp2px(this, 15.0F));
        rvList.setLayoutManager(new SmoothLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);

        setupRecyclerView(rvList);

        loadData(true);
        // Pull-to-refresh by the user stays off; the layout is enabled only to show the spinner
        // while a sort change reloads the list.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeResources(R.color.life);

        refreshLayout.setProgressViewEndTarget(true, DensityUtil.dp2px(this, 70.0F));
        tvTitle.setAlpha(0);

        Analytics.track("栏目详情");
        final Drawable backIconBlack = getTintedBackIcon(R.color.black);
        final Drawable backIconWhite = getTintedBackIcon(R.color.white);
        // Swaps the toolbar icons and fades in the title while the header image scrolls away
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                int firstTop = Math.abs(firstView.getTop());
                // rvEvaY is the scroll distance over which the toolbar blends, taking the header
                // as 400/750 of the screen width minus the toolbar height. Example: a 1080 px
                // screen and a 168 px toolbar give 576 - 168 = 408, so the first item scrolled 204
                // px up gives a ratio of 0.5. That shows black icons and sets the title alpha to
                // 0.5.
                int rvEvaY = (int) (DensityUtil.getScreenWidth(ColumnsDetailActivity.this) * 400f / 750) - appBar.getHeight();
                if (layoutManager.findFirstVisibleItemPosition() == 0 && firstTop <= rvEvaY) {
                    float y = firstTop * 1.0f / rvEvaY;
                    // Below halfway the title stays hidden and the icons are white to stand out
                    // over the image; from halfway on, the title fades in with the ratio.
                    if (firstTop * 1.0f / rvEvaY < 0.5) {
                        tvTitle.setAlpha(0);
                        ivSort.setImageResource(R.mipmap.iv_white_sort);
                        ivShare.setImageResource(R.mipmap.iv_white_share);
                        ivBack.setImageDrawable(backIconWhite);
                    } else {
                        ivSort.setImageResource(R.mipmap.iv_black_sort);
                        ivShare.setImageResource(R.mipmap.iv_black_share);
                        ivBack.setImageDrawable(backIconBlack);
                        tvTitle.setAlpha(y);
                    }
                } else {
                    ivSort.setImageResource(R.mipmap.iv_black_sort);
                    ivShare.setImageResource(R.mipmap.iv_black_share);
                    ivBack.setImageDrawable(backIconBlack);
                    tvTitle.setAlpha(1);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Fades in the toolbar background color while the header image scrolls away
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                int firstTop = Math.abs(firstView.getTop());
                int rvEvaY = (int) (DensityUtil.getScreenWidth(ColumnsDetailActivity.this) * 400f / 750) - appBar.getHeight();
                if (layoutManager.findFirstVisibleItemPosition() == 0 && firstTop <= rvEvaY) {
                    int color = 0;
                    // Alpha stays 0 until 15% of the distance is scrolled and then follows 255
                    // times the ratio. Example: with rvEvaY at 408, 40 px gives 0.098 and a
                    // transparent bar, while 204 px gives (int) 127.5 = 127.
                    if (firstTop * 1.0f / rvEvaY < 0.15) {
                        color = 0;
                    } else {
                        color = (int) (255 * (firstTop * 1.0f / rvEvaY));
                    }
                    appBar.setBackgroundColor(Color.argb(color, 253, 210, 60));

                } else {
                    appBar.setBackgroundColor(Color.argb(255, 253, 210, 60));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }


    /**
     * Wraps the back icon for DrawableCompat tinting and tints it with the given color resource.
     * mutate() gives the drawable its own state, so the tint should not recolor other drawables
     * from the same resource, such as the other-colored copy.
     */
    private Drawable getTintedBackIcon(int color) {
        final Resources res = getResources();
        final Drawable source = res.getDrawable(R.mipmap.icon_back);
        final Drawable backIcon = android.support.v4.graphics.drawable.DrawableCompat.wrap(source);
        if (backIcon != null) {
            source.mutate();
            android.support.v4.graphics.drawable.DrawableCompat.setTint(backIcon, res.getColor(color));
        }
        return backIcon;
    }


    @Override
    public void loadData(boolean isNeedClearCache) {
        // The column id is read from the launching intent under this exact key; if the extra is
        // missing, null is passed to the presenter.
        String id = getIntent().getStringExtra("rec.ui.activity.categar.ColumnsDetailActivity.id");
        presenter.searchColumns(id, isNeedClearCache);

    }

    @Override
    public void showColumnsDetails(boolean isNeedClearCache, ColumnsDetailsBean columnsDetails) {
        refreshLayout.setEnabled(false);
        refreshLayout.setRefreshing(false);
        // A false flag marks a later page rather than the first load or a re-sort, so only those
        // loads count as load-more events.
        if (!isNeedClearCache) {
            trackEvent(even_load_more, null, null);
        }
        if (columnsDetails.getChannel_info() != null) {
            tvTitle.setText(columnsDetails.getChannel_info().getName());
            adapter.setChannelInfo(columnsDetails.getChannel_info());
        }
        adapter.addItems(isNeedClearCache, columnsDetails.getPost_list());
        progressWheel.setVisibility(View.GONE);
        setHasMoreDataToLoad(columnsDetails.getPost_list());
    }


    @OnClick(R.id.iv_sort)
    void sort(View v) {
        DropdownPopup.createSortColumns(ColumnsDetailActivity.this, new DropdownPopup.SortSelectListener() {
            @Override
            public void select(int sort) {
                applySort(sort);
            }
        }, presenter.getSort()).showAsDropdown(v);
    }


    private void applySort(final int sort) {
        // Nothing happens unless the sort differs from the presenter's current one. Sort 0 is
        // tracked with the default label and 1 with the hot label; any other value is applied
        // without an event.
        if (presenter.getSort() != sort) {
            if (sort == 0) {
                trackEvent(even_sort, label_default, tvTitle.getText().toString().trim());
            } else if (sort == 1) {
                trackEvent(even_sort, label_hot, tvTitle.getText().toString().trim());
            }
            // Jumping near the top first keeps the smooth scroll short: with 30 items it jumps to
            // position 10, with 4 items to position 3, and an empty list skips the jump.
            if (!CollectionUtil.isEmpty(adapter.getItems())) {
                if (adapter.getItems().size() > 10) {
                    rvList.scrollToPosition(10);
                } else {
                    rvList.scrollToPosition(adapter.getItems().size() - 1);
                }
            }
            rvList.smoothScrollToPosition(0);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(true);
            // The sort is stored and the list reloaded only after 800 ms, giving the smooth scroll
            // and the spinner time to show.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeSort(sort);
                }
            }, 800);
        }
    }

    private void changeSort(int sort) {
        // The sort is set before loadData(true) so that the reload, requested with the clear-cache
        // flag, uses the new order.
        presenter.setSort(sort);
        loadData(true);
    }

    @OnClick(R.id.iv_back)
    void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.iv_share)
    void share(View v) {
        trackEvent("栏目_点击分享", null, tvTitle.getText().toString().trim());
        if (adapter != null && adapter.getChannel_info() != null) {
            ShareManager shareManager = new ShareManager();
            shareManager.share(ColumnsDetailActivity.this, adapter.getChannel_info(), false, new ShareHandler() {
                @Override
                public void onMessage(String s) {
                    ToastUtil.show(ColumnsDetailActivity.this, "分享成功!");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with onPageEnd in onPause, so each visible period of the page is reported
        // under pageName.
        PageTracker.onPageStart(ColumnsDetailActivity.this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(ColumnsDetailActivity.this, pageName);
    }

    /**
     * Options are sent only when the column name is non-empty, as one entry keyed by
     * desc_colmn_name; otherwise null is passed.
     */
    void trackEvent(String category, String action, String columnDetailName) {
        Map<String, Object> option = null;
        if (!StringUtil.isEmpty(columnDetailName)) {
            option = new HashMap<>();
            option.put(desc_colmn_name, columnDetailName);
        }
        PageTracker.onEvent(ColumnsDetailActivity.this, category, action, option);
    }

}
