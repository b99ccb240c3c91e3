/*
 * Adapts guide page beans to a KeyedAdapter, keying each item by its page index and creating a
 * fresh ViewPageGuideImageItem for every key.
 */
package rec.ui.adapter;

import java.util.List;

import rec.model.bean.GuideViewPageItemBean;
import rec.ui.base.adapter.KeyedAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.guide.ViewPageGuideImageItem;

public class GuideViewPageAdapter extends KeyedAdapter{
    private static final String TAG = GuideViewPageAdapter.class.getSimpleName();

    List<GuideViewPageItemBean> items ;

    @Override
    public Object getKey(Object item) {
        // Each item is cast to GuideViewPageItemBean, so the list passed in must hold only that
        // type.
        return pageIndexOf((GuideViewPageItemBean) item);
    }

    /**
     * The raw List goes both to the superclass and into the items field.
     */
    public GuideViewPageAdapter(List items) {
        super(items);
        this.items = items;
    }

    public Object pageIndexOf(GuideViewPageItemBean viewPageItemBean) {
        return viewPageItemBean.getPageIndex();
    }

    @Override
    public ItemCallback createItem(Object key) {
        return new ViewPageGuideImageItem();
    }
}
