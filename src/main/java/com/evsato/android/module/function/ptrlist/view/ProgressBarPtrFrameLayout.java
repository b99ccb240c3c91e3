/*
 * Provides a PtrFrameLayout whose header is a rotating progress image, and lets horizontal drags
 * bypass pull-to-refresh handling. Every constructor builds the GestureDetector and then installs
 * ProgressBarHeader as both header view and UI handler. dispatchTouchEvent feeds events to the
 * detector, whose onScroll fixes the gesture's direction once through directionUndecided and
 * horizontalScroll. That flag then picks between dispatchTouchEventSupper and PtrFrameLayout's own
 * dispatch. While the user drags, the header turns its image in step with the pull percentage, and
 * during a refresh it plays a looping spin.
 */
package com.evsato.android.module.function.ptrlist.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import me.mglife.android.R;

public class ProgressBarPtrFrameLayout extends PtrFrameLayout {

    /**
     * Package-private so code in this package can reach the header that initHeader creates.
     */
    ProgressBarHeader header;

    public ProgressBarPtrFrameLayout(final Context context) {
        super(context);
        initGestureDetector();
        initHeader();
    }

    public ProgressBarPtrFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
        initHeader();
    }

    public ProgressBarPtrFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
        initHeader();
    }

    private GestureDetector gestureDetector;

    private void initHeader() {
        header = new ProgressBarHeader(getContext());
        // The header is registered both as the view to show and as a PtrUIHandler, so it receives
        // the position and refresh callbacks it draws from.
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    private void initGestureDetector() {
        // gestureListener is assigned by a field initializer, which Java runs after super(...)
        // returns and before this constructor body, so it is already set here.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

//水平滑动时绕过下拉刷新，直接分发给子View处理
//其余情况交给PtrFrameLayout处理

    private boolean disallowIntercept = false;
    /**
     * True only once onScroll has judged the current gesture horizontal; it stays so until
     * ACTION_UP or ACTION_CANCEL.
     */
    private boolean horizontalScroll = false;
    /**
     * Lets only the first onScroll of a gesture choose the direction, so a drag that begins
     * sideways stays horizontal even if it later turns vertical.
     */
    private boolean directionUndecided = true;

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // ACTION_UP or ACTION_CANCEL clears the direction state, so each new gesture decides its direction afresh.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            directionUndecided = true;
            horizontalScroll = false;
            disallowIntercept = false;
            return super.dispatchTouchEvent(ev);
        }

        // The detector must see every other event so onScroll can fix the direction. A horizontal
        // gesture goes through dispatchTouchEventSupper; anything else goes through
        // PtrFrameLayout's normal dispatch.
        return gestureDetector.onTouchEvent(ev) && disallowIntercept && (horizontalScroll) ?
                dispatchTouchEventSupper(ev) : (horizontalScroll ? dispatchTouchEventSupper(ev) : super.dispatchTouchEvent(ev));
    }

    @Override
    public void requestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        // The flag is recorded for the dispatch condition and still passed up, so the parent chain
        // gets the request as usual.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(final MotionEvent e) {
            // Returning true makes gestureDetector.onTouchEvent report ACTION_DOWN as handled.
            return true;
        }

        @Override
        public void onShowPress(final MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            boolean result = false;
            // Compares the step distances; for distanceX -12 and distanceY 3 the gesture counts as
            // horizontal. Later scrolls only change the return value, not the fixed direction.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (directionUndecided) {
                    horizontalScroll = true;
                    directionUndecided = false;
                }
                result = true;
            } else {
                if (directionUndecided) {
                    horizontalScroll = false;
                    directionUndecided = false;
                }
                result = false;
            }
            return result;
        }

        @Override
        public void onLongPress(final MotionEvent e) {

        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            return false;
        }
    };

    /**
     * Draws pull progress by rotating its image through a matrix, and spins it with a view
     * animation while a refresh runs.
     */
    private static class ProgressBarHeader extends LinearLayout implements PtrUIHandler {

        @Override
        public void onUIPositionChange(final PtrFrameLayout frame, final boolean isUnderTouch, final byte status, final PtrIndicator ptrIndicator) {
            float percent = ptrIndicator.getCurrentPercent();
            // Maps the pull percentage to degrees at 90 per unit, so 0.5 gives 45° and 1.5 gives
            // 135°.
            float re = percent * 90;
            // Rotates about the drawable's centre; pivotX and pivotY stay 0 until the layout
            // listener below has measured the image.
            matrix.setRotate(re, pivotX, pivotY);
            progressImage.setImageMatrix(matrix);
        }

        ImageView progressImage;
        Animation rotateAnimation;

        public ProgressBarHeader(final Context context) {
            super(context);
            initView();
        }

        private void initView() {
            progressImage = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_animation_progress_bar_ptr_header, this, true).findViewById(R.id.ptr_progress_header_image);
            // MATRIX scale type is needed for setImageMatrix to affect how the drawable is drawn.
            progressImage.setScaleType(ImageView.ScaleType.MATRIX);
            matrix = new Matrix();
            progressImage.setImageMatrix(matrix);
            // Two full turns about the view centre every 1200 ms at constant speed; a repeat count
            // of -1 repeats without end, restarting from 0 each time.
            rotateAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1200);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            // The pivot needs the drawable in place after layout, so the listener waits for
            // positive width and height, then removes itself and runs no more.
            progressImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (progressImage.getHeight() > 0 && progressImage.getWidth() > 0) {
                        // removeOnGlobalLayoutListener exists from API 16; older versions only
                        // have removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            progressImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            progressImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // The pivot uses the drawable's intrinsic size, for example 24 and 24 for
                        // a 48 by 48 image, because the matrix works in drawable coordinates.
                        pivotX = Math.round(progressImage.getDrawable().getIntrinsicWidth() / 2f);
                        pivotY = Math.round(progressImage.getDrawable().getIntrinsicHeight() / 2f);
                    }
                }
            });
        }

        @Override
        public void onUIReset(final PtrFrameLayout frame) {
            // Stops the refresh spin; onUIRefreshBegin starts it again.
            progressImage.clearAnimation();
        }

        @Override
        public void onUIRefreshPrepare(final PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshBegin(final PtrFrameLayout frame) {
            progressImage.startAnimation(rotateAnimation);
        }

        @Override
        public void onUIRefreshComplete(final PtrFrameLayout frame) {
        }

        private Matrix matrix;
        private float pivotX;
        private float pivotY;

    }

}
