/*
 * Extends a pull-to-refresh adapter view with the fragment_base_list layout and two overlay
 * containers, one for a network-error view and one for a no-content view. onRefreshStart shows the
 * error container and adds an inflated error view to it once; tapping that view hides the
 * container and calls refresh(). onDataChanged shows the no-content container and also adds its
 * view only once, and onLoadMoreStart hides it again. Paging goes through PageLoader, which treats
 * the current page as an item offset.
 */
package com.evsato.android.module.function.ptrlist.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.view.PtrAdapterView;

import me.mglife.android.R;

public abstract class BaseListFragment<T> extends PtrAdapterView<T> {

    private FrameLayout networkErrorContainer;

    private FrameLayout noContentContainer;

    public BaseListFragment(final Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both containers are looked up by ids from the module's R class; if a lookup fails the
        // field stays null and the later null checks skip the overlay work.
        networkErrorContainer = (FrameLayout) findViewById(com.evsato.android.module.R.id.network_error_view);
        noContentContainer = (FrameLayout) findViewById(com.evsato.android.module.R.id.no_content_view);
    }

    @Override
    protected PageState createPager() {
        return new PageLoader();
    }

    @Override
    public void onRefreshStart() {
        super.onRefreshStart();
        // Returns early when the view is detached or initViews has not found the container yet.
        if (getContext() == null || networkErrorContainer == null) {
            return;
        }
        networkErrorContainer.setVisibility(View.VISIBLE);
        ViewGroup errorView = getNetErrorView();
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                networkErrorContainer.setVisibility(View.INVISIBLE);
                refresh();
            }
        });
        // A fresh error view is inflated and given a listener on every refresh start, but it is
        // added only while the container is empty, so the first one added stays.
        if (networkErrorContainer.getChildCount() == 0) {
            networkErrorContainer.addView(errorView);
        }
    }

    @Override
    public void onLoadMoreStart() {
        super.onLoadMoreStart();
        noContentContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if (getContext() == null || noContentContainer == null) {
            return;
        }
        noContentContainer.setVisibility(View.VISIBLE);
        if (noContentContainer.getChildCount() == 0) {
            noContentContainer.addView(getNoContentView());
        }
    }

    /**
     * Subclasses can override this or getNoContentLayoutId to swap the inflated layouts without
     * touching the show and hide logic.
     */
    public int getNetErrorLayoutId() {
        return R.layout.network_error_layout;
    }

    public int getNoContentLayoutId() {
        return R.layout.no_content_layout;
    }

    public ViewGroup getNetErrorView() {
        return (ViewGroup) View.inflate(getContext(), getNetErrorLayoutId(), null);
    }

    public ViewGroup getNoContentView() {
        return (ViewGroup) View.inflate(getContext(), getNoContentLayoutId(), null);
    }

    /**
     * Advances the page by the page count, so with a count of 20 the current page goes 0, 20, 40;
     * reset returns to 0 and marks more data as available.
     */
    public static class PageLoader extends PageState {

        @Override
        public void nextPage() {
            int current = getCurrentPage();
            int count = getPageCount();
            setCurrentPage(current + count);
        }

        @Override
        public void reset() {
            setCurrentPage(0);
            setHasMoreData(true);
        }
    }
}
