/*
 * Profile screen fragment that shows the current user's avatar and name, an unread-message badge,
 * and a pager of three child pages linked to a tab view. initViews registers the fragment with
 * EventBus, injects the presenter and builds the pager. onViewCreated shows the locally stored
 * user at once, and each visible hint reports a page start and asks the presenter for fresh user
 * info. User changes arrive as Message2 events and are written to ConfigStore before they are
 * shown. A logout event clears the store, the header and the badge, then logs out of the Ali trade
 * service. onDestroy removes the EventBus registration.
 */
package rec.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginService;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.bean.AppShare;
import com.evsato.android.module.homepage.view.ProfileHeaderView;
import com.evsato.android.module.user.view.ProfileMenu;
import com.evsato.android.module.user.view.ProfileTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.helper.login.Navigator;
import rec.presenter.UserInfoPresenter;
import rec.mvp.view.UserInfoView;
import rec.ui.adapter.FragmentListAdapter;
import rec.ui.base.fragment.BaseFragment;
import rec.util.ImageLoader;
import rec.util.PageTracker;

/**
 * The profile fragment.
 * <p/>
 * Shows the user header and a tab pager of the user's list, fav/collect and strategy pages.
 */
public class ProfileFragment extends BaseFragment implements ProfileMenu.OnMenuItemClickListener, UserInfoView {
    /**
     * View fields marked with Bind are set by ProfileFragment$$ViewBinder.bind and nulled by its
     * unbind.
     */
    @Bind(R.id.profile_header)
    ProfileHeaderView mProfileHeaderView;

    @Bind(R.id.profile_tab_view)
    ProfileTabView profileTabView;

    @Bind(R.id.fav_pager)
    ViewPager mFavPager;

    @Bind(R.id.rl_message_count)
    RelativeLayout mMassageCountView;

    @Bind(R.id.avatar)
    ImageView mAvatarView;

    @Bind(R.id.tv_username)
    TextView mUsernameView;

    @Bind(R.id.message_count)
    TextView mMassageCountText;

    /**
     * Created by share on first use and reused after that, so dismissShare does nothing until the
     * first share.
     */
    private ShareManager shareHelper;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration lets onUserEvent receive Message2 events; it is removed in onDestroy.
        EventBus.getDefault().register(this);
        // Injection supplies profilePresenter, which the next line needs.
        buildComponent(this).inject(this);
        profilePresenter.setControllerView(this);
        setupViews();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_profile;
    }

    void setupViews() {
        // Clicks on the header's login-tip menu come back to onMenuItemClick.
        mProfileHeaderView.setOnTipLoginItemClick(this);
        fragments = new ArrayList<>();
        fragments.add(UserListFragment.getInstance());
        fragments.add(UserFavCollectFragment.getInstance());
        fragments.add(UserStrategyFragment.getInstance());
        profilePagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        profilePagerAdapter.setFragments(fragments);
        // With three pages, a limit of 2 keeps every page alive from any position. For example,
        // from page 0, pages 1 and 2 are both kept.
        mFavPager.setOffscreenPageLimit(2);
        mFavPager.setAdapter(profilePagerAdapter);
        profileTabView.setViewPager(mFavPager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the stored user without waiting for the network; applyUser writes the same value
        // back to ConfigStore.
        applyUser(ConfigStore.getInstance(getActivity()).getUserInfo());
    }

    /**
     * get up to date user info
     */
    void refreshUserInfo() {
        // Called on every visible hint, so the user info is requested each time the page is shown.
        profilePresenter.getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message2 msg) {
        // Codes 3, 4 and 20 carry a User in getMsg, which is stored and shown; code 21 logs out;
        // any other code is ignored.
        switch (msg.getWhat()) {
            case 3:
            case 4:
            case 20:
                applyUser((User) msg.getMsg());
                break;
            case 21:
                logout3();
                break;
        }
    }


    FragmentListAdapter profilePagerAdapter;

    List<Fragment> fragments;

    @Override
    public void onMenuItemClick(int itemId) {
        // The first and second items open web pages, the second through the router's browser page
        // with the address passed as url. The third shares the app, and any other id is ignored.
        switch (itemId) {
            case R.id.tv_item_first:
                Router.browser(getActivity(), "http://www.shop.example/credit/my_invitation");
                break;
            case R.id.tv_item_second:
                HashMap<String, String> params = new HashMap<>();
                params.put("url", "http://www.shop.example/credit/rules_v2");
                Router.page(getActivity(), RouterTable.PAGE_BROWSER, false, params);
                break;
            case R.id.tv_item_third:
                share();
                break;
        }
    }

    private void share() {
        if (shareHelper == null) {
            shareHelper = new ShareManager();
        }
        shareHelper.share(getActivity(), new AppShare(getActivity()), null);
    }

    /**
     * Hides the share loading indicator; it does nothing while no share has been started.
     */
    public void dismissShare() {
        if (shareHelper != null) {
            shareHelper.dismissLoading();
        }
    }

    /**
     * Stores the user and shows its avatar and name.
     *
     * @param user the user, or null when logged out
     */

    private void applyUser(User user) {
        // The store is written first, so ConfigStore and the header show the same user. A null
        // user clears the store and shows the logged-out state.
        ConfigStore.getInstance(getActivity()).setUserInfo(user);
        setUserInfo(user);
    }

    /**
     * Clears the local user and logs out of the Ali trade service as well.
     */
    private void logout3() {
        // Local state is cleared before the Ali logout call; both callbacks are empty, so its
        // result has no effect here.
        ConfigStore.getInstance(getActivity()).setUserInfo(null);
        setUserInfo(null);
        setUnreadMessageCounter(0);
        AliTradeSDK.getService(AliTradeLoginService.class).logout(getActivity(), new LogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Zero hides the badge with INVISIBLE, which keeps its space. Counts above 99 are capped, so
     * 150 shows 99+ and 42 shows 42, while a negative count shows as its own number. Nothing
     * happens once the views are unbound.
     */
    public void setUnreadMessageCounter(int unreadMessageCounter) {
        if (mMassageCountView != null) {
            if (unreadMessageCounter == 0) {
                mMassageCountView.setVisibility(View.INVISIBLE);
            } else {
                mMassageCountView.setVisibility(View.VISIBLE);
                mMassageCountText.setText(unreadMessageCounter > 99 ? "99+" : String.valueOf(unreadMessageCounter));
            }
        }
    }

    /**
     * A null user shows the default avatar and the not-logged-in text; otherwise the avatar URL
     * and nickname are shown.
     */
    @Override
    public void setUserInfo(User user) {
        if (user != null) {
            ImageLoader.loadUrl(mAvatarView, user.getAvatarUrl());
            mUsernameView.setText(user.getNickname());
        } else {
            ImageLoader.loadRes(mAvatarView, R.drawable.ig_profile_photo_default);
            mUsernameView.setText(R.string.not_login);
        }
    }

    /**
     * Set by the injection in initViews, so it is null before initViews runs.
     */
    UserInfoPresenter profilePresenter;

    /**
     * Page name that PageTracker receives at page start and end.
     */
    @BindString(R.string.td_page_me)
    String pageName;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike the home fragment, there is no created check. Each visible hint reports a start
        // and refreshes the user, while an end is sent only after a start.
        if (isVisibleToUser) {
            statsTracked = true;
            PageTracker.onPageStart(getActivity(), pageName);
            refreshUserInfo();
        } else {
            if (statsTracked) {
                PageTracker.onPageEnd(getActivity(), pageName);
                statsTracked = false;

            }
        }
    }

    /**
     * True between a reported page start and its end, so an end is never sent without a start.
     */
    boolean statsTracked = false;

    @OnClick({R.id.setting, R.id.message, R.id.avatar})
    void onClick(View v) {
        // Avatar and message open their page only when the user is logged in and otherwise open
        // login. Settings opens either way. Tapping message hides the badge before navigating.
        switch (v.getId()) {
            case R.id.avatar:
                trackEvent(event_avater);
                if (ConfigStore.getInstance(getContext()).isLoggedIn()) {
                    Navigator.openMyInfo(getActivity());
                } else {
                    Navigator.openLogin(getActivity());
                }
                break;
            case R.id.message:
                trackEvent(event_msg);
                mMassageCountView.setVisibility(View.INVISIBLE);
                if (ConfigStore.getInstance(getContext()).isLoggedIn()) {
                    Navigator.openNewsCentre(getActivity());
                } else {
                    Navigator.openLogin(getActivity());
                }
                break;
            case R.id.setting:
                trackEvent(event_setting);
                Navigator.openSettings(getActivity());
                break;
        }
    }

    /**
     * Sends the event name to PageTracker without extra parameters.
     */
    void trackEvent(String event) {
        PageTracker.trackEvent(getActivity(), event, null, null);
    }

    /**
     * Event names filled from resources by the ViewBinder and passed to trackEvent.
     */
    @BindString(R.string.td_me_event_avatar)
    String event_avater;

    @BindString(R.string.td_me_event_msg)
    String event_msg;
    @BindString(R.string.td_me_event_setting)
    String event_setting;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no further Message2 events reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
