/*
 * Base pull-to-refresh list fragment that supplies the list layout, an offset-based pager and two
 * overlay containers: one for a network-error view and one for an empty-content view. Refresh
 * start shows the empty-content overlay and load completion hides it. Refresh completion shows the
 * error overlay with a tap-to-retry view. Overlay content is inflated from overridable layout ids
 * and attached only while its container is empty.
 */
package com.evsato.android.module.function.ptrlist.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.fragment.PtrListFragment;

import me.mglife.android.R;

/**
 * basic list
 */
public abstract class BaseListFragment<T> extends PtrListFragment<T> {

    private FrameLayout networkErrorView;
    private FrameLayout noContentView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        networkErrorView = (FrameLayout) findViewById2(com.evsato.android.module.R.id.network_error_view);
        noContentView = (FrameLayout) findViewById2(com.evsato.android.module.R.id.no_content_view);
    }

    @Override
    protected PageState createPager() {
        return new PageController();
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // Each call inflates a fresh view and sets its listener, but the view is attached only
        // when the container is empty; after the first call, the view on screen keeps its first
        // listener.
        if (getActivity() != null && networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);

            // custom network error layout inset
            final ViewGroup view = getNetErrorView();
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    networkErrorView.setVisibility(View.INVISIBLE);
                    refresh();
                }
            });

            if (networkErrorView.getChildCount() == 0) {
                networkErrorView.addView(view);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Relies on initViews having found the container, since the container is used here without
        // a null check.
        noContentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefreshStart() {
        super.onRefreshStart();

        if (getActivity() != null && noContentView != null) {
            noContentView.setVisibility(View.VISIBLE);
            if (noContentView.getChildCount() == 0) {
                noContentView.addView(getNoContentView());
            }
        }
    }

    public int getNetErrorLayoutId() {
        return R.layout.network_error_layout;
    }

    public int getNoContentLayoutId() {
        return R.layout.no_content_layout;
    }

    /**
     * @return 自定义的网络错误Layout布局
     */
    public ViewGroup getNetErrorView() {
        return (ViewGroup) View.inflate(getActivity(), getNetErrorLayoutId(), null);
    }

    /**
     * @return 自定义的没有内容view
     */
    public ViewGroup getNoContentView() {
        return (ViewGroup) View.inflate(getActivity(), getNoContentLayoutId(), null);
    }

    /**
     * Treats the current page as an item offset: nextPage adds the page count, so with a count of
     * 20 it goes 0, 20, 40. reset returns to 0 and allows loading more again.
     */
    public static class PageController extends PageState {
        @Override
        public void nextPage() {
            setCurrentPage(getCurrentPage() + getPageCount());
        }

        @Override
        public void reset() {
            setCurrentPage(0);
            setHasMoreData(true);
        }
    }
}
