/*
 * Adapts the favourite-list adapter to search results. convert gives each row's product view a
 * search-specific click type. loadEventNames sets this event name and the inherited idKey and
 * nameKey from string resources. trackFavClick reports each click twice: through the inherited
 * trackEvent and through Analytics.track, with the list's id and name.
 */
package rec.ui.list.adapter;

import android.content.Context;

import com.evsato.android.module.function.network.bean.FavoriteList;

import java.util.HashMap;

import me.mglife.android.R;

import rec.model.bean.home.Fav;
import rec.ui.adapter.FavListAdapter;
import rec.ui.base.adapter.ViewHolder;
import rec.ui.widget.fav.FavItemProductView;
import rec.util.Analytics;

public class FavoriteListAdapter extends FavListAdapter {

    private String eventName;

    public FavoriteListAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(ViewHolder holder, Fav fav, int pos) {
        super.convert(holder, fav, pos);
        FavItemProductView itemView = (FavItemProductView) holder.getView(R.id.fav_list);
        itemView.setClickType("搜索结果点击清单商品");
    }

    @Override
    public void loadEventNames() {
        // idKey and nameKey are inherited fields, overwritten here with the search-specific keys.
        eventName = context.getResources().getString(R.string.td_search_event_list);
        idKey = context.getResources().getString(R.string.td_desc_list_ID);
        nameKey = context.getResources().getString(R.string.td_desc_list_name);
    }

    @Override
    public void trackFavClick(FavoriteList fav) {

        // The map's keys are fixed labels, separate from the idKey and nameKey resources used by
        // trackEvent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("清单ID", fav.getId());
        map.put("清单名称", fav.getName());

        trackEvent(eventName, fav.getId(), fav.getName());
        Analytics.track("搜索点击清单", map);

    }
}
