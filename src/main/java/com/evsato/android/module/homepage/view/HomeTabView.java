/*
 * A bottom tab bar that drives a ViewPager and shows an unread-message badge. Every constructor
 * inflates widget_tab, looks up the icons and badge, and registers this view as the click listener
 * of the three tab containers. Taps do nothing until setViewPager supplies a pager. After that, a
 * tapped tab jumps the pager to its page without animation and swaps the icons so only that tab
 * shows its selected drawable. The badge is updated separately through setUnreadMessageCounter.
 */
package com.evsato.android.module.homepage.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mglife.android.R;

public class HomeTabView extends LinearLayout implements View.OnClickListener {
    /**
     * These are the pager positions that the home, discovery and personal tabs select.
     */
    private final int TAB_HOME = 0;
    private final int TAB_DISCOVERY = 1;
    private final int TAB_PERSONAL = 2;


    private ImageView homeIcon;
    private ImageView discoveryIcon;
    private ImageView personalIcon;
    private TextView messageCountView;
    private ViewPager viewPager;
    private RelativeLayout messageCountLayout;


    public HomeTabView(Context context) {
        super(context);
        initView();
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The four-argument super constructor exists only from Lollipop on, so this constructor is
     * marked for that API level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.widget_tab, this);
        homeIcon = (ImageView) findViewById(R.id.home_view);
        discoveryIcon = (ImageView) findViewById(R.id.discovery_view);
        personalIcon = (ImageView) findViewById(R.id.personal_view);
        messageCountView = (TextView) findViewById(R.id.message_count);
        messageCountLayout = (RelativeLayout) findViewById(R.id.rl_message_count);

        findViewById(R.id.home_tab).setOnClickListener(this);
        findViewById(R.id.discovery_tab).setOnClickListener(this);
        findViewById(R.id.personal_tab).setOnClickListener(this);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * A count of zero hides the badge with INVISIBLE, so the badge keeps its space in the layout.
     * Any other count shows it, capped at "99+": 150 shows "99+" and 7 shows "7".
     */
    public void setUnreadMessageCounter(int count) {
        if (count == 0) {
            messageCountLayout.setVisibility(INVISIBLE);
        } else {
            messageCountLayout.setVisibility(VISIBLE);
            String countStr = count > 99 ? 99 + "+" : String.valueOf(count);
            messageCountView.setText(countStr);
        }
    }


    @Override
    public void onClick(View view) {
        // Without a pager, the click is dropped and the icons stay as they are. This class
        // registers no page-change listener, so the icons change only through these taps.
        if (viewPager != null) {
            switch (view.getId()) {
                case R.id.home_tab:
                    viewPager.setCurrentItem(TAB_HOME, false);
                    homeIcon.setImageResource(R.drawable.icon_home_selected);
                    personalIcon.setImageResource(R.drawable.icon_personal);
                    discoveryIcon.setImageResource(R.drawable.icon_discovery);
                    break;
                case R.id.discovery_tab:
                    viewPager.setCurrentItem(TAB_DISCOVERY, false);
                    homeIcon.setImageResource(R.drawable.icon_home);
                    personalIcon.setImageResource(R.drawable.icon_personal);
                    discoveryIcon.setImageResource(R.drawable.icon_discovery_selected);
                    break;
                case R.id.personal_tab:
                    viewPager.setCurrentItem(TAB_PERSONAL, false);
                    homeIcon.setImageResource(R.drawable.icon_home);
                    personalIcon.setImageResource(R.drawable.icon_personal_selected);
                    discoveryIcon.setImageResource(R.drawable.icon_discovery);
                    break;
            }
        }
    }
}
