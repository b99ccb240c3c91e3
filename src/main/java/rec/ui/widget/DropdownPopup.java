/*
 * Builds small sort-option popups that drop down under an anchor view and report the chosen option
 * as an integer index. Each createSort* factory calls create to build a shared container holding
 * an option layout. It then looks up the option views by id, selects the one matching the incoming
 * type and gives all of them one click listener object. That listener keeps the option views, the
 * SortSelectListener and the popup. On a click it calls back into the matching static on*Click
 * handler here, which moves the selection, reports the index and dismisses the popup.
 */
package rec.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.mglife.android.R;

import rec.ui.view.AnchoredPopupWindow;
import com.evsato.android.module.function.view.DropdownCheckView;

public class DropdownPopup extends AnchoredPopupWindow {

    /**
     * Takes the top view of the activity's window as the popup's root. The container is inflated
     * without a parent, so it is attached to no hierarchy until the constructor receives it.
     */
    public static DropdownPopup create(Activity activity, int viewId) {
        final View rootView = activity.findViewById(android.R.id.content).getRootView();
        final ViewGroup contentView = (ViewGroup) View.inflate(activity, R.layout.dialog_dropdown_menu, null);
        return new DropdownPopup(rootView, contentView, viewId);
    }

    /**
     * Inflates the option layout viewId into the container, then measures the container with
     * unspecified specs so it reports its natural size, and fixes the popup width and height to
     * that size. The option layout must be inflated before measuring, or the popup would be sized
     * to the empty container.
     */
    private DropdownPopup(View rootView, ViewGroup contentView, int viewId) {
        super(rootView, contentView);
        LayoutInflater.from(getContext()).inflate(viewId, contentView);
        setFocusable(true);
        // A color value of 0 is fully transparent, so only the inflated layouts' own backgrounds
        // are visible.
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setWidth(contentView.getMeasuredWidth());
        setHeight(contentView.getMeasuredHeight());
        contentView.requestLayout();
        setAnimationStyle(R.style.FadeInOutPopupAnimation);
    }

    public void showAsDropdown(View anchor) {
        // Passes both offset dimensions converted to whole pixels, the x offset as given and the y
        // offset negated.
        showRelativeTo(anchor, 0.5f, 1.0f, 0, 0, -1.0f, 0.0f, getResources().getDimensionPixelSize(R.dimen.dropdown_background_anchor_x_offset), -getResources().getDimensionPixelSize(R.dimen.dropdown_background_anchor_y_offset));
    }

    /**
     * Two-option popup: type 0 preselects dc_default and type 1 preselects dc_hot; any other type
     * leaves both unselected.
     */
    public static DropdownPopup createSortColumns(Activity activity, final SortSelectListener listener, int type) {
        final DropdownPopup popup = create(activity, R.layout.pop_sort_columns_detail);
        final View view1 = popup.getContentView().findViewById(R.id.dc_default);
        final View view2 = popup.getContentView().findViewById(R.id.dc_hot);

        View.OnClickListener onClickListener = SortColumnClickListener.create(view1, view2, listener, popup);

        view1.setSelected(type == 0);
        view2.setSelected(type == 1);

        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        return popup;
    }

    /**
     * Clears both options first so at most one stays selected, then maps the tapped id to an index
     * (dc_default gives 0, dc_hot gives 1). It reports that index only when a listener is set and
     * selects the tapped view; the popup is dismissed on every call.
     */
    static void onSortColumnClick(View view1, View view2, SortSelectListener listener, DropdownPopup popup, View v) {
        view1.setSelected(false);
        view2.setSelected(false);
        switch (v.getId()) {
            case R.id.dc_default:
                if (listener != null) {
                    listener.select(0);
                }
                v.setSelected(true);
                break;
            case R.id.dc_hot:
                if (listener != null) {
                    listener.select(1);
                }
                v.setSelected(true);
                break;
        }
        popup.dismiss();
    }

    /**
     * Three-option popup: type 0, 1 or 2 preselects dc_default, dc_hot or dc_new.
     */
    public static DropdownPopup createSortNewHot(Activity activity, final SortSelectListener listener, int type) {
        final DropdownPopup popup = create(activity, R.layout.pop_sort_newhot);
        final View view1 = popup.getContentView().findViewById(R.id.dc_default);
        final View view2 = popup.getContentView().findViewById(R.id.dc_hot);
        final View view3 = popup.getContentView().findViewById(R.id.dc_new);

        View.OnClickListener onClickListener = SortNewHotClickListener.create(view1, view2, view3, listener, popup);

        view1.setSelected(type == 0);
        view2.setSelected(type == 1);
        view3.setSelected(type == 2);

        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view3.setOnClickListener(onClickListener);
        return popup;
    }

    /**
     * For example, tapping dc_new clears all three options, calls select(2), selects dc_new and
     * dismisses the popup.
     */
    static void onSortNewHotClick(View view1, View view2, View view3, SortSelectListener listener, DropdownPopup popup, View v) {
        view1.setSelected(false);
        view2.setSelected(false);
        view3.setSelected(false);
        switch (v.getId()) {
            case R.id.dc_default:
                if (listener != null) {
                    listener.select(0);
                }
                v.setSelected(true);
                break;
            case R.id.dc_hot:
                if (listener != null) {
                    listener.select(1);
                }
                v.setSelected(true);
                break;
            case R.id.dc_new:
                if (listener != null) {
                    listener.select(2);
                }
                v.setSelected(true);
                break;
        }
        popup.dismiss();
    }

    /**
     * Uses the same layout and index mapping as createSortNewHot but replaces the second option's
     * label; view2 must be a DropdownCheckView or the cast throws ClassCastException.
     */
    public static DropdownPopup createSortNewHotChecked(Activity activity, final SortSelectListener listener, int type) {
        final DropdownPopup popup = create(activity, R.layout.pop_sort_newhot);
        final View view1 = popup.getContentView().findViewById(R.id.dc_default);
        final View view2 = popup.getContentView().findViewById(R.id.dc_hot);
        final View view3 = popup.getContentView().findViewById(R.id.dc_new);
        ((DropdownCheckView) view2).setText("单品数量");

        View.OnClickListener onClickListener = SortNewHotCheckedClickListener.create(view1, view2, view3, listener, popup);

        view1.setSelected(type == 0);
        view2.setSelected(type == 1);
        view3.setSelected(type == 2);

        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view3.setOnClickListener(onClickListener);
        return popup;
    }

    static void onSortNewHotCheckedClick(View view1, View view2, View view3, SortSelectListener listener, DropdownPopup popup, View v) {
        view1.setSelected(false);
        view2.setSelected(false);
        view3.setSelected(false);
        switch (v.getId()) {
            case R.id.dc_default:
                if (listener != null) {
                    listener.select(0);
                }
                v.setSelected(true);
                break;
            case R.id.dc_hot:
                if (listener != null) {
                    listener.select(1);
                }
                v.setSelected(true);
                break;
            case R.id.dc_new:
                if (listener != null) {
                    listener.select(2);
                }
                v.setSelected(true);
                break;
        }
        popup.dismiss();
    }

    /**
     * Index 2 is price ascending (view4) and 3 is price descending (view3), so those two are
     * passed and preselected in that order rather than lookup order; for example, type 3 selects
     * dc_price_descending.
     */
    public static DropdownPopup createSortProduct(Activity activity,final SortSelectListener listener,int type){
        final DropdownPopup popup = create(activity,R.layout.pop_sort_product);
        final View view1 = popup.getContentView().findViewById(R.id.dc_default);
        final View view2 = popup.getContentView().findViewById(R.id.dc_hot);
        final View view3 = popup.getContentView().findViewById(R.id.dc_price_descending);
        final View view4 = popup.getContentView().findViewById(R.id.dc_price_ascending);

        View.OnClickListener onClickListener = SortProductClickListener.create(view1, view2, view4, view3, listener, popup);

        view1.setSelected(type==0);
        view2.setSelected(type==1);
        view4.setSelected(type==2);
        view3.setSelected(type==3);
        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view4.setOnClickListener(onClickListener);
        view3.setOnClickListener(onClickListener);
        return popup;
    }

    /**
     * Parameters arrive as default, hot, price ascending, price descending. All four are cleared
     * before the tapped one is selected, and ascending reports 2 and descending 3, matching
     * createSortProduct.
     */
    static void onSortProductClick(View view1, View view2, View view3, View view4, SortSelectListener listener, DropdownPopup popup, View v) {
        view1.setSelected(false);
        view2.setSelected(false);
        view3.setSelected(false);
        view4.setSelected(false);
        switch (v.getId()) {
            case R.id.dc_default:
                if (listener != null) {
                    listener.select(0);
                }
                v.setSelected(true);
                break;
            case R.id.dc_hot:
                if (listener != null) {
                    listener.select(1);
                }
                v.setSelected(true);
                break;
            case R.id.dc_price_ascending:
                if (listener != null) {
                    listener.select(2);
                }
                v.setSelected(true);
                break;
            case R.id.dc_price_descending:
                if (listener != null) {
                    listener.select(3);
                }
                v.setSelected(true);
                break;
        }
        popup.dismiss();
    }

    /**
     * Receives 0 for default, 1 for hot, then 2 for new or price ascending and 3 for price
     * descending, depending on the popup; it is called before the popup is dismissed.
     */
    public interface SortSelectListener {
        void select(int type);
    }
}
