/*
 * A profile-page header with shortcuts to carts, orders, credit points and friend invitations. The
 * constructors inflate the layout, let ButterKnife fill the event-name strings, and register
 * onClick on four items. Each click first records an event through PageTracker and then navigates:
 * to native pages through Navigator or Router, or to web pages through Router.browser. The invite
 * item shows a ProfileMenu overlay when no user info is stored, and passes it the listener given
 * to setOnTipLoginItemClick.
 */
package com.evsato.android.module.homepage.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.user.view.ProfileMenu;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.util.PageTracker;

public class ProfileHeaderView extends FrameLayout implements View.OnClickListener {


    /**
     * These event names are passed to PageTracker by trackEvent. The generated binder fills them
     * in from the matching string resources.
     */
    @BindString(R.string.td_me_event_shop_car)
    String event_shop_car;
    @BindString(R.string.td_me_event_order)
    String event_order;
    @BindString(R.string.td_me_event_points)
    String event_points;
    @BindString(R.string.td_me_event_invite)
    String event_inivte;
    @BindString(R.string.td_me_event_avatar)
    String event_avater;

    private FrameLayout creditPointItem;
    private ProfileMenu tipLoginView;
    private ProfileMenu.OnMenuItemClickListener tipLoginListener;

    public ProfileHeaderView(Context context) {
        super(context);
        initView();
    }

    public ProfileHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProfileHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.fragment_profile_header, this);
        // Only the strings are bound here; the clickable items below are looked up by hand with
        // findViewById.
        ButterKnife.bind(this);
        creditPointItem = (FrameLayout) findViewById(R.id.my_credit_point_item);
        creditPointItem.setOnClickListener(this);
        findViewById(R.id.invite_friend_item).setOnClickListener(this);
        findViewById(R.id.my_order).setOnClickListener(this);
        findViewById(R.id.my_cards).setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.my_cards:
                trackEvent(event_shop_car);
                // Carts and orders open the same Navigator method, and differ only by the int
                // argument: 2 here, 1 for orders.
                Navigator.openProfileOrderCarts(getContext(), 2);
                break;
            case R.id.my_order:
                trackEvent(event_order);
                Navigator.openProfileOrderCarts(getContext(), 1);
                break;
            case R.id.my_credit_point_item:
                trackEvent(event_points);//统计事件
                Router.browser(getContext(),
                        "http://www.shop.example/credit/gifts_v2?right_item_title=记录&right_item_callback=lwsApp.goCreditRecord()");
                break;
            case R.id.invite_friend_item:
                trackEvent(event_inivte);//统计事件
                // With no stored user info, a ProfileMenu overlay is added to the window's decor
                // view. The cast needs this view to be built with an Activity context. The overlay
                // receives whatever listener tipLoginListener holds at tap time, which is null if
                // none was set.
                if (ConfigStore.getInstance(getContext()).getUserInfo() == null) {
                    tipLoginView = new ProfileMenu(getContext());
                    tipLoginView.show((ViewGroup) ((Activity) getContext()).getWindow().getDecorView());
                    tipLoginView.setOnItemClickListener(tipLoginListener);
                } else {
                    Router.browser(getContext(), "http://www.shop.example/credit/my_invitation");
                }
                break;
            case R.id.avatar:
                trackEvent(event_avater);
                // Logged-in users open the user-information page, and everyone else is sent to
                // login.
                if (ConfigStore.getInstance(getContext()).isLoggedIn())
                    Router.page(getContext(), RouterTable.PAGE_TYPE_USER_INFORMATION);
                else
                    Navigator.openLogin(getContext());
                break;
        }


    }



    public void setOnTipLoginItemClick(ProfileMenu.OnMenuItemClickListener listener) {
        tipLoginListener = listener;
    }

    public ProfileMenu.OnMenuItemClickListener getOnTipLoginItemClickListener() {
        return tipLoginListener;
    }

    public void setUserInfo(User userInfo){
    }


    /**
     * Only the event name is reported; the two remaining PageTracker arguments are passed as null.
     */
    void trackEvent(final String eventName) {
        PageTracker.onEvent(getContext(), eventName, null, null);
    }
}
