/*
 * Draws one dot per pager page and follows its scroll through the page-change callbacks.
 * setViewPager registers this view as the pager's listener. onPageScrolled and onPageSelected
 * store the page and its fractional offset, then invalidate, and onDraw turns those two fields
 * into the highlighted dot's x position. onMeasure and onDraw both ask getCount for the adapter's
 * size, so with no pager or no adapter the view is only padding plus one dot's height.
 */
package rec.ui.view.pageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import me.mglife.android.R;

/**
 * One dot per page of a ViewPager, centred in a row; the dot of the current page is drawn in the
 * theme colour and slides with the scroll. The page count is read from the pager's adapter on
 * every draw.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and spacing are fixed dp sizes scaled by density: at density 2 the radius is 6 px and
     * dot centres sit 24 px apart.
     */
    private final float radius;
    /**
     * Distance between the centres of two dots.
     */
    private final float spacing;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 12 * density;
        pagePaint.setColor(Color.parseColor("#d7d7d7"));
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.app_theme));
    }

    /**
     * viewPager must not be null. Unhooking the previous pager stops it from moving this
     * indicator, and requestLayout is needed because a new adapter can change the dot count and so
     * the measured width.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The width spans the outer edges of the first and last dots: 5 pages at density 2 give 4
        // * 24 + 2 * 6 = 108 px, plus padding.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + (count > 0 ? (count - 1) * spacing + 2 * radius : 0));
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row in the padded content area: a content width of 200 px with 5 dots at 24
        // px spacing puts the first centre (200 - 96) / 2 = 52 px in.
        float firstX = getPaddingLeft() + (contentWidth - (count - 1) * spacing) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * spacing, cy, radius, pagePaint);
        }
        // The last dot does not slide on towards the first one when a looping pager wraps.
        float selected = currentPage < count - 1 ? currentPage + pageOffset : currentPage;
        canvas.drawCircle(firstX + selected * spacing, cy, radius, selectedPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the scroll and positionOffset its fraction toward
        // the next, so page 1 at 0.5 draws the highlight halfway between dots 1 and 2.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // A settled selection drops any leftover fraction, so the highlight snaps onto the chosen
        // dot.
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
