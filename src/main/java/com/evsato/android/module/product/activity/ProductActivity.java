/*
 * Shows the detail screen for one product. onCreate reads the item id from the intent, sets up the
 * layout, the loading dialog and the error panel, then requests the item from the server.
 * ProductInfoCallback stores the result, records its liked flag and hands the item to a
 * ProductFragment, or shows an error panel that retries the request when tapped. The title bar's
 * share button builds a ShareInfo from the loaded item. Each completed share, except to the
 * clipboard, is reported to the server.
 */
package com.evsato.android.module.product.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.app.Message2;
import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.ItemInfo;
import com.evsato.android.module.function.network.bean.Message;
import com.evsato.android.module.function.network.request.ItemsRequest;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.base.ShareHandler;
import com.evsato.android.module.function.share.bean.ShareInfo;
import com.evsato.android.module.product.fragment.ProductFragment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.util.PageTracker;

import retrofit.client.Response;

public class ProductActivity extends TitleBaseActivity implements View.OnClickListener {

    /**
     * Holds the network error layout; it is hidden while a product is shown, and tapping it
     * retries the load.
     */
    private FrameLayout networkErrorView;
    private DelayedProgressDialog loadingDialog;
    /**
     * Taken from the "item_id" intent extra and passed unchanged to requestItemById.
     */
    private String itemId;
    /**
     * Stays null until a response with data arrives, which is why the share click checks it before
     * use.
     */
    private ItemInfo itemInfo;
    /**
     * Liked state as the server reported it at load time; onStop compares it with
     * itemInfo.isLiked() to see whether it changed while the screen was open.
     */
    private boolean liked = false;
    private ProductFragment productFragment;
    /**
     * Created on the first share and then reused; onRestart uses it to dismiss its loading
     * indicator.
     */
    private ShareManager shareHelper;
    /**
     * This field and the three below it are filled by the ViewBinder during ButterKnife.bind, not
     * by findViewById.
     */
    @BindString(R.string.td_product_detail_event_share)
    String event_share;
    @BindString(R.string.td_desc_product_id)
    String des_productId;
    @BindString(R.string.td_desc_product_name)
    String des_productName;
    @BindString(R.string.td_page_product_detail)
    String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The Uri is passed in, but parseIntent reads only the "item_id" extra.
        parseIntent(getIntent().getData());
        initContentView();
        initTitleBar();
        bindListeners();
        // Must come after initContentView, because it starts the loadingDialog created there.
        getProductInfo();
    }

    private void parseIntent(Uri data) {
        itemId = getIntent().getStringExtra("item_id");
    }

    private void initContentView() {
        // initContentView sets the content view, so it must run before anything calls findViewById,
        // including bindListeners.
        setContentView(R.layout.activity_product);
        // Cancelling the loading dialog finishes the activity instead of leaving an empty screen
        // behind.
        loadingDialog = new DelayedProgressDialog(this, R.string.dialog_note_loading_product, 300L, 500L) {
            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                ProductActivity.this.finish();
            }
        };
        networkErrorView = (FrameLayout) findViewById(R.id.network_error);
    }

    private void initTitleBar() {
        getTitleBar().setTitle("商品详情");
    }

    private void bindListeners() {
        networkErrorView.setOnClickListener(this);
    }


    /**
     * Uses replace on R.id.container, so a second successful load swaps in a fresh fragment
     * instead of stacking a new one on the old.
     */
    private void showProductFragment(ItemInfo itemInfo) {
        productFragment = ProductFragment.newInstance(itemInfo);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, productFragment);
        transaction.commit();
    }

    /**
     * Each branch of ProductInfoCallback calls onTimeout on the dialog started here, on success,
     * on empty data and on failure.
     */
    private void getProductInfo() {
        loadingDialog.startDelayed();
        ItemsRequest itemsRequest = ServiceFactory.createService(this, true, ItemsRequest.class);
        itemsRequest.requestItemById(this.itemId, new ProductInfoCallback(this));
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Null if the user has not shared yet during this activity's life.
        if (shareHelper != null) {
            shareHelper.dismissLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(ProductActivity.this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(ProductActivity.this, pageName);
        loadingDialog.cancel();
    }

    @Override
    protected void onStop() {
        // Checked only while finishing, so a stop caused by moving to the background posts
        // nothing.
        if (isFinishing()) {
            // 判断商品是否被点赞
            if (itemInfo != null && liked != itemInfo.isLiked()) {
                // Posts a Message2 with what 12 to EventBus subscribers; nothing is posted if the
                // product never loaded.
                EventBus.getDefault().post(new Message2(12));
            }
        }
        super.onStop();
    }


    @Override
    public void onRightPanelCreated(LinearLayout rightPanel) {
        super.onRightPanelCreated(rightPanel);

        // With rightPanel as the root, View.inflate attaches the layout and returns the panel, so
        // the lookup below searches the whole panel.
        View view = View.inflate(this, R.layout.title_bar_right, rightPanel);
        ImageView imageView = (ImageView) view.findViewById(R.id.title_bar_right_image);
        imageView.setImageResource(R.mipmap.ic_menu_share);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_error:
                // The panel is hidden before the retry; the callback shows it again if the retry
                // also fails.
                hideNetworkError();
                getProductInfo();
                break;
            case R.id.title_bar_right_image:
                // Share taps do nothing until the product has loaded.
                if (itemInfo != null) {
                    trackShare(event_share, itemInfo.getId(), itemInfo.getName());
                    ShareInfo shareInfo = new ShareInfo(getString(R.string.share_title_format, itemInfo.getTitle()), itemInfo.getShareImageUrl(), itemInfo.getShareDescription(), itemInfo.getShareUrl());
                    share(shareInfo);
                }
                break;
        }
    }

    private void showNetworkError() {
        // A fresh error layout is inflated each time and the old children are removed first, so
        // repeated failures leave only one copy.
        View errorView = View.inflate(this, R.layout.network_error_layout, null);
        networkErrorView.removeAllViews();
        networkErrorView.addView(errorView);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    private void hideNetworkError() {
        networkErrorView.setVisibility(View.GONE);
    }

    private void share(final ShareInfo shareInfo) {
        if (shareHelper == null) {
            shareHelper = new ShareManager();
        }
        shareHelper.share(this, shareInfo, 0, false, new ShareHandler() {
            @Override
            public void onMessage(String platform) {
                // Clipboard copies are not reported to the server.
                if (!"CLIPBOARD".equals(platform)) {
                    // 通知服务器，分享完成
                    ItemsRequest itemsRequest = ServiceFactory.createService(getBaseActivity(), ItemsRequest.class);
                    // The platform name is sent without underscores and in lower case, for example
                    // "SOME_PLATFORM" becomes "someplatform".
                    itemsRequest.notifyItemShared(itemInfo.getId(), platform.replaceAll("_", "").toLowerCase(Locale.ROOT), new ApiCallback(getBaseActivity()) {
                        @Override
                        public void onSuccess(Object result, Response response) {
                            handleResponse((ApiObject) result, response);
                        }

                        public void handleResponse(ApiObject<Message> apiObject, Response response) {
                            Message message = apiObject.getData();
                            // Shows the server's message when it is non-empty; otherwise a generic
                            // success toast is shown.
                            if (message != null && !TextUtils.isEmpty(message.getMessage())) {
                                ToastUtil.show(getBaseActivity(), message.getMessage());
                            } else {
                                Toast.makeText(getBaseActivity(), getString(R.string.toast_share_success), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(RequestError e) {
                            Toast.makeText(getBaseActivity(), getString(R.string.error_share_failed), Toast.LENGTH_SHORT).show();
                            LogUtils.log(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * The property keys are the localized description strings bound from resources, not fixed
     * literals.
     */
    void trackShare(String event, String productId, String productName) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(des_productId, productId);
        properties.put(des_productName, productName);
        PageTracker.onEvent(ProductActivity.this, event, null, properties);
    }

    /**
     * Inner class, so it reads and writes the activity's itemInfo, liked and views directly.
     */
    private class ProductInfoCallback extends ApiCallback {

        protected ProductInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(Object result, Response response) {
            handleResponse((ApiObject) result, response);
        }

        public void handleResponse(ApiObject<ItemInfo> apiObject, Response response) {
            // A response that arrives after the activity has begun finishing falls into the error
            // branch, like an empty response.
            if (apiObject.getData() != null && !isFinishing()) {
                itemInfo = apiObject.getData();

                // Snapshot taken at load time, for the comparison in onStop.
                liked = itemInfo.isLiked();

                showProductFragment(apiObject.getData());
                hideNetworkError();
                loadingDialog.onTimeout();
            } else {
                showNetworkError();
                loadingDialog.onTimeout();
            }
        }

        @Override
        public void onFailure(RequestError e) {
            LogUtils.log(e.getMessage());
            // The failure toast is followed by the same error panel used for empty data.
            Toast.makeText(getBaseActivity(), R.string.error_product_failed, Toast.LENGTH_SHORT).show();
            showNetworkError();
            loadingDialog.onTimeout();
        }
    }
}
