package com.evsato.android.module.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mglife.android.R;

/**
 * Bottom menu laid over a window: a title and three items (tv_item_first, tv_item_second,
 * tv_item_third). A tap on an item reports its id and closes the menu; a tap outside closes it.
 */
public class ProfileMenu extends FrameLayout implements View.OnClickListener {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int viewId);
    }

    private final TextView titleView;
    private final TextView[] itemViews;
    private OnMenuItemClickListener listener;

    public ProfileMenu(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(this);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        titleView = createRow(panel, View.NO_ID, context.getString(R.string.login_to_enjoy_more_functions));
        titleView.setTextColor(getResources().getColor(R.color.middle_title_font_D));
        itemViews = new TextView[]{
                createRow(panel, R.id.tv_item_first, context.getString(R.string.invite_friends)),
                createRow(panel, R.id.tv_item_second, "积分规则"),
                createRow(panel, R.id.tv_item_third, "分享应用")};
        for (TextView item : itemViews) {
            item.setOnClickListener(this);
        }
    }

    private TextView createRow(LinearLayout panel, int id, String text) {
        TextView row = new TextView(getContext());
        row.setId(id);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(getResources().getColor(R.color.font_major));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        panel.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void attachTo(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show(ViewGroup parent) {
        attachTo(parent);
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setItemTexts(String first, String second, String third) {
        itemViews[0].setText(first);
        itemViews[1].setText(second);
        itemViews[2].setText(third);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v != this && listener != null) {
            listener.onMenuItemClick(v.getId());
        }
    }
}
