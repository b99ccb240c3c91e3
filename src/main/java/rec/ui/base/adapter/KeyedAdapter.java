/*
 * PagerAdapter that builds each page on demand: instantiateItem asks the subclass for the item's
 * key and an ItemCallback for that key, inflates the callback's layout, then attaches, initialises
 * and binds it in that order before adding the view. The view itself is the page object, so
 * isViewFromObject compares identity and destroyItem just removes it.
 */
package rec.ui.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rec.ui.base.holder.ItemCallback;

/**
 * ViewPager adapter: each page is an {@link ItemCallback} made for the key of its item.
 */
public abstract class KeyedAdapter extends PagerAdapter {
    private final List items;

    public KeyedAdapter(List items) {
        this.items = items;
    }

    public abstract Object getKey(Object item);

    public abstract ItemCallback createItem(Object key);

    @Override
    public int getCount() {
        // A null list counts as no pages, so instantiateItem is not asked for one.
        return items == null ? 0 : items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = items.get(position);
        ItemCallback callback = createItem(getKey(item));
        View view = LayoutInflater.from(container.getContext()).inflate(callback.getLayoutResId(), container, false);
        callback.attachView(view);
        callback.onViewCreated();
        callback.bindItem(item, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
