/*
 * Adapts a list of FavoriteList objects to rows through the shared item-adapter base, giving every
 * row a new UserListItem whatever type is requested.
 */
package rec.ui.home;

import com.evsato.android.module.function.network.bean.FavoriteList;

import java.util.List;

import rec.ui.base.adapter.BaseItemAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.UserListItem;

public class UserListAdapter extends BaseItemAdapter<FavoriteList> {

    public UserListAdapter(List<FavoriteList> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new UserListItem();
    }
}
