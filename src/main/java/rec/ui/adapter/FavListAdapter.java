/*
 * Binds Fav entries into list rows and handles taps on them. convert fills in the name, item
 * count, owner avatar and nickname, then gives the row's products to a FavItemProductView along
 * with a click label chosen by lifeSirMode. A tap copies the Fav into a FavoriteList, stores it
 * and an ownership flag in the Router cache, sends two tracking events, and opens the fav edit
 * page.
 */
package rec.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.module.function.network.bean.FavoriteList;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.model.bean.home.Fav;
import rec.ui.base.adapter.BaseAdapter;
import rec.ui.base.adapter.ViewHolder;
import rec.ui.widget.fav.FavItemProductView;
import rec.util.Analytics;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class FavListAdapter extends BaseAdapter<Fav>{
    public Context context;
    /**
     * This is false unless setLifeSirFav(true) is called. convert reads it at bind time, so rows
     * bound earlier keep their old label until they are rebound.
     */
    private boolean lifeSirMode = false;
    public String recommendEventName;
    private String relateEventName;
    public String idKey;
    public String nameKey;
    public FavListAdapter(Context context) {
        super(context);
        this.context = context;
        // This call must come after the context assignment, because loadEventNames reads resources
        // through context.
        loadEventNames();
    }
    public void setLifeSirFav(boolean flag){
        lifeSirMode = flag;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fav_ard_list;
    }

    @Override
    public void convert(ViewHolder holder, Fav item, int layoutId) {
        holder.getTextView(R.id.tv_name).setText(item.getName());
        // The count is joined to a fixed suffix, so a count of 12 shows as 12个单品.
        holder.getTextView(R.id.tv_count).setText(item.getItems_count() + "个单品");
        // This line and the next both dereference getUser_info, so every Fav bound here needs its
        // user info set.
        ImageLoader.load(holder.getImageView(R.id.iv_avatar), item.getUser_info().getAvatar_url());
        holder.getTextView(R.id.tv_nickname).setText(item.getUser_info().getNickname());
        holder.getView(R.id.rl_item).setOnClickListener(v -> openFavEditPage(item, v));
        ((FavItemProductView) holder.getView(R.id.fav_list)).setItems(item.getItems_info(),item.getId(),item.getName());
        if(lifeSirMode){
            ((FavItemProductView) holder.getView(R.id.fav_list)).setClickType("LIFE Sir点击清单商品");
        }else{
            ((FavItemProductView) holder.getView(R.id.fav_list)).setClickType("相关清单点击清单商品");
        }

    }

    private void openFavEditPage(Fav favItem, View view) {
        FavoriteList fav = new FavoriteList();
        fav.setId(favItem.getId());
        fav.setUrl(favItem.getUrl());
        fav.setCover_image_url(favItem.getCover_image_url());
        fav.setItems_count(favItem.getItems_count());
        fav.setName(favItem.getName());
        // The fav_item and fav_self cache entries are written before Router.page runs, so both are
        // in place when the edit page opens.
        Router.setCache("fav_item", fav);
        if (ConfigStore.getInstance(mContext).isLoggedIn()) {
            // fav_self is true only when the owner id equals the logged-in user's id, and
            // signed-out users always get false.
            boolean self_fav = favItem.getUser_info().getId().equals(ConfigStore.getInstance(mContext).getUserInfo().getId());
            Router.setCache("fav_self", self_fav);
        } else {
            Router.setCache("fav_self", false);
        }
        trackFavClick(fav);
        Router.page(mContext, RouterTable.PAGE_FAV_ITEM_LIST_EDIT);
    }

    /**
     * Each click is sent twice: once through trackEvent, with resource-based names and keys, and
     * once through Analytics, with fixed names. lifeSirMode picks which pair is used.
     */
    public void trackFavClick(FavoriteList fav){
        HashMap<String, Object> props = new HashMap<>();
        props.put("清单ID",fav.getId());
        props.put("清单名称",fav.getName());
        if(lifeSirMode){
            trackEvent(recommendEventName,fav.getId(),fav.getName());
            Analytics.track("LIFE Sir点击清单",props);
        }else{
            trackEvent(relateEventName,fav.getId(),fav.getName());
            Analytics.track("清单列表点击清单",props);
        }

    }
    public void loadEventNames(){
        recommendEventName = context.getResources().getString(R.string.td_ls_recommend_event_list);
        relateEventName = context.getResources().getString(R.string.td_relate_list_event_list);
        idKey = context.getResources().getString(R.string.td_desc_list_ID);
        nameKey = context.getResources().getString(R.string.td_desc_list_name);
    }
    /**
     * The id and name go under the resource keys loaded at construction. If both keys resolve to
     * the same string, the name overwrites the id.
     */
    public void trackEvent(String name,String id_value,String name_value){
        Map<String, String> props = new HashMap<String, String>();
        props.put(idKey, id_value);
        props.put(nameKey, name_value);
        PageTracker.track(context, name, null, props);
    }
}
