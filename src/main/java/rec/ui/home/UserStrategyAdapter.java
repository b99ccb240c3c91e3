/*
 * Adapts a list of Post objects to rows through the shared item-adapter base, giving every row a
 * new UserStrategyItem whatever type is requested.
 */
package rec.ui.home;

import com.evsato.android.module.function.network.bean.Post;

import java.util.List;

import rec.ui.base.adapter.BaseItemAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.UserStrategyItem;

public class UserStrategyAdapter extends BaseItemAdapter<Post> {

    public UserStrategyAdapter(List<Post> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new UserStrategyItem();
    }
}
