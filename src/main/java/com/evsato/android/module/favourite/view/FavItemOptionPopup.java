/*
 * Bottom popup of actions for a favorite item, shown over a dimmed screen. newInstance picks
 * either the edit layout, with edit and delete, or the other layout, with report. Both layouts
 * must supply share and cancel. Each button dismisses the popup and then passes the clicked view
 * to the listener.
 */
package com.evsato.android.module.favourite.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.function.view.DimPopupWindow;

import me.mglife.android.R;

public class FavItemOptionPopup extends DimPopupWindow implements View.OnClickListener {

    /**
     * Static, so all instances share it; onViewAttached reads the value set by the most recent
     * newInstance.
     */
    static boolean isEditMode;

    private OnItemClickListener listener;

    private FavItemOptionPopup(View anchorView, View contentView) {
        super(anchorView, contentView);
    }

    public static FavItemOptionPopup newInstance(Activity activity, boolean isEdit) {
        // The window's root view serves as both the anchor and the parent used to inflate the
        // layout.
        View root = activity.findViewById(android.R.id.content).getRootView();
        isEditMode = isEdit;
        View contentView = isEdit ? (LayoutInflater.from(activity).inflate(R.layout.pop_fav_presents_edit, (ViewGroup) root, false))
                : (LayoutInflater.from(activity).inflate(R.layout.popup_item_option_to_other, (ViewGroup) root, false));

        return new FavItemOptionPopup(root, contentView);
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        setDimRoot(128);

        setAnimationStyle(R.style.PullUpDownPopupAnimation);
        if (isEditMode) {
            view.findViewById(R.id.edit).setOnClickListener(this);
            view.findViewById(R.id.delete).setOnClickListener(this);
        } else
            view.findViewById(R.id.report).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void show() {
        showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The share button passes false; every other button passes true. The popup goes first,
        // so a dialog that the listener opens keeps its own dim.
        dismissWithAnimation(v.getId() != R.id.share);
        // setOnItemClick must be called before any button is clicked, since the listener is used
        // without a null check.
        listener.onItemClick(v);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
