package rec.ui.view.loopviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that loops its pages: the adapter set is shown as LOOPS copies in a row, starting in
 * the middle, so paging past the last page shows the first again. getAdapter, getCurrentItem and
 * the page change listeners see the real adapter and real positions (inner position % count).
 * When a scroll ends near either end of the copies, the pager jumps back to the same page in the
 * middle.
 */
public class LoopViewPager extends ViewPager {
    private static final int LOOPS = 100;
    private static final long AUTO_SCROLL_INTERVAL = 4000;

    private LoopPagerAdapter loopAdapter;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private boolean autoScroll;
    /**
     * ViewPager's own resize code reads getCurrentItem as the inner position.
     */
    private boolean resizing;

    private final OnPageChangeListener pageListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageSelected(toReal(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int count = realCount();
            int item = LoopViewPager.super.getCurrentItem();
            if (state == SCROLL_STATE_IDLE && count > 1
                    && (item < count || item >= loopAdapter.getCount() - count)) {
                LoopViewPager.super.setCurrentItem(middle(count) + item % count, false);
            }
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageScrollStateChanged(state);
            }
        }
    };

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (realCount() > 1) {
                LoopViewPager.super.setCurrentItem(LoopViewPager.super.getCurrentItem() + 1, true);
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    /**
     * Passes a change that the caller reports on the adapter it set on to the pager.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loopAdapter.notifyDataSetChanged();
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        super.addOnPageChangeListener(pageListener);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(pageListener);
    }

    private int realCount() {
        return loopAdapter == null ? 0 : loopAdapter.adapter.getCount();
    }

    private int toReal(int position) {
        int count = realCount();
        return count > 0 ? position % count : position;
    }

    private static int middle(int count) {
        return count * (LOOPS / 2);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter != null) {
            loopAdapter.adapter.unregisterDataSetObserver(adapterObserver);
        }
        loopAdapter = adapter == null ? null : new LoopPagerAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        super.setAdapter(loopAdapter);
        if (realCount() > 1) {
            super.setCurrentItem(middle(realCount()), false);
        }
    }

    /**
     * @return the adapter that was set, not the looping one around it
     */
    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter == null ? null : loopAdapter.adapter;
    }

    /**
     * @return the position in the adapter that was set
     */
    @Override
    public int getCurrentItem() {
        return resizing ? super.getCurrentItem() : toReal(super.getCurrentItem());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        resizing = true;
        super.onSizeChanged(w, h, oldw, oldh);
        resizing = false;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    /**
     * Moves to the next page every AUTO_SCROLL_INTERVAL ms while attached; a touch holds it back
     * until the finger is lifted.
     */
    public void startAutoScroll() {
        autoScroll = true;
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoScrollRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the wrapped adapter's pages LOOPS times over; a single page is not repeated.
     */
    private static class LoopPagerAdapter extends PagerAdapter {
        final PagerAdapter adapter;

        LoopPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            return count > 1 ? count * LOOPS : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, position % adapter.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, position % adapter.getCount(), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            adapter.setPrimaryItem(container, position % adapter.getCount(), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        /**
         * Only POSITION_NONE is passed on, so a page the adapter drops is made again; its other
         * positions are not the looped ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return adapter.getItemPosition(object) == POSITION_NONE ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
