/*
 * Home screen fragment that asks a presenter for a list of time-axis entries and builds one tabbed
 * pager page per entry. initViews injects dependencies, registers the fragment as the presenter's
 * view and requests the data. The presenter answers through showTimeAxis, which calls setupPages
 * to create the page fragments and link the tabs to the pager. A back-to-top icon is hidden on
 * each page switch and shown or hidden by Visibility events; tapping it expands the app bar and
 * refreshes the current page. setUserVisibleHint reports page start and end to two analytics
 * services, paired through statsTracked.
 */
package rec.ui.fragment.home;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.evsato.android.application.router.Router;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.event.Visibility;
import rec.helper.login.Navigator;
import rec.model.bean.home.TimeAxis;
import rec.presenter.HomePresenter;
import rec.mvp.view.TimeAxisView;
import rec.ui.adapter.TabPagerAdapter;
import rec.ui.base.fragment.BaseEventFragment;
import rec.util.Analytics;
import rec.util.PageTracker;

public class NewHomeFragment extends BaseEventFragment implements TimeAxisView {


    /**
     * View fields marked with Bind are set by NewHomeFragment$$ViewBinder.bind and nulled by its
     * unbind.
     */
    @Bind(R.id.cl)
    CoordinatorLayout cl;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.rl_back_top)
    RelativeLayout rlBackTop;
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    /**
     * Stays null until showTimeAxis delivers a non-null list; the back-to-top branch of click
     * relies on its try block for that case.
     */
    private TabPagerAdapter<HomePagerFragment> pagerAdapter;

    /**
     * Replaced on every setupPages call, so pages built in an earlier call keep the old pool.
     */
    private RecyclerView.RecycledViewPool viewPool;

    @Bind(R.id.app_bar)
    AppBarLayout appBarLayout;

    /**
     * Set by the injection in initViews rather than in a constructor, so it is null before
     * initViews runs.
     */
    HomePresenter homePresenter;

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.frg_home;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Injection must come first, because the next two lines use homePresenter.
        buildComponent(this).inject(this);
        homePresenter.setControllerView(this);
        // The pager stays empty until the presenter answers through showTimeAxis.
        homePresenter.getHomeTime();

    }

    @Override
    public void showTimeAxis(List<TimeAxis> timeAxises) {
        // A null list is ignored by setupPages, which leaves the tabs and pager as they were.
        setupPages(timeAxises);
    }

    void setupPages(List<TimeAxis> timeAxises) {
        if (timeAxises != null) {
            int pageNumber = timeAxises.size();
            // one view pool shared by the lists of all pages
            viewPool = new RecyclerView.RecycledViewPool();
            List<HomePagerFragment> fragments = new ArrayList<>();
            List<String> tabTitles = new ArrayList<>();
            // With three entries, pages 0, 1 and 2 are built; each HomePagerFragment gets its
            // index, and each tab title comes from that entry's getName.
            for (int i = 0; i < pageNumber; i++) {
                TimeAxis timeAxis = timeAxises.get(i);
                tabTitles.add(timeAxis.getName());
                HomePagerFragment fragment = HomePagerFragment.newInstance(i);
                fragment.setViewPool(viewPool);
                fragments.add(fragment);
            }
            // The child fragment manager ties the page fragments to this fragment's lifecycle.
            pagerAdapter = new TabPagerAdapter<>(getChildFragmentManager(), fragments);
            pagerAdapter.setTabTitles(tabTitles);
            pager.setAdapter(pagerAdapter);
            // A limit equal to the page count keeps every page alive once it is built. For
            // example, 5 pages gives a limit of 5, so switching tabs never recreates them.
            pager.setOffscreenPageLimit(pageNumber);
            // TabLayout takes its tab labels from the adapter set just before, which is why the
            // titles are set first.
            tabLayout.setupWithViewPager(pager);
            ivBackTop.setVisibility(View.GONE);
            // Each setupPages call adds another listener; every listener only hides the
            // back-to-top icon on a page switch.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {

                }

                @Override
                public void onPageSelected(int pos) {
                    // The icon is hidden on every page switch; only a later Visibility event shows
                    // it again.
                    ivBackTop.setVisibility(View.GONE);
                }

                @Override
                public void onPageScrollStateChanged(int pos) {
                }
            });
        }
    }

    @OnClick({R.id.rl_back_top, R.id.iv_back_top, R.id.tv_sign, R.id.iv_search,})
    void click(View v) {
        // Shared handler for the four clicks the ViewBinder forwards; the view id picks the
        // action.
        switch (v.getId()) {
            case R.id.rl_back_top:
            case R.id.iv_back_top:
                try {
                    // The app bar expands with animation before the current page reloads. If
                    // pagerAdapter is still null, the NullPointerException is caught and printed,
                    // and the icon stays as it was.
                    appBarLayout.setExpanded(true, true);
                    ((HomePagerFragment) pagerAdapter.getItem(pager.getCurrentItem())).refreshData();
                    ivBackTop.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_sign:
                // Check-in is recorded with both analytics helpers, then the sign page opens in
                // the in-app browser.
                Analytics.onEvent("首页签到", null);
                PageTracker.trackEvent(getActivity(), event_check_in, null, null);
                Router.browser(getActivity(), "http://www.shop.example/credit/sign_v2?right_item_title=更多日签&right_item_callback=lwsApp.goSignShare()", true);
                break;
            case R.id.iv_search:
                // The search screen opens first, and the event is recorded with both helpers
                // afterwards.
                Navigator.openSearch(getActivity());
                PageTracker.trackEvent(getActivity(), event_search, null, null);
                Analytics.onEvent("首页搜索", null);
                break;
        }
    }

    /**
     * Filled from td_page_name_home when the view is bound; PageTracker uses it as the page name.
     */
    @BindString(R.string.td_page_name_home)
    String pageName;

    /**
     * True between a reported page start and its matching end, so an end is only sent after a
     * start.
     */
    boolean statsTracked = false;

    /**
     * Runs on the main thread because it changes a view. Any visibility other than VISIBLE,
     * including INVISIBLE, maps to GONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackTopEvent(Visibility visibility) {
        ivBackTop.setVisibility(visibility.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that onCreate has run; a pager may deliver visibility hints before that, and those
        // hints are ignored.
        created = true;
    }

    protected boolean created = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // page statistics are only reported once the fragment is set up
        if (created) {
            // A start is reported on every visible hint, even when one is already open. An end is
            // sent only when statsTracked is set, and the flag is then cleared.
            if (isVisibleToUser) {
                statsTracked = true;
                PageTracker.onPageStart(getActivity(), pageName);
                MobclickAgent.onPageStart("首页");
            } else {
                if (statsTracked) {
                    PageTracker.onPageEnd(getActivity(), pageName);
                    MobclickAgent.onPageEnd("首页");
                    statsTracked = false;
                }
            }
        }
    }

    /**
     * Event names for PageTracker, read from resources by the ViewBinder.
     */
    @BindString(R.string.td_home_page_event_check_in)
    String event_check_in;

    @BindString(R.string.td_home_page_event_search)
    String event_search;
}
