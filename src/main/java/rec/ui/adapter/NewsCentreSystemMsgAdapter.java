/*
 * Shows NewsCentreSystemMsgBean entries through SimpleListAdapter, returning a new
 * NewsCentreSystemMsgItem on every request and ignoring the type argument.
 */
package rec.ui.adapter;

import java.util.List;

import rec.model.bean.NewsCentreSystemMsgBean;
import rec.ui.base.adapter.SimpleListAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.NewsCentreSystemMsgItem;

public class NewsCentreSystemMsgAdapter extends SimpleListAdapter<NewsCentreSystemMsgBean> {
    public NewsCentreSystemMsgAdapter(List<NewsCentreSystemMsgBean> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new NewsCentreSystemMsgItem();
    }
}
