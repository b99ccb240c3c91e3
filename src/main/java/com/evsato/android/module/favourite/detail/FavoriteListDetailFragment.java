/*
 * Shows the items of one favourite list in a two-column grid under a full-width header. Items load
 * from one of two endpoints, chosen by whether the list belongs to the current user. The
 * pull-to-refresh base calls loadRefresh and loadMore, and FavoriteDetailCallback dispatches each
 * page back, fills the header and like/comment counters, and replaces favoriteList with the
 * server's copy. An options popup switches into edit mode, where item taps toggle membership in
 * selectedItems instead of opening the product; move, copy and delete send the joined ids of that
 * selection and clear it on success. finishEdit leaves edit mode, can save the header, resets
 * selection and posts an event this fragment also receives to refresh.
 */
package com.evsato.android.module.favourite.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.router.Router;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.component.util.DensityUtils;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;
import com.evsato.android.module.category.view.ChosenItemView;
import com.evsato.android.module.favourite.view.FavDetailHeaderView;
import com.evsato.android.module.favourite.view.FavItemOptionPopup;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.category.Item;
import com.evsato.android.module.function.network.bean.category.Items;
import com.evsato.android.module.function.network.request.FavoriteListsRequest;
import com.evsato.android.module.function.params.PagingParams;
import com.evsato.android.module.function.ptrlist.base.TitleBarRefreshFragment;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.base.ShareHandler;
import com.evsato.android.module.function.share.bean.ShareInfo;
import com.evsato.android.module.function.view.FavoriteListPopup;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.post.view.ArticleActionCompactCounterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rec.api.FavoriteApi;
import rec.event.IdHolder;
import rec.helper.error.ErrorHandler;
import rec.helper.login.KeyboardUtils;
import rec.helper.login.Navigator;
import rec.helper.rx.ResponseResultOperator;
import rec.model.ResponseResult;
import rec.model.bean.ResultMessageBean;
import rec.ui.widget.report.ReportPopup;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.PageTracker;
import rec.util.StringHelper;
import rec.util.ToastUtil;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also serves as the click listener for the edit bar's move, copy and delete buttons and the title
 * bar's option and finish buttons, all dispatched by view id in onClick.
 */
public class FavoriteListDetailFragment extends TitleBarRefreshFragment<Item> implements View.OnClickListener {
    private RelativeLayout editBar;
    private TextView moveButton;
    private TextView copyButton;
    private ImageView deleteButton;
    private ArticleActionCompactCounterView commentCounter;
    private ArticleActionCompactCounterView favCounter;

    /**
     * Set by newInstance, then replaced by the server's copy on each detail load that carries list
     * info and on a successful rename, so later requests and analytics read the newest id and
     * name.
     */
    FavoriteList favoriteList;//列表
    /**
     * Picks the items endpoint or the details endpoint on every load, and is handed to the header
     * view and the options popup.
     */
    private boolean isSelf;//该列表是否是自己的
    /**
     * While true, bound items show their mask and taps toggle selection; only finishEdit sets it
     * back to false.
     */
    private boolean editMode;//是否是编辑模式
    FavDetailHeaderView headerView;//顶部header view

    /**
     * Built on the first showLoading and reused afterwards.
     */
    private DelayedProgressDialog loadingDialog;
    /**
     * At most one picker is kept; move and copy dismiss the old one before building a new one, and
     * the event handler refreshes it if present.
     */
    private FavoriteListPopup listPicker;
    /**
     * Built on the first detail load that carries list info, which is also when the like counter
     * gets the click handler that uses it.
     */
    private FavoriteApi favoriteApi;

    /**
     * The list and ownership flag are set straight on fields through the setters; there are no
     * fragment arguments.
     */
    public static FavoriteListDetailFragment newInstance(FavoriteList favoriteList, boolean isSelf) {
        FavoriteListDetailFragment f = new FavoriteListDetailFragment();
        f.setFavoriteList(favoriteList);
        f.setIsSelf(isSelf);
        return f;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fav_item_edit;
    }

    public void setFavoriteList(FavoriteList favoriteList) {
        this.favoriteList = favoriteList;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    @Override
    protected void initViews() {
        // Event names are read from resources before any load starts, so trackListEvent already
        // has its keys and names when loadMore fires.
        super.initViews();
        initEventNames();
        autoRefresh();
        // Two columns: the span lookup below gives the header view type both columns and every
        // other type one.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setInitialPrefetchItemCount(DensityUtils.dp2px(5.0F));

        getRecyclerView().setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int i) {
                // The lookup switches on view type, not position, so the header keeps full width
                // wherever it sits; TYPE_HEADER (102) returns 2.
                int position = getAdapter().getItemViewType(i);
                switch (position) {
                    case HeaderViewHolder.TYPE_HEADER:
                        return 2;
                    default:
                        return 1;
                }
            }
        });

        // Layout position 0 is the header and gets zero offsets on all sides. Every item gets 10dp
        // below, the first item row also gets 10dp above, and each item has 10dp on its outer edge
        // and 5dp toward the centre, giving even 10dp gutters.
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.bottom = 0;
                    outRect.right = 0;
                } else {
                    outRect.bottom = DensityUtils.dp2px(10.0F);
                    // Positions 1 and 2 form the first item row because the header occupies
                    // position 0.
                    if (position == 1 || position == 2) {  //第一行
                        outRect.top = DensityUtils.dp2px(10.0F);
                    }
                    // Odd positions are the left column. Position 1 gives 1 % 2 - 1 = 0, so left
                    // 10dp and right 5dp; position 2 gives 0 - 1 = -1 and takes the mirrored
                    // offsets.
                    if (parent.getChildLayoutPosition(view) % 2 - 1 == 0) {  //哪边
                        outRect.left = DensityUtils.dp2px(10.0F);
                        outRect.right = DensityUtils.dp2px(5.0F);
                    } else {
                        outRect.left = DensityUtils.dp2px(5.0F);
                        outRect.right = DensityUtils.dp2px(10.0F);
                    }
                }
            }
        });
        // These ids are the ones onClick switches on; the two counters only get click handlers
        // once a detail load arrives.
        editBar = (RelativeLayout) findViewById2(R.id.edit_bar);
        moveButton = (TextView) findViewById2(R.id.move);
        moveButton.setOnClickListener(this);
        copyButton = (TextView) findViewById2(R.id.copy);
        copyButton.setOnClickListener(this);
        deleteButton = (ImageView) findViewById2(R.id.delete_presents);
        deleteButton.setOnClickListener(this);
        favCounter = (ArticleActionCompactCounterView) findViewById2(R.id.article_action_fav);
        commentCounter = (ArticleActionCompactCounterView) findViewById2(R.id.article_action_comment);
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Requests the next page while scrolling down once fewer than getPreLoadItemCount rows
        // remain past the last visible position.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItem = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                    // With a staggered grid only the first span's last visible position is used.
                    lastVisibleItem = into[0];

                } else {
                    // Any other layout manager stops here, before the load-more check.
                    throw new RuntimeException(
                            "mLayoutManager must be instance of LinearLayoutManager,"
                                    + "GridLayoutManager or StaggeredGridLayoutManager");
                }
                // Holds the adapter's total count, header included. With 21 rows and position 18
                // last visible, remaining is 3, which is then compared with the preload count.
                int visibleItemCount = recyclerView.getAdapter().getItemCount();
                int remaining = visibleItemCount - lastVisibleItem;
                // dy > 0 limits this to downward scrolls, so scrolling back up never asks for
                // another page; a null listener also skips it.
                if (remaining < getPreLoadItemCount()
                        && dy > 0 && getPtrRecyclerListener() != null) {
                    getPtrRecyclerListener().onLoadMore(FavoriteListDetailFragment.this);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Adds the header only when the adapter has none, so running again does not stack a second
     * header above the items.
     */
    private void addHeader() {
        if (getAdapter().getHeaderCount() == 0) {
            headerView = new FavDetailHeaderView(getActivity());
            headerView.setIsSelf(isSelf);
            getAdapter().addHeader(HeaderViewHolder.TYPE_HEADER, new HeaderViewHolder(headerView));
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getTitleBar(getActivity()).setTitle("清单详情");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        // Places the header at adapter position 0, which the span lookup widens and the item
        // decoration leaves unpadded.
        addHeader();
    }

    @Override
    protected void showLoading() {
        // The dialog is built once with the two timing values shown and reused; startNow is
        // skipped while it is already showing.
        if (null == loadingDialog) {
            loadingDialog = new DelayedProgressDialog(getActivity(), R.string.dialog_note_loading_data,
                    300L, 500L);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.startNow();
        }
    }

    @Override
    protected void hideLoading() {
        loadingDialog.onTimeout();
    }

    /**
     * Resets the paging state before building page parameters, then calls the same endpoint choice
     * as loadMore; both endpoints answer through FavoriteDetailCallback, which dispatches to the
     * given list callback.
     */
    @Override
    public void loadRefresh(PtrRecyclerFragment fragment, final PageState statusHelper,
                            PtrListCallback<ListData<Item>> callback) {
        statusHelper.reset();
        // Own lists go to getFavoriteListItems, other users' lists to getFavoriteListDetails.
        if (isSelf) {
            ServiceFactory.createService(getActivity(),
                    false, FavoriteListsRequest.class).getFavoriteListItems(favoriteList.getId(), PagingParams
                    .buildPageParams(statusHelper), new FavoriteDetailCallback(getActivity(), callback));
        } else {
            ServiceFactory.createService(getActivity(),
                    false, FavoriteListsRequest.class).getFavoriteListDetails(favoriteList.getId(), PagingParams
                    .buildPageParams(statusHelper), new FavoriteDetailCallback(getActivity(), callback));
        }
    }

    /**
     * Logs the load-more analytics event, then requests with the current paging state, without the
     * reset that loadRefresh does.
     */
    @Override
    public void loadMore(final PtrRecyclerFragment fragment, final PageState stateHelper,
                         PtrListCallback<ListData<Item>> callback) {
        trackListEvent(loadMoreEventName, favoriteList.getId(), favoriteList.getName(), null);
        if (isSelf) {
            ServiceFactory.createService(getActivity(),
                    false, FavoriteListsRequest.class).getFavoriteListItems(favoriteList.getId(), PagingParams
                    .buildPageParams(stateHelper), new FavoriteDetailCallback(getActivity(), callback));
        } else {
            ServiceFactory.createService(getActivity(),
                    false, FavoriteListsRequest.class).getFavoriteListDetails(favoriteList.getId(), PagingParams
                    .buildPageParams(stateHelper), new FavoriteDetailCallback(getActivity(), callback));
        }
    }

    /**
     * Binds each item with its second visibility always GONE and its mask visible only in edit
     * mode, and attaches a click handler that either toggles selection or opens the product.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final BaseListAdapter<Item> adapter) {
        final ChosenItemView itemView = (ChosenItemView) holder.itemView;
        final Item item = adapter.getItem(position);
        itemView.bindItem(item, View.GONE, editMode ? View.VISIBLE : View.GONE);//mask show
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is kept twice, in the item's own flag and in selectedItems, and both
                // are flipped together so they stay in step.
                if (editMode) {
                    //更新数据
                    if (selectedItems == null) {
                        // Made on the first tap in edit mode; later paths clear it rather than
                        // drop it.
                        selectedItems = new ArrayList<>();
                    }
                    if (item.isSelected()) {
                        item.setIsSelected(false);
                        selectedItems.remove(item);
                    } else {
                        item.setIsSelected(true);
                        selectedItems.add(item);
                    }

                    // The bound position is treated as a data index behind the single header row,
                    // so the adapter row is one further down.
                    adapter.notifyItemChanged(position + 1);
                    // Move, copy and delete look active (accent text, red icon) while at least one
                    // item is selected and greyed when none is; their handlers also return early
                    // on an empty selection.
                    if (selectedItems.size() > 0) {
                        moveButton.setTextColor(getResources().getColor(R.color.accent));
                        copyButton.setTextColor(getResources().getColor(R.color.accent));
                        deleteButton.setImageResource(R.drawable.btn_delete_red);

                    } else {
                        moveButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
                        copyButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
                        deleteButton.setImageResource(R.drawable.btn_delete_grey);
                    }

                } else {
                    // Outside edit mode a tap logs two analytics events, one with literal keys and
                    // one through trackListEvent, then opens the product page for the item id.
                    HashMap<String, Object> dic = new HashMap<String, Object>();
                    dic.put("清单ID", favoriteList.getId());
                    dic.put("清单名称", favoriteList.getName());
                    dic.put("商品ID", item.getId());
                    Analytics.onEvent("清单详情点击商品", dic);
                    trackListEvent(productEventName, favoriteList.getId(), favoriteList.getName(), item.getId());
                    Navigator.openProduct(getActivity(), item.getId());
                }
            }
        });


    }

    /**
     * Item rows are plain holders around a new ChosenItemView, which onBindViewHolder casts back.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<Item> adapter) {
        return new RecyclerView.ViewHolder(new ChosenItemView(parent.getContext())) {
        };
    }



    /**
     * Visible outside edit mode; edit mode hides it and shows finishButton in its place.
     */
    private ImageView optionButton;

    private View finishButton;

    /**
     * Inflates the option and finish actions into the title bar's right panel and routes both
     * clicks to onClick.
     */
    @Override
    public void onRightPanelInit(LinearLayout container) {
        super.onRightPanelInit(container);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.menu_option,
                container);
        optionButton = (ImageView) v.findViewById(R.id.action_option);
        optionButton.setImageResource(R.drawable.ic_more_option);
        finishButton = v.findViewById(R.id.action_finish);
        optionButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    /**
     * Edit bar buttons go to move, copy and delete; the option button opens a popup whose entries
     * are handled by id; the finish button leaves edit mode and saves the header.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.move:
                onMoveClick(v);
                break;
            case R.id.copy:
                onCopyClick(v);
                break;
            case R.id.delete_presents:
                showDeleteDialog();
                break;

            case R.id.action_option:
                // The popup receives isSelf; each entry it reports is handled by view id below.
                final FavItemOptionPopup popup = FavItemOptionPopup.newInstance(getActivity(), isSelf);
                popup.setOnItemClick(new FavItemOptionPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        switch (view.getId()) {
                            case R.id.delete:
                                // Deleting the whole list asks for confirmation first. On success
                                // it toasts, posts an IdHolder with the list id on the event bus
                                // and finishes the activity; a failure is only logged, and cancel
                                // does nothing.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(R.string.dialog_title_alert_product_collection_delete)
                                        .setMessage(R.string.dialog_note_alert_product_collection_delete)
                                        .setPositiveButton(R.string.confirm,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ServiceFactory.createService(getActivity(),
                                                                false,
                                                                FavoriteListsRequest.class).
                                                                deleteFavoriteList(favoriteList.getId(), new ApiCallback(getActivity()) {
                                                                    @Override
                                                                    public void onSuccess(Object o, Response response) {
                                                                        ToastUtil.show(getActivity(), R.string.delete_success);
                                                                        EventBus.getDefault()
                                                                                .post(new IdHolder(favoriteList.getId()));
                                                                        getActivity().finish();
                                                                    }

                                                                    @Override
                                                                    public void onFailure(RequestError error) {
                                                                        LogUtils.log(error.getMessage());
                                                                    }
                                                                });
                                                    }
                                                })
                                        .setNegativeButton(
                                                R.string.phone_number_registered_dialog_cancel,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).create().show();

                                break;
                            case R.id.edit:
                                // Entering edit mode rebinds every row so masks appear, swaps
                                // option for finish, shows the edit bar, makes the header editable
                                // and changes the title.
                                editMode = true;
                                getListAdapter().notifyDataSetChanged();
                                optionButton.setVisibility(View.INVISIBLE);
                                finishButton.setVisibility(View.VISIBLE);
                                editBar.setVisibility(View.VISIBLE);
                                headerView.setIsEdit(true);
                                getTitleBar(getActivity()).setTitle("修改清单");
                                trackListEvent(editEventName, favoriteList.getId(), favoriteList.getName(), null);
                                Analytics.onEvent("编辑商品清单", null);
                                break;
                            case R.id.share:
                                // Sharing is refused with a toast while no items are loaded.
                                if (getListAdapter().getDataList().size() == 0) {
                                    ToastUtil.show(getActivity(), R.string.fav_list_share_empty);
                                    break;
                                }
                                share();
                                break;
                            case R.id.report:
                                // Reporting needs signed-in user info; without it the login screen
                                // opens instead of the report popup.
                                ConfigStore config = ConfigStore.getInstance(getActivity());
                                if (null == config.getUserInfo()) {
                                    Navigator.openLogin(getActivity());
                                    break;
                                }
                                showReportDialog();
                            default:
                                break;
                        }


                    }
                });
                popup.show();
                break;
            case R.id.action_finish:
                // This path saves the header; handleBackPress calls finishEdit(false) and skips
                // the save.
                finishEdit(true);
                break;

            default:
                break;
        }
    }


    /**
     * Integer.parseInt runs before the popup is built, so a list id that is not a decimal int
     * throws NumberFormatException here. Each of the four entries sends its reason number 1 to 4.
     */
    void showReportDialog() {
        final ReportPopup reportPopup = ReportPopup.create(getActivity());
        final int reportId = Integer.parseInt(favoriteList.getId());
        reportPopup.setOnItemClick(new ReportPopup.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.report_item01:
                        requestReport2(reportId, 1);
                        break;
                    case R.id.report_item02:
                        requestReport2(reportId, 2);
                        break;
                    case R.id.report_item03:
                        requestReport2(reportId, 3);
                        break;
                    case R.id.report_item04:
                        requestReport2(reportId, 4);
                        break;
                    default:
                        break;
                }
            }
        });
        reportPopup.show();
    }


    /**
     * Sends the target type, the parsed list id and the chosen reason as integer parameters;
     * ReportCallback shows the outcome.
     */
    public void requestReport2(int id, int reason) {
        Map<String, Integer> requestParams = new HashMap<>();
        requestParams.put("target_type", 3);// 3是指清单的id
        requestParams.put("target_id", id);
        requestParams.put("reason_type", reason);
        ServiceFactory.createService(getActivity(), false, FavoriteListsRequest.class)
                .requestReport(requestParams, new ReportCallback(getActivity()));
    }

    /**
     * Shows the server's result message only when the body is non-null and its code is 200; any
     * request failure shows a fixed toast.
     */
    private class ReportCallback extends ApiCallback {

        public ReportCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(Object o, Response response) {
            onReportSuccess((ApiObject) o, response);
        }

        public void onReportSuccess(ApiObject<ResultMessageBean> object, Response response) {
            if (object != null && object.getCode() == 200) {
                ResultMessageBean messageBean = object.getData();
                String message = messageBean.getResult().getMessage();
                showMessage(message);
            }
        }

        @Override
        public void onFailure(RequestError error) {
            showErrorMessage("举报失败");
        }
    }

    void showMessage(String message) {
        ToastUtil.show(getActivity(), message);
    }

    void showErrorMessage(String message) {
        ToastUtil.show(getActivity(), message);
    }


    /**
     * Built on the first share and reused.
     */
    private ShareManager shareHelper;

    /**
     * Logs the share event, then builds the share info: the title formats the list name into a
     * resource, and an empty description or cover URL falls back to a default text or the app icon
     * URL.
     */
    private void share() {
        trackListEvent(shareEventName, favoriteList.getId(), favoriteList.getName(), null);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(String.format(getResources().getString(R.string.fav_list_share),
                favoriteList.getName()));
        String desc = favoriteList.getDescription();
        shareInfo.setDescription(CollectionUtil.isEmpty(desc) ? getResources().getString(R
                .string.fav_des_default) : desc);
        shareInfo.setImageUrl(TextUtils.isEmpty(favoriteList.getCover_image_url()) ? getResources()
                .getString(R.string.url_app_icon) : favoriteList.getCover_image_url());
        shareInfo.setUrl(favoriteList.getUrl());
        if (null == shareHelper) {
            shareHelper = new ShareManager();
        }

        shareHelper.share(getActivity(), shareInfo, new ShareHandler() {
            @Override
            public void onMessage(String message) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("页面类别", "我的商品列表");
                Analytics.onEvent("分享", map);
            }
        });
    }

    /**
     * Only a picker that exists and is showing is dismissed, so this is harmless to call at any
     * time.
     */
    private void dismissListPicker() {
        if (listPicker != null && listPicker.isShowing()) {
            listPicker.dismiss();
        }
    }


    /**
     * Items ticked in edit mode, in tap order; move, copy and delete send them as one
     * comma-separated id string.
     */
    private List<Item> selectedItems;

    /**
     * Joins selected ids with commas: ids 11, 12 and 15 give "11,12,15". A null or empty selection
     * gives an empty string.
     */
    private String getOperationIds() {
        String ids = "";
        if (selectedItems != null && selectedItems.size() > 0) {
            for (Item item : selectedItems) {
                ids = TextUtils.isEmpty(ids) ? item.getId() : (ids + "," + item.getId());
            }
        }
        return ids;
    }


    /**
     * Accepts a title of at most 40 bytes, as StringUtil.getByteLength counts them, that is not
     * empty; otherwise shows the matching toast and returns false. The byte check runs first, so
     * an empty title passes it and is caught by the length check.
     */
    private boolean validateTitle(String title) {
        if (StringUtil.getByteLength(title) > 40) {
            ToastUtil.show(getActivity(), R.string.error_product_collection_title_length_limit_reached);
        } else if (title.length() == 0) {
            ToastUtil.show(getActivity(), R.string.error_product_collection_title_required);
        } else {
            return true;
        }
        return false;
    }

    /**
     * An invalid title only skips the save request: edit mode is left either way. The rename runs
     * asynchronously and FavoriteListRenameCallback updates the header when it answers.
     */
    private void finishEdit(boolean updateHeader) {
        if (updateHeader && validateTitle(headerView.getName())) {
            //update list name first
            ServiceFactory.createService(getActivity(),
                    false, FavoriteListsRequest.class).changeFavoriteListNameRequest(favoriteList.getId(),
                    headerView.getName(), headerView.getDiscription(), headerView.getIsPublic(), new FavoriteListRenameCallback(this, getActivity()));
        }
        //还原选择状态，并刷新
        for (Item item : getListAdapter().getDataList()) {
            // Flags are cleared on every loaded item, not only those in selectedItems, so no mask
            // survives the rebind below.
            item.setIsSelected(false);
        }
        editMode = false;
        getListAdapter().notifyDataSetChanged();


        optionButton.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
        editBar.setVisibility(View.GONE);
        moveButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
        copyButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
        deleteButton.setImageResource(R.drawable.btn_delete_grey);

        if (selectedItems != null) {
            selectedItems.clear();
        }
        findViewById2(R.id.ll_edit_list_name).setVisibility(View.GONE);
        headerView.setIsEdit(false);
        getTitleBar(getActivity()).setTitle("清单详情");
        getTitleBar(getActivity()).getPanelLeft().setVisibility(View.VISIBLE);


        // This fragment's own subscriber reacts to what 12 by refreshing quietly and refreshing
        // any open list picker.
        EventBus.getDefault().post(new Message2(12));

        // Both header fields are passed to hideKeyboard because either may hold focus after
        // editing.
        EditText edtTitle = (EditText) headerView.findViewById(R.id.edt_title);
        EditText edtContent = (EditText) headerView.findViewById(R.id.edt_content);
        KeyboardUtils.hideKeyboard(edtTitle, getActivity());
        KeyboardUtils.hideKeyboard(edtContent, getActivity());

    }

    /**
     * Reached when the picker reports a null list; it closes the picker and calls
     * Navigator.openNewFavorite.
     */
    private void onListPickerCancel(int type/*0:copy,1:move*/) {
        dismissListPicker();
        Navigator.openNewFavorite(getActivity());
    }

    private void onCopyClick(View view) {
        // Double taps and an empty selection return before any picker is built.
        if (ClickThrottle.isDoubleClick()) {
            return;
        }
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        dismissListPicker();
        // A non-null pick copies the selection into that list; a null pick goes to
        // onListPickerCancel.
        listPicker = FavoriteListPopup.createForType(getActivity(), 0, "", new FavoriteListPopup.FavoriteSelectListener() {
            @Override
            public void onFavoriteSelected(FavoriteList list, int position) {
                if (list != null) {
                    copyPresents(list.getId());
                } else {
                    onListPickerCancel(0);
                }
            }
        });
        listPicker.setTitle(R.string.copy_to_list);
        // The current list's id is passed as the filter id.
        listPicker.setFilterListId(favoriteList.getId());
        listPicker.show();
    }

    private void onMoveClick(View view) {
        if (ClickThrottle.isDoubleClick()) {
            return;
        }
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        dismissListPicker();
        // A non-null pick moves the selection into that list; a null pick goes to
        // onListPickerCancel.
        listPicker = FavoriteListPopup.createForType(getActivity(), 0, "", new FavoriteListPopup.FavoriteSelectListener() {
            @Override
            public void onFavoriteSelected(FavoriteList list, int position) {
                if (list != null) {
                    movePresents(list.getId());
                } else {
                    onListPickerCancel(1);
                }
            }
        });
        listPicker.setFilterListId(favoriteList.getId());
        listPicker.setTitle(R.string.move_to_list);
        listPicker.show();
    }

    /**
     * Sends the source list id, the target id and the selected ids. On success the moved items
     * leave the adapter, the selection empties, the buttons grey out, the keyboard hides and the
     * picker closes; on failure it is only logged and the selection stays.
     */
    private void movePresents(String favoriteListId) {
        ServiceFactory.createService(getActivity(), FavoriteListsRequest.class)
                .movePresentsRequest(favoriteList.getId(),
                        favoriteListId, getOperationIds(),
                        new ApiCallback(getActivity()) {
                            @Override
                            public void onSuccess(Object o, Response response) {
                                ToastUtil.show(getActivity(), R.string.move_success);
                                //remove moved items
                                BaseListAdapter adapter = getListAdapter();
                                if (adapter != null) {
                                    // removeAll must run before selectedItems.clear, since it
                                    // needs the selection to know which rows to drop.
                                    adapter.getDataList().removeAll(selectedItems);
                                    adapter.notifyDataSetChanged();
                                }
                                selectedItems.clear();
                                moveButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
                                copyButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
                                deleteButton.setImageResource(R.drawable.btn_delete_grey);
                                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(headerView.getWindowToken(), 0);
                                dismissListPicker();
                            }

                            @Override
                            public void onFailure(RequestError error) {
                                LogUtils.log(error.getMessage());
                            }
                        });
    }

    /**
     * Copy sends only the target id and the selected ids. The items stay in this list, so success
     * unselects every row and rebinds instead of removing rows.
     */
    private void copyPresents(String listId) {
        ServiceFactory.createService(getActivity(), FavoriteListsRequest.class)
                .copyPresentsRequest(listId, getOperationIds(),
                        new ApiCallback(getActivity()) {
                            @Override
                            public void onSuccess(Object o, Response response) {
                                ToastUtil.show(getActivity(), R.string.copy_success);
                                for (Item item : getListAdapter().getDataList()) {
                                    item.setIsSelected(false);
                                }
                                getListAdapter().notifyDataSetChanged();
                                selectedItems.clear();
                                moveButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
                                copyButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
                                deleteButton.setImageResource(R.drawable.btn_delete_grey);
                                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(headerView.getWindowToken(), 0);
                                dismissListPicker();
                            }

                            @Override
                            public void onFailure(RequestError error) {
                                LogUtils.log(error.getMessage());
                            }
                        });
    }

    /**
     * Returns on an empty selection. Otherwise the message is formatted with the selection count
     * as text, so three selected items give "3".
     */
    private void showDeleteDialog() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.phone_number_registered_dialog_title)
                .setMessage(String.format(getResources().getString(R.string.delete_fav_item), "" + selectedItems.size()))
                .setPositiveButton(R.string.delete,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // On success the deleted rows leave the adapter before the
                                // selection is cleared, in the same order as movePresents; a
                                // failure is only logged.
                                ServiceFactory.createService(getActivity(),
                                        FavoriteListsRequest.class)
                                        .deletePresentsRequest(favoriteList.getId(), getOperationIds(), new ApiCallback(getActivity()) {
                                            @Override
                                            public void onSuccess(Object o, Response response) {
                                                ToastUtil.show(getContext(), R.string.delete_success);
                                                BaseListAdapter adapter = getListAdapter();
                                                if (adapter != null) {
                                                    adapter.getDataList().removeAll(selectedItems);
                                                    adapter.notifyDataSetChanged();
                                                }
                                                selectedItems.clear();
                                                moveButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
                                                copyButton.setTextColor(getResources().getColor(R.color.fav_edit_text_color));
                                                deleteButton.setImageResource(R.drawable.btn_delete_grey);
                                            }

                                            @Override
                                            public void onFailure(RequestError error) {
                                                LogUtils.log(error.getMessage());
                                            }
                                        });
                            }
                        })
                .setNegativeButton(
                        R.string.phone_number_registered_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime, including after onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles only what 12, which finishEdit also posts; every other value is ignored.
     */
    @Subscribe
    public void onEventMainThread(Message2 event) {
        switch (event.getWhat()) {
            case 12:
                refreshQuietly();
                if (listPicker != null) {
                    listPicker.refreshList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when back was consumed: in edit mode it leaves editing without saving the
     * header.
     */
    public boolean handleBackPress() {
        if (editMode) {
            finishEdit(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * TYPE_HEADER is the view type that addHeader registers and that the span lookup widens to two
     * columns.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_HEADER = 102;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Shared result handler for refresh and load-more; each request gets its own instance holding
     * that request's list callback.
     */
    class FavoriteDetailCallback extends ApiCallback {
        private PtrListCallback<ListData<Item>> loadCallback;

        protected FavoriteDetailCallback(Context context,
                                         PtrListCallback<ListData<Item>> callback) {
            super(context);
            loadCallback = callback;
        }

        @Override
        public void onFailure(RequestError error) {
            LogUtils.log(error.getMessage());
            // The error goes to the list callback first; status 410 and 400 then show a toast and
            // finish the activity.
            loadCallback.dispatch(error.getStatus(), error.getMessage());
            if (error.getStatus() == 410) {
                ToastUtil.show(getContext(), "此清单已被对方设为隐藏，无法继续阅览");
                getActivity().finish();
            } else if (error.getStatus() == 400) {
                ToastUtil.show(getContext(), "此清单已被对方删除，无法继续阅览");
                getActivity().finish();
            }
        }

        @Override
        public void onSuccess(Object o, Response response) {
            onDetailLoaded((ApiObject) o, response);
        }


        public void onDetailLoaded(ApiObject<Items> apiObject, Response response) {
            // Counters and header are filled only when the response carries list info; the page
            // itself is dispatched either way.
            Items items = apiObject.getData();

            if (items != null && items.getFavorite_info() != null) {
                favCounter.setCount(items.getFavorite_info().getLike_count());
                favCounter.setSelected(items.getFavorite_info().getIs_liked());
                commentCounter.setCount(items.getFavorite_info().getComment_count());
                if (favoriteApi == null) {
                    favoriteApi = new FavoriteApi();
                }
                // The lambdas capture this response's items, so a click acts on the list info of
                // the latest load.
                favCounter.setOnClickListener(view -> onFavoriteClick(items, view));
                commentCounter.setOnClickListener(view -> onCommentClick(items, view));
            }

            if (items != null && items.getFavorite_info() != null) {
                headerView.setData(items.getFavorite_info(), items.getUser_info());
                // favoriteList becomes the server copy, so later requests, sharing and analytics
                // use its fields.
                favoriteList = items.getFavorite_info();
                headerView.setIsSelf(isSelf);
            }


            // A null payload ends paging and dispatches an empty page; otherwise
            // PagingParams.hasNextPage on the returned paging info decides whether more loads
            // follow.
            if (items == null) {
                loadCallback.getPtrPager().setHasMoreData(false);
                loadCallback.dispatch(ListData.of(new ArrayList<Item>()));
            } else {
                loadCallback.getPtrPager()
                        .setHasMoreData(PagingParams.hasNextPage(items.getPaging()));
                loadCallback.dispatch(ListData.of(items.getItems()));
            }
        }

        /**
         * 收藏
         */
        final void onFavoriteClick(final Items items, View view) {
            // Signed-out users are sent to login, and favouriting one's own list is refused with a
            // toast; neither case touches the counter.
            if (!ConfigStore.getInstance(view.getContext()).isLoggedIn()) {
                Router.login(view.getContext());
                return;
            }

            if (String.valueOf(items.getFavorite_info().getUser_id()).equals(ConfigStore.getInstance(getActivity()).getUserInfo().getId())) {
                ToastUtil.show(getContext(), "自己的清单不用再收藏咯~");
                return;
            }

            // The counter flips before the request is sent: a count of 7, not selected, becomes 8,
            // selected. onError applies the same flip to undo it.
            favCounter.setCount(favCounter.isSelected() ? favCounter.getCount() - 1 : favCounter.getCount() + 1);
            favCounter.setSelected(!favCounter.isSelected());

            // The new selected state chooses collect or uncollect; the call runs on the io
            // scheduler and its result is observed on the main thread.
            favoriteApi.setFavCollected(favCounter.isSelected(), items.getFavorite_info().getId())
                    .lift(new ResponseResultOperator())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onFavoriteResult((ResponseResult) result),
                            throwable -> onError((Throwable) throwable));

            Map<String, Object> descs = new HashMap<>();
            descs.put("清单ID", items.getFavorite_info().getId());
            descs.put("清单名称", items.getFavorite_info().getName());
            // The event name follows the state after the flip.
            PageTracker.trackEvent(getContext(), favCounter.isSelected() ? "清单_收藏"
                    : "清单_取消收藏", null, descs);
        }


        /**
         * Posts Message2 with what 14 on success; the result body is not read.
         */
        static void onFavoriteResult(ResponseResult result) {
            EventBus.getDefault().post(new Message2(14));
        }

        /**
         * 点击评论
         */
        void onCommentClick(Items items, View view) {
            Navigator.openFavComments(this.getContext(), items.getFavorite_info().getId());
            Map<String, Object> descs = new HashMap<>();
            descs.put("清单ID", items.getFavorite_info().getId());
            descs.put("清单名称", items.getFavorite_info().getName());
            PageTracker.trackEvent(getContext(), "清单_点击评论", null, descs);
        }

        /**
         * Undoes the optimistic flip, e.g. 8 selected goes back to 7 not selected, then shows the
         * error.
         */
        final void onError(Throwable throwable) {
            favCounter.setCount(favCounter.isSelected() ? favCounter.getCount() - 1 : favCounter.getCount() + 1);
            favCounter.setSelected(!favCounter.isSelected());
            ErrorHandler.showError(getContext(), throwable, true);
        }

    }


    /**
     * Read from string resources by initEventNames; trackListEvent needs them set before its first
     * call.
     */
    private String productEventName;
    private String editEventName;
    private String shareEventName;
    private String loadMoreEventName;
    private String listIdKey;
    private String productIdKey;
    private String listNameKey;

    void initEventNames() {
        productEventName = getResources().getString(R.string.td_list_detail_event_product);
        editEventName = getResources().getString(R.string.td_list_detail_event_edit);
        shareEventName = getResources().getString(R.string.td_list_detail_event_share);
        loadMoreEventName = getResources().getString(R.string.td_list_detail_event_load_more);
        listIdKey = getResources().getString(R.string.td_desc_list_ID);
        productIdKey = getResources().getString(R.string.td_desc_product_id);
        listNameKey = getResources().getString(R.string.td_desc_list_name);
    }

    /**
     * The map always carries list id and name and adds the product id only when it is non-empty,
     * so load-more, edit and share, which pass null, omit it.
     */
    void trackListEvent(String eventName, String listId, String listName, String productId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(listIdKey, listId);
        map.put(listNameKey, listName);
        if (!StringHelper.isEmpty(productId)) {
            map.put(productIdKey, productId);
        }
        PageTracker.trackEvent(getActivity(), eventName, null, map);
    }


}
