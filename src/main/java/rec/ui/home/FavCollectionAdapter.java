/*
 * Adapts a list of FavCollection objects to rows through the shared item-adapter base, creating a
 * UserFavCollecttem for each row and handing it the click listener.
 */
package rec.ui.home;

import java.util.List;

import rec.model.bean.FavCollection;
import rec.ui.base.adapter.BaseItemAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.UserFavCollecttem;

public class FavCollectionAdapter extends BaseItemAdapter<FavCollection> {

    private OnFavCollectionItemClickListener listener;

    public void setOnFavCollectionItemClick(OnFavCollectionItemClickListener listener) {
        this.listener = listener;
    }

    public FavCollectionAdapter(List<FavCollection> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        // The listener reference is passed in when each item is built. Rows created before
        // setOnFavCollectionItemClick was called keep the earlier value, which may be null.
        return new UserFavCollecttem(listener);
    }

    public interface OnFavCollectionItemClickListener {
        void onFavCollectionClick(FavCollection item);
    }
}
