/*
 * Product page footer with a favourite button and a buy button. bindItem must run before clicks
 * are handled, because both handlers read itemInfo. For a logged-in user, a favourite click opens
 * a list popup. Picking a list there adds or removes the item, and FavoriteToggleCallback then
 * updates the count, the liked flag and the popup and posts Message2(12). The buy button logs two
 * events and opens the purchase URL either as a Taobao product or in a browser.
 */
package com.evsato.android.module.product.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.router.Router;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.component.util.MobileClientInfo;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.ItemInfo;
import com.evsato.android.module.function.network.request.FavoriteListsRequest;
import com.evsato.android.module.function.view.FavoriteListPopup;
import com.evsato.android.module.function.webview.helper.TaobaoJumper;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.util.Analytics;
import rec.util.PageTracker;
import rec.util.ToastUtil;

import retrofit.client.Response;

public class ProductFooterView extends FrameLayout implements View.OnClickListener {

    /**
     * Created on the first favourite click and reused afterwards, so it keeps the item id it was
     * created with.
     */
    FavoriteListPopup favoriteListPopup;
    private View favouriteButton;
    private TextView marketButton;
    private ItemInfo itemInfo;
    private TextView favouriteCountText;


    //配置场景静态埋点
    @BindString(R.string.td_product_detail_event_add_to_list)
    String event_add_to_list;
    @BindString(R.string.td_product_detail_event_buy)
    String event_buy;
    @BindString(R.string.td_desc_product_id)
    String des_productId;
    @BindString(R.string.td_desc_product_name)
    String des_productName;

    public ProductFooterView(Context context) {
        super(context);
        initView();
    }

    public ProductFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_product_footer, this, true);
        // Fills the four tracking strings through the generated binder before any click can read
        // them.
        ButterKnife.bind(this);


        favouriteButton = findViewById(R.id.action_favourite);
        favouriteCountText = (TextView) findViewById(R.id.tv_favourite);
        favouriteButton.setOnClickListener(this);

        marketButton = (TextView) findViewById(R.id.action_market);
        marketButton.setOnClickListener(this);

    }

    public void bindItem(ItemInfo item) {
        this.itemInfo = item;
        // The item's source must be non-null.
        marketButton.setText(item.getSource().getButton_title());
        // A count of 3 is shown as (3).
        favouriteCountText.setText("(" + item.getSelf_favorites_count() + ")");     //收藏数
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_favourite: {
                // Repeated taps caught by the throttle are dropped. A logged-out user goes to
                // login and no popup opens.
                if (!ClickThrottle.isDoubleClick()) {
                    if (ConfigStore.getInstance(getContext()).isLoggedIn()) {
                        if (null == favoriteListPopup) {
                            // The cast requires the view's context to be an Activity.
                            favoriteListPopup = FavoriteListPopup.create((Activity) getContext(), itemInfo.getId(), new FavoriteListClickHandler());
                        }
                        favoriteListPopup.show();

                        HashMap<String, Object> type = new HashMap<>();
                        type.put("商品ID", itemInfo.getId());
                        type.put("商品名称", itemInfo.getName());
                        // The same action is recorded twice: through trackEvent with
                        // resource-based names and through Analytics with literal keys.
                        trackEvent(event_add_to_list, itemInfo.getId(), itemInfo.getName());
                        Analytics.logEvent("商品页加入清单", type);

                    } else {
                        Router.login(getContext());
                    }
                }
                break;
            }
            case R.id.action_market: {
                // Taps before bindItem are ignored.
                if (null != itemInfo) {
                    HashMap<String, Object> type = new HashMap<>();
                    type.put("渠道", MobileClientInfo.CHAN(getContext()));
                    type.put("跳转类型", itemInfo.getSource().getName());
                    Analytics.logEvent("去购买", type);

                    trackEvent(event_buy, itemInfo.getId(), itemInfo.getName());
                    // A URL recognised as Taobao opens through the Taobao navigator; any other URL
                    // opens in a browser.
                    if (TaobaoJumper.isTaobaoUri(Uri.parse(itemInfo.getPurchase_url()))) {
                        Navigator.openTaobaoProduct((Activity) getContext(), itemInfo.getPurchase_url());
                    } else {
                        Navigator.openBrowser(getContext(), itemInfo.getPurchase_url());
                    }
                }
                break;
            }
        }
    }

    private class FavoriteListClickHandler implements FavoriteListPopup.FavoriteSelectListener {

        @Override
        public void onFavoriteSelected(FavoriteList list, int position) {
            FavoriteToggleCallback callback = new FavoriteToggleCallback(getContext(), favoriteListPopup, list, position);


            // The list's current state picks the request: not yet favourited sends the add
            // request, otherwise the delete request. Both use the same callback.
            if (!list.isFavorited()) {
                // add product to favourite list

                ServiceFactory.createService(getContext(), FavoriteListsRequest.class).copyPresentsRequest(list.getId(), itemInfo.getId(), callback);

            } else {
                ServiceFactory.createService(getContext(), FavoriteListsRequest.class).deletePresentsRequest(list.getId(), itemInfo.getId(), callback);

            }

        }

        /**
         * Holds the popup, list and position from the selection. Failure does nothing, so neither
         * the list state nor the count changes.
         */
        private class FavoriteToggleCallback extends ApiCallback {

            FavoriteListPopup popup;
            FavoriteList favoriteList;
            int position;

            protected FavoriteToggleCallback(Context context, FavoriteListPopup popup, FavoriteList favoriteList, int position) {
                super(context);
                this.popup = popup;
                this.favoriteList = favoriteList;
                this.position = position;
            }

            @Override
            public void onFailure(RequestError error) {

            }

            @Override
            public void onSuccess(Object responseObject, Response response) {
                onToggleResult((ApiObject) responseObject, response);
            }

            public void onToggleResult(ApiObject responseObject, Response response) {
                // Read before the flip: a list that was not favourited when the add request went
                // out gives isAdd true.
                boolean isAdd = !favoriteList.isFavorited();
                // Adds ±1 to the list position. Position 0 with an add gives 1, so liked is set
                // true; position 0 with a remove gives -1, so liked is false; position 3 with a
                // remove gives 2, so liked stays true.
                final int delta = (isAdd ? 1 : -1) + position;
                favoriteList.setFavorited(isAdd);

                if (isAdd) {
                    ToastUtil.show(getContext(), R.string.toast_product_added_to_product_collection);

                    HashMap<String, Object> type = new HashMap<>();
                    type.put("页面类别", "商品详情");
                    Analytics.logEvent("收藏", type);
                    // The count is changed by one locally and not reloaded from the server.
                    itemInfo.setSelf_favorites_count(itemInfo.getSelf_favorites_count() + 1);
                } else {
                    ToastUtil.show(getContext(), R.string.toast_product_remove_from_product_collection);
                    itemInfo.setSelf_favorites_count(itemInfo.getSelf_favorites_count() - 1);
                }

                // Refreshes the popup after the list's state has been flipped, so the list shows
                // the new state.
                popup.refreshList();
                if (delta > 0) {
                    itemInfo.setLiked(true);
                } else {
                    itemInfo.setLiked(false);
                }

                favouriteCountText.setText("(" + itemInfo.getSelf_favorites_count() + ")");
                // Posted after every successful add or remove.
                org.greenrobot.eventbus.EventBus.getDefault().post(new Message2(12));

            }

        }

    }

    /**
     * The map keys are the resource strings for product id and name, so the keys follow those
     * resources. The third argument is passed as null.
     */
    void trackEvent(String event, String id, String wording) {
        Map<String, Object> trackModel = new HashMap<>();
        trackModel.put(des_productId, id);
        trackModel.put(des_productName, wording);
        PageTracker.onEvent(getContext(), event, null, trackModel);
    }


}
