/*
 * Wraps a content view in a focusable PopupWindow that is sized when it is built and then shown at
 * a spot computed from an anchor view's on-screen rectangle. The constructor stores the root view
 * and runs the onViewAttached hook. It then applies the soft-input and focus options from the two
 * overridable predicates and measures the content against the root view. That measurement fixes
 * the popup size that showRelativeTo later reads. dismiss catches failures from the platform call.
 */
package rec.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * <ul>
 * <li>{@link #isAdjustResize()} 软键盘弹出时是否以 adjustResize 方式调整布局, 默认为 false</li>
 * <li>{@link #shouldBeFocusable()}  是否可以获取焦点, 默认为 true </li> 
 * </ul>
 * <p>请勿忘记调用  {@link PopupWindow#dismiss()}  !!!!!!!!!</p>
 */
public class AnchoredPopupWindow extends PopupWindow {

    /**
     * The overridable hooks onViewAttached, isAdjustResize and shouldBeFocusable run inside this
     * constructor, before any subclass field initializers, so overrides must not depend on
     * subclass fields. rootView is assigned first so getRootView, getContext and getResources
     * already work inside the hook.
     */
    public AnchoredPopupWindow(View rootView, View contentView) {
        super(contentView, 0, 0, true);
        this.rootView = rootView;
        onViewAttached(contentView);
        if (isAdjustResize()) {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (shouldBeFocusable()) {
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        measureContent(this.rootView, contentView);
    }

    public void onViewAttached(View content) {
        //do nothing
    }

    public boolean shouldBeFocusable() {
        return true;
    }

    public boolean isAdjustResize() {
        return false;
    }

    /**
     * Each axis sums the anchor origin, a fraction of the anchor size plus an offset, and a
     * fraction of the popup size plus an offset, with each fraction part truncated to int
     * separately. For example, anchor top 300, height 50, height ratio 1.0, Y offset 0, popup
     * height ratio 0 and popup Y offset 8 give y = 300 + 50 + 0 + 8 = 358. Coordinates are global,
     * matching the TOP|LEFT gravity passed to showAtLocation.
     */
    public void showRelativeTo(View parent,
                               float anchorViewWidthRatio, float anchorViewHeightRatio, int anchorViewBaseOffsets,
                               int anchorViewYBaseOffsets,
                               float popupContentWidthRatio, float popupContentHeightRatio, int popupXBaseOffsets,
                               int popupYBaseOffsets) {
        Rect anchorRect = new Rect();
        parent.getGlobalVisibleRect(anchorRect);
        int x = anchorRect.left + (int) (anchorRect.width() * anchorViewWidthRatio + anchorViewBaseOffsets) +
                (int) (getWidth() * popupContentWidthRatio + popupXBaseOffsets);
        int y = anchorRect.top + (int) (anchorRect.height() * anchorViewHeightRatio + anchorViewYBaseOffsets) +
                (int) (getHeight() * popupContentHeightRatio + popupYBaseOffsets);
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
    }

    @Override
    public void dismiss() {
        // Any exception thrown by the platform dismiss is caught and ignored, so callers never see
        // a failure from this call.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    private static final int UNSPECIFIED_SPEC = View.MeasureSpec
            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    private View    rootView;

    /**
     * Measures the content once against the root view's measured size, then fixes the popup at
     * full width and the content's measured height. Without layout params both axes stay
     * unspecified, so the content takes its natural size.
     */
    private void measureContent(View anchorView, View contentView) {
        int widthSpec = UNSPECIFIED_SPEC;
        int heightSpec = UNSPECIFIED_SPEC;

        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (lp != null) {
            widthSpec = toMeasureSpec(lp.width, anchorView == null ? 0 : anchorView.getMeasuredWidth());
            heightSpec = toMeasureSpec(lp.height, anchorView == null ? 0 : anchorView.getMeasuredHeight());
        }
        contentView.measure(widthSpec, heightSpec);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(contentView.getMeasuredHeight());
    }

    @SuppressWarnings("ResourceType")
    private int toMeasureSpec(int dimension, int referenceValue) {
        final int result;
        switch (dimension) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                result = View.MeasureSpec.makeMeasureSpec(referenceValue, View.MeasureSpec.AT_MOST);
                break;
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                result = UNSPECIFIED_SPEC;
                break;
            default:
                result = View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY);
                break;
        }
        return result;
    }

    protected Context getContext() {
        return getRootView().getContext();
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    protected View getRootView() {
        return rootView;
    }
}
