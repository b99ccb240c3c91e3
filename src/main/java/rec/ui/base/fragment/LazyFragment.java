/*
 * Delays the first data load of a PullRefreshPaginateFragment until the activity has been created
 * and the fragment has first become visible to the user, in either order. Each of these events
 * calls lazyLoad: the first only sets isPrepared, the second calls loadData2, and any later call
 * returns at once. onDestroy calls releaseData before unbinding views.
 */
package rec.ui.base.fragment;

import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class LazyFragment extends PullRefreshPaginateFragment {
    private static final String TAG5 = LazyFragment.class.getSimpleName();

    private boolean isFirstUserVisible = true;//标志位，判断可见是否为第一次可见
    private boolean isPrepared;
    private boolean isLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the first visible hint counts; later visibility changes never reach lazyLoad.
            if (isFirstUserVisible) {
                isFirstUserVisible = false;
                lazyLoad();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    // 第二次调用时才加载，且只加载一次
    private synchronized void lazyLoad() {
        if (isLoaded) {
            return;
        }
        if (isPrepared) {
            loadData2();
            isLoaded = true;
        } else {
            isPrepared = true;
        }
    }

    protected abstract void loadData2();


    protected abstract void releaseData();

    @Override
    public void onDestroy() {
        releaseData();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
