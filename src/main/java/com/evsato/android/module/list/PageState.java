/*
 * Tracks paging for a list: the current page, the page size, whether more data exists, and two bit
 * flags for refreshing and loading more. Callers advance with nextPage and rewind with reset,
 * which returns to the default page.
 */
package com.evsato.android.module.list;

public class PageState {
    public static int FLAG_REFRESHING = 0x01;
    /**
     * The two flags use separate bits, so both can be set at once: state 0x11 means refreshing and
     * loading more.
     */
    public static int FLAG_LOADING_MORE = 0x10;

    protected int state = 0;

    public static int DEFAULT_PAGE_SIZE = 20;
    //默认page
    int defaultPage = 0;
    //当前page
    int currentPage = defaultPage;
    //一页大小
    int pageCount = 20;
    //是否还有更多数据
    boolean hasMoreData = true;

    public int getCurrentPage() {
        return currentPage;
    }

    protected void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void nextPage() {
        this.currentPage++;
    }

    public void reset() {
        // Flags are left as they are, so refreshing or loading must be cleared separately.
        currentPage = defaultPage;
        hasMoreData = true;
    }

    public int getDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public boolean hasState(int flag) {
        // True if any bit of the given flag is set in state.
        return ((state & flag) > 0);
    }

    public void setState(int flag) {
        state |= flag;
    }

    public void clearState(int flag) {
        state &= ~flag;
    }

    public boolean isRefreshing() {
        return hasState(FLAG_REFRESHING);
    }

    public void setRefreshing() {
        setState(FLAG_REFRESHING);
    }

    public void clearRefreshing() {
        clearState(FLAG_REFRESHING);
    }

    public boolean isLoadingMore() {
        return hasState(FLAG_LOADING_MORE);
    }

    public void setLoadingMore() {
        setState(FLAG_LOADING_MORE);
    }

    public void clearLoadingMore() {
        clearState(FLAG_LOADING_MORE);
    }
}
