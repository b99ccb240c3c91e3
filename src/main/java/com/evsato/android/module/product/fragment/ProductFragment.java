/*
 * Lays out one product's detail page: a ProductScrollView holding a header, a tab strip and a
 * ProductViewPager, plus a footer and a comment button. itemInfo comes from newInstance or, after
 * recreation, from the saved state. onCreateView binds the strings, finds the views, fills them
 * from itemInfo and then wires the listeners. Scroll callbacks and one-shot layout listeners pass
 * measured heights and inner scroll events to the scroll view and pager. The comment button posts
 * comments through ItemsRequest and fades in with scrolling, and an EventBus event with what 11
 * updates the comment count.
 */
package com.evsato.android.module.product.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.app.Message2;
import com.evsato.android.base.fragment.BaseFragment;
import com.evsato.android.component.view.generic.ObservableScroller;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ItemInfo;
import com.evsato.android.module.function.network.request.ItemsRequest;
import com.evsato.android.module.function.view.CommentInputPopup;
import com.evsato.android.module.function.webview.view.ObservableWebView;
import com.evsato.android.module.product.view.CommentEditorDialog;
import com.evsato.android.module.product.view.IndicatorTwo;
import com.evsato.android.module.product.view.ProductFooterView;
import com.evsato.android.module.product.view.ProductHeaderView;
import com.evsato.android.module.product.view.ProductScrollView;
import com.evsato.android.module.product.view.ProductViewPager;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rec.util.Analytics;
import rec.util.PageTracker;

public class ProductFragment extends BaseFragment {

    /**
     * setupViews dereferences this field, so the fragment must be created through newInstance or
     * restored from saved state.
     */
    private ItemInfo itemInfo;
    @BindString(R.string.td_product_detail_event_look_comment) String event_look_comment;
    @BindString(R.string.td_product_detail_event_comment) String event_comment;
    @BindString(R.string.td_product_detail_event_share) String event_share;
    @BindString(R.string.td_desc_product_id) String des_productId;
    @BindString(R.string.td_desc_product_name) String des_productName;
    private ProductScrollView scrollView;
    private ProductViewPager viewPager;
    private ProductHeaderView headerView;
    private IndicatorTwo tabView;
    private ProductFooterView footerView;
    private View commentButton;

    /**
     * Stores the item in a field rather than in arguments; onSaveInstanceState keeps it under
     * "product" so a recreated fragment can read it back.
     */
    public static ProductFragment newInstance(ItemInfo itemInfo) {
        ProductFragment fragment = new ProductFragment();
        fragment.itemInfo = itemInfo;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            itemInfo = savedInstanceState.getParcelable("product");
        }
        // Inflated with a null root, so the container's layout params are not applied to the
        // layout's root.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product, null);
        ButterKnife.bind(this, view);
        // The order matters: bindViews must run before setupViews and setupListeners, because both
        // use the views it finds.
        bindViews(view);
        setupViews();
        setupListeners();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreateView reads this "product" entry back when savedInstanceState is non-null.
        outState.putParcelable("product", itemInfo);
    }

    private void bindViews(View view) {
        // This id comes from the com.evsato.android.module R class, unlike the other ids, which
        // come from the app's R.
        scrollView = (ProductScrollView) view.findViewById(com.evsato.android.module.R.id.scrollView);
        viewPager = (ProductViewPager) view.findViewById(R.id.viewpager);
        headerView = (ProductHeaderView) view.findViewById(R.id.headerView);
        tabView = (IndicatorTwo) view.findViewById(R.id.tabView);
        footerView = (ProductFooterView) view.findViewById(R.id.footerView);
        commentButton = view.findViewById(R.id.product_action_comment);
    }

    private void setupViews() {
        headerView.bindItem(itemInfo);
        // Sets the initial count; later updates arrive through onEventMainThread.
        tabView.setCommentCountText(itemInfo.getComments_count());
        viewPager.setup(getChildFragmentManager(), itemInfo);
        footerView.bindItem(itemInfo);
    }

    private void setupListeners() {
        // The pager itself is the scroll view's listener, so outer scrolling is forwarded to it.
        scrollView.setListener(viewPager);
        tabView.setViewPager(viewPager);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(event_comment, itemInfo.getId(), itemInfo.getName());
                // The handler supplies the submit request and the follow-up refresh for the
                // comment editor.
                CommentEditorDialog editorDialog = CommentEditorDialog.create(getActivity(), new ProductCommentListFragment.PopupDismissHandler() {

                    @Override
                    public String getCommentPrefix() {
                        return null;
                    }

                    @Override
                    public void submitComment(String content, CommentInputPopup.CommentPostCallback callback) {
                        callback.setFlag(0);
                        // 发送请求，提交评论
                        ItemsRequest itemsRequest = ServiceFactory.createService(getActivity(), ItemsRequest.class);
                        // The editor's callback is passed straight to the request, so the editor
                        // receives the server's response.
                        itemsRequest.requestSendComment(itemInfo.getId(), content, callback);
                    }

                    @Override
                    public void onCommentPosted() {
                        // Reloads the comments in the pager once a post succeeds.
                        viewPager.refreshComments();
                    }
                });
                editorDialog.showWithKeyboard();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int state) {
                // onPageSelected receives the newly selected page position, so the look-comment
                // event is logged each time page 1 is selected.
                if (state == 1) {
                    trackEvent(event_look_comment, itemInfo.getId(), itemInfo.getName());
                }
                // The comment button is visible only on page 1.
                commentButton.setVisibility(viewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
            }
        });
        scrollView.setOnScrollChangeListener(new ProductScrollView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
                // fade the comment button in over 200px past the scroll border
                int threshold = 200;
                // Example: with a header of 800, a tab strip of 100 and a scroll view of 600, the
                // border is 800+100-600+200 = 500; newY 550 gives diffY 50 and alpha 0.25, newY of
                // 500 or less gives 0, and 700 or more gives 1.
                int scrollBorder = headerView.getHeight() + tabView.getHeight() - scrollView.getHeight() + threshold;
                int diffY = newY - scrollBorder;
                float alpha = diffY <= 0 ? 0 : diffY >= threshold ? 1: (diffY / (float) threshold);
                commentButton.setAlpha(alpha);
            }
        });
        setupLayoutListeners();
    }

    private void setupLayoutListeners() {
        // Each listener here waits for the first layout in which its view has a non-zero size,
        // then removes itself, so its work runs once.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewPager.getHeight() > 0 && viewPager.getWidth() > 0) {
                    // Before API 16 the removal method was removeGlobalOnLayoutListener; the
                    // branch picks the name available on the device.
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Both the web view and the recycler view must exist inside the pager by its
                    // first sized layout, because they are cast and used without a null check.
                    ObservableWebView webView = (ObservableWebView) viewPager.findViewById(R.id.webView);
                    webView.setOnScrollChangedListener(new ObservableScroller.ScrollChangedListener() {
                        @Override
                        public void onScrolled(int scrollX, int scrollY) {
                            // Each inner web scroll notifies the outer scroll view.
                            scrollView.onInnerScrolled();
                        }
                    });
                    RecyclerView recyclerView = (RecyclerView) viewPager.findViewById(R.id.recyclerView);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // The recycler notifies the outer scroll view only when scrolling
                            // stops, not on every scrolled step.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                scrollView.onInnerScrolled();
                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
                }
            }
        });
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (headerView.getHeight() > 0 && headerView.getWidth() > 0) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Page height equals the scroll view's height minus the tab strip's, for
                    // example 600 - 100 = 500.
                    viewPager.setPageHeight(scrollView.getHeight() - tabView.getHeight());
                    scrollView.setHeaderView(headerView.getHeight());
                }
            }
        });
        tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tabView.getHeight() > 0 && tabView.getWidth() > 0) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tabView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Gives the scroll view the measured tab strip height once it is known.
                    scrollView.setTabBarHeight(tabView.getHeight());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are delivered for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("攻略ID", itemInfo.getId());
        properties.put("攻略", itemInfo.getTitle());
        Analytics.onPageView("攻略详情");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Message2 message) {
        // A Message2 with what 11 carries the new comment count as an Integer in getMsg; other
        // codes are ignored.
        switch (message.getWhat()) {
            case 11:
                tabView.setCommentCountText((Integer) message.getMsg());
                break;
        }
    }

    /**
     * Same property keys as the activity's trackShare, sent with the fragment's context.
     */
    void trackEvent(String event, String productId, String productName) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(des_productId, productId);
        properties.put(des_productName, productName);
        PageTracker.onEvent(getContext(), event, null, properties);
    }
}
