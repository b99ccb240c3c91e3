/*
 * Shows NewsCentreCommentBean entries through SimpleListAdapter, creating a new
 * NewsCentreCommentItem on every request whatever type is passed in.
 */
package rec.ui.adapter;

import java.util.List;

import rec.model.bean.NewsCentreCommentBean;
import rec.ui.base.adapter.SimpleListAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.NewsCentreCommentItem;

public class NewsCentreCommentAdapter extends SimpleListAdapter<NewsCentreCommentBean> {

    public NewsCentreCommentAdapter(List<NewsCentreCommentBean> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new NewsCentreCommentItem();
    }
}
