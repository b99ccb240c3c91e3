/*
 * Drop-down popup menus for choosing a sort order, anchored to a view and sized to their content.
 * create() builds the shared frame and the constructor inflates a specific option layout into it.
 * The two factory methods wire the option rows so that one stays selected and report the chosen
 * index to a SortListener. Options sit at even child positions of their container, so child
 * position 2k stands for sort type k.
 */
package com.evsato.android.module.function.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.mglife.android.R;

import rec.ui.view.AnchoredPopupWindow;

public class SortDropdownMenu extends AnchoredPopupWindow {

    /**
     * The window's root view is the popup's anchor, and the frame layout gets no parent until the
     * popup shows it.
     */
    public static SortDropdownMenu create(Activity activity, int contentLayout) {
        View root = activity.findViewById(android.R.id.content).getRootView();
        ViewGroup content = (ViewGroup) View.inflate(activity, R.layout.dialog_dropdown_menu, null);

        return new SortDropdownMenu(root, content, contentLayout);
    }

    private SortDropdownMenu(View anchor, ViewGroup root, int contentLayout) {
        super(anchor, root);
        // The option layout is attached directly into the frame, so it is measured and shown as
        // part of the content view.
        LayoutInflater.from(getContext()).inflate(contentLayout, root);

        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measuring with UNSPECIFIED in both directions gives the content's natural size, which
        // becomes the popup's fixed width and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setWidth(root.getMeasuredWidth());
        setHeight(root.getMeasuredHeight());
        root.requestLayout();
        setAnimationStyle(R.style.FadeInOutPopupAnimation);
    }

    /**
     * Positions the menu under the anchor; both offsets come from dimension resources, and the
     * vertical one is negated.
     */
    public void showBelow(View anchor) {
        showRelativeTo(anchor, 0.5F, 1.0F, 0, 0, -1.0F, 0.0F, getResources().getDimensionPixelSize(R.dimen.dropdown_background_anchor_x_offset), -getResources().getDimensionPixelSize(R.dimen.dropdown_background_anchor_y_offset));
    }

    public static SortDropdownMenu createProductSortMenu(Activity activity, final SortListener listener, int defaultSelected) {
        final SortDropdownMenu menu = create(activity, R.layout.dropdown_sort_product);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap on an unselected option calls the listener. For example, tapping the
                // child at position 4 selects it, reports sort type 2 and deselects its siblings.
                ViewGroup container = (ViewGroup) v.getParent();
                for (int i = 0; i != container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    if (child == v) {
                        if (!child.isSelected()) {
                            child.setSelected(true);
                            listener.onSortSelected(i / 2);
                        }
                    } else {
                        child.setSelected(false);
                    }

                    menu.dismiss();
                }
            }
        };
        menu.getContentView().findViewById(R.id.sort_none).setOnClickListener(clickListener);
        menu.getContentView().findViewById(R.id.sort_ranking).setOnClickListener(clickListener);
        menu.getContentView().findViewById(R.id.sort_price_ascending).setOnClickListener(clickListener);
        menu.getContentView().findViewById(R.id.sort_price_descending).setOnClickListener(clickListener);

        ViewGroup container = (ViewGroup) menu.getContentView().findViewById(R.id.sort_none).getParent();
        // The inverse of the i / 2 mapping: defaultSelected 1 selects the child at position 2.
        container.getChildAt(defaultSelected * 2).setSelected(true);

        return menu;
    }

    /**
     * Same behaviour as the product menu, but only the sort_none and sort_ranking options get the
     * click listener, so only sort types 0 and 1 can be reported.
     */
    public static SortDropdownMenu createPostSortMenu(Activity activity, final SortListener listener, int defaultSelected) {
        final SortDropdownMenu menu = create(activity, R.layout.dropdown_sort_post);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup container = (ViewGroup) v.getParent();
                for (int i = 0; i != container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    if (child == v) {
                        if (!child.isSelected()) {
                            child.setSelected(true);
                            listener.onSortSelected(i / 2);
                        }
                    } else {
                        child.setSelected(false);
                    }

                    menu.dismiss();
                }
            }
        };
        menu.getContentView().findViewById(R.id.sort_none).setOnClickListener(clickListener);
        menu.getContentView().findViewById(R.id.sort_ranking).setOnClickListener(clickListener);

        ViewGroup container = (ViewGroup) menu.getContentView().findViewById(R.id.sort_none).getParent();
        container.getChildAt(defaultSelected * 2).setSelected(true);

        return menu;
    }

    /**
     * sortType is the option's child position halved, counting from 0 for sort_none.
     */
    public interface SortListener {
        void onSortSelected(int sortType);
    }
}
