/*
 * Bottom popup that lets the user pick a favorite list for a product, or one of their own lists
 * when the type is not 1. show() builds the list view once, starts a load and a delayed progress
 * dialog, subscribes to EventBus and installs the dismiss handler. The popup itself only appears
 * when the list callback reports a successful load while pendingShow is set. Dismissal
 * unsubscribes from EventBus through DismissHandler. Row taps reach the caller's
 * FavoriteSelectListener together with the number of favorited lists.
 */
package com.evsato.android.module.function.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsato.android.app.Message2;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.bean.FavoriteList;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rec.event.FavoriteListHolder;
import rec.helper.login.Navigator;

public class FavoriteListPopup extends DimPopupWindow
        implements View.OnClickListener {

    private DelayedProgressDialog loadingDialog;
    private FavoriteListView listView;
    private TextView titleView;

    private String productId;
    private FavoriteSelectListener listener;
    private boolean pendingShow;
    private int type;
    private FrameLayout listContainer;
    private String filterListId;

    /**
     * Shortcut for type 1, the product-scoped mode, which also sets the "add to product
     * collection" title.
     */
    public static FavoriteListPopup create(Activity activity,
                                           String productId, FavoriteSelectListener listener) {

        return createForType(activity, 1, productId, listener);
    }

    /**
     * The window's root view is both the parent used to inflate the layout and the view the popup
     * is later shown over.
     */
    public static FavoriteListPopup createForType(Activity activity, int type,
                                                  String productId, FavoriteSelectListener listener) {

        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        View content = LayoutInflater.from(activity).inflate(R.layout.favorite_list_pop, root, false);
        FavoriteListPopup popup = new FavoriteListPopup(root, content);

        popup.type = type;
        popup.productId = productId;
        popup.listener = listener;

        // Only type 1 gets a title here; other types keep whatever the layout provides unless
        // setTitle is called.
        if (type == 1) {
            popup.setTitle(R.string.note_add_to_product_collection);
        }

        return popup;
    }


    private FavoriteListPopup(View anchor, View root) {
        super(anchor, root);
    }

    @Override
    public void onViewAttached(View root) {
        super.onViewAttached(root);

        titleView = (TextView) root.findViewById(com.evsato.android.module.R.id.title);
        root.findViewById(R.id.add_new_list).setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        listContainer = (FrameLayout) root.findViewById(R.id.favorite_list_container);

        // Screen dimming and the pull-up animation are set here, together with the view lookups,
        // so every instance gets them.
        setDimRoot(128);
        setAnimationStyle(R.style.PullUpDownPopupAnimation);
    }

    public void setTitle(int titleRes) {
        setTitle(getResources().getString(titleRes));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes effect only if called before the first show(), because the list view copies the id
     * when it is created and is never rebuilt.
     */
    public void setFilterListId(String filterListId) {
        this.filterListId = filterListId;
    }

    /**
     * Each call restarts the load from the first page, and the popup becomes visible only once
     * onLoaded runs. If the load fails, pendingShow stays true, so the next successful load still
     * shows the popup.
     */
    public void show() {
        if (listView == null) {
            listView = new FavoriteListView(getContext(), listCallback);
            listView.setFilterListId(filterListId);
            listContainer.removeAllViews();
            listContainer.addView(listView);
        }
        pendingShow = true;

        if (listView != null) {
            listView.autoRefresh();
        }

        if (loadingDialog == null) {
            loadingDialog = new DelayedProgressDialog(getContext(), R.string.product_fav_loading, 500L, 500L);
        }
        loadingDialog.startDelayed();

        // EventBus throws if an already registered subscriber is registered again, so a repeated
        // show() checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setOnDismissListener(DismissHandler.create(this));
    }

    /**
     * Runs from DismissHandler when the popup closes. It uses listView, so it is only reached
     * after show() has created the list. Scrolling to the top means the next show starts at the
     * first row.
     */
    final void unregister() {
        EventBus.getDefault().unregister(this);
        listView.getRecyclerView().scrollToPosition(0);
    }

    @Subscribe
    public void onEventMainThread(Message2 msg) {
        // Message code 12 redraws the rows from the data already loaded; it does not fetch again.
        switch (msg.getWhat()) {
            case 12:
                refreshList();
                break;
        }
    }

    /**
     * A non-null favorite list in the event reloads the list from page one, so a newly created
     * list shows up while the popup is open.
     */
    @Subscribe
    public void receiverNewFavorite(FavoriteListHolder event) {
        if (event.getFavoriteList() != null) {
            listView.autoRefresh();
        }
    }

    public void refreshList() {
        listView.reload();
    }

    public int getItemFavouriteListCount() {
        return listView.getItemFavouriteListCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_list:
                openNewListDialog();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void openNewListDialog() {
        Navigator.openNewFavorite(getContentView().getContext());
    }

    private FavoriteListView.FavoriteListCallback listCallback = new FavoriteListView.FavoriteListCallback() {
        @Override
        public void onLoaded() {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            if (pendingShow) {
                showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                pendingShow = false;
            }
        }

        @Override
        public void onLoadFailed() {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }

            ToastUtil.show(getContext(), R.string.product_fav_loading_failure);
        }

        @Override
        public String getProductId() {
            return productId;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public void onFavoriteSelected(FavoriteList favoriteList) {
            listener.onFavoriteSelected(favoriteList, getItemFavouriteListCount());
        }
    };


    public interface FavoriteSelectListener {

        void onFavoriteSelected(FavoriteList favoriteList, int itemFavouriteListCount);
    }
}
