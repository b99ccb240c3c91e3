/*
 * Shows one list as a white card with its name, item count, owner nickname and avatar, plus a
 * product strip. setTabIndex builds tabKey, which labels both list clicks and the strip's product
 * clicks. Call it before setData, because setData copies tabKey into the strip at that moment. A
 * card tap caches the list and an ownership flag in Router, tracks the click, then opens the list
 * page.
 */
package rec.ui.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.app.ConfigStore;
import com.evsato.android.module.function.network.bean.FavoriteList;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.model.bean.home.Fav;
import rec.ui.view.CircleImageView;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class HomeItemFavView extends RelativeLayout {

    @Bind(R.id.tv_name)
    TextView                tvName;
    @Bind(R.id.tv_count)
    TextView                tvCount;
    @Bind(R.id.iv_avatar)
    CircleImageView         ivAvatar;
    @Bind(R.id.tv_nickname)
    TextView                tvNickname;
    @Bind(R.id.fav_list)
    HomeFavItemProductView favList;
    String                 tabKey;
    @BindString(R.string.td_home_page_event_list)
    String event_list;
    @BindString(R.string.td_desc_list_ID)
    String desc_list_id;
    @BindString(R.string.td_desc_list_name)
    String desc_list_name;


    public HomeItemFavView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View favView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_fav, this, true);
        ButterKnife.bind(this, favView);
        this.setBackgroundColor(Color.WHITE);
    }

    public void setTabIndex(int tabIndex) {
        // For example, tab index 2 gives the key "f2".
        tabKey = "f" + tabIndex;
    }

    public void setData(Fav data) {
        if (CollectionUtil.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        tvName.setText(data.getName());
        // A count of 12 displays as "12个单品".
        tvCount.setText(data.getItems_count() + "个单品");

        // getUser_info must not be null, because it is dereferenced for the nickname, the avatar
        // and, on click, the owner id.
        tvNickname.setText(data.getUser_info().getNickname());
        ImageLoader.displayAvatar(ivAvatar,
                data.getUser_info().getAvatar_url());

        favList.setContent(data);

        favList.setTdLable(tabKey);

        // The listener captures this data, so each setData call replaces the target of a tap.
        setOnClickListener(v -> onItemClick(data, v));
    }

    private void onItemClick(Fav data, View v) {
        // The list's fields are copied into a FavoriteList and cached under "fav_item" before
        // Router.page is called.
        FavoriteList list = new FavoriteList();
        list.setId(data.getId());
        list.setUrl(data.getUrl());
        list.setCover_image_url(data.getCover_image_url());
        list.setItems_count(data.getItems_count());
        list.setName(data.getName());
        Router.setCache("fav_item", list);

        // fav_self is true only when the user is logged in and the owner id equals the current
        // user's id. A logged-out user always gets false.
        if (ConfigStore.getInstance(getContext()).isLoggedIn()) {
            Router.setCache("fav_self", data.getUser_info().getId().equals(
                    ConfigStore.getInstance(getContext()).getUserInfo().getId()));
        } else {
            Router.setCache("fav_self", false);
        }

        HashMap<String, Object> ext = new HashMap<>();
        ext.put("清单ID", list.getId());
        ext.put("清单名称", list.getName());
        trackListClick(list.getId(),list.getName());
        Analytics.trackEvent("首页点击清单", ext);

        Router.page(getContext(), RouterTable.PAGE_FAV_ITEM_LIST_EDIT);
    }

    /**
     * The label is tabKey, which is null if setTabIndex was never called.
     */
    void trackListClick(String listId, String listName) {
        Map<String, Object> desc = new HashMap<>();
        desc.put(desc_list_id, listId);
        desc.put(desc_list_name, listName);

        PageTracker.onEvent(getContext(), event_list, tabKey, desc);
    }
}
