/*
 * Hosts one settings row: it inflates a fixed layout into itself and fills the icon, title, title
 * size and bottom divider from the SettingActionView styled attributes. A display-mode attribute
 * chooses which right-hand extras start visible: an arrow, a message, a switch image, or an arrow
 * and a message together. After construction, callers change the title, message, message colour,
 * arrow and divider through the setters. The switch image's selected state follows this view's own
 * selected state.
 */
package com.evsato.android.module.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.component.view.task.SwitchDrawable;

import me.mglife.android.R;

/**
 * Setting 的按键行为组件。
 */
public class SettingActionView extends FrameLayout {

    /**
     * These are assigned once in the constructor from the inflated layout, and every setter below
     * relies on them being non-null.
     */
    private TextView titleView;
    private TextView extraMessageView;
    private ImageView extraSwitchView;
    private View bottomLineView;

    public SettingActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be attached before any findViewById call, because all the child views
        // come from it.
        inflate(getContext(), R.layout.setting_action_view, this);
        ImageView icon = (ImageView) findViewById(com.evsato.android.module.R.id.icon);
        titleView = (TextView) findViewById(com.evsato.android.module.R.id.title);
        extraMessageView = (TextView) findViewById(R.id.extra_message);
        extraSwitchView = (ImageView) findViewById(R.id.extra_switch);
        bottomLineView = findViewById(R.id.bottom_line);

        // Attributes are read by index into the SettingActionView styleable. Both the default
        // style attribute and the default style resource are 0, so only the XML attributes and the
        // theme supply values.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable
                .SettingActionView, 0, 0);
        try {
            // 属性下标：0 标题，1 图标，2 底线是否显示，3 标题字号，4 右侧显示模式
            icon.setImageResource(typedArray.getResourceId(1,
                    android.R.color.transparent));
            titleView.setText(typedArray.getString(0));
            // Without a size attribute the title falls back to 16sp; the value is read in pixels and
            // applied as a pixel size.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(3,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                            getResources().getDisplayMetrics())));
            // The divider is shown unless the attribute is explicitly false.
            bottomLineView.setVisibility(typedArray.getBoolean(2, true) ? VISIBLE : GONE);
            // The value 0, and any value not listed here, leaves every extra in its layout-default
            // state. For example, mode 4 shows both the arrow container (extra_action) and the
            // message.
            switch (typedArray.getInt(4, 0)) {
                case 1:
                    findViewById(R.id.extra_action).setVisibility(VISIBLE);
                    break;
                case 2:
                    extraMessageView.setVisibility(VISIBLE);
                    break;
                case 3:
                    extraSwitchView.setImageDrawable(new SwitchDrawable(getContext()));
                    extraSwitchView.setVisibility(VISIBLE);
                    break;
                case 4:
                    findViewById(R.id.extra_action).setVisibility(VISIBLE);
                    extraMessageView.setVisibility(VISIBLE);
                    break;
                case 0:
                default:
                    break;
            }
        } finally {
            // The recycle call is in finally so that the TypedArray is returned even when one of
            // the setters above throws.
            typedArray.recycle();
        }
    }

    public void setExtraMessage(String message) {
        extraMessageView.setText(message);
    }

    public void setExtraMessageViewColor(int color) {
        extraMessageView.setTextColor(color);
    }

    /**
     * This replaces the title text, not the right-hand extra message.
     */
    public void setMessage(String message) {
        titleView.setText(message);
    }

    /**
     * 设置右箭头是否显示
     */
    public void setRightArrowVisibility(int visibility) {
        findViewById(R.id.extra_action).setVisibility(visibility);
    }

    /**
     * Returns whatever the message view currently shows, including text set by setExtraMessage.
     */
    public String getExtraMessage() {
        return extraMessageView.getText().toString();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Copies the resulting selected state to the switch image, so the switch created in mode 3
        // is drawn as on or off together with the row.
        extraSwitchView.setSelected(isSelected());
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLineView.setVisibility(visible ? VISIBLE : GONE);
    }

}
