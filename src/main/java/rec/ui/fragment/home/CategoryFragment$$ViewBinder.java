/*
 * Binds a CategoryFragment's indicator, pager and search hint text by id from the given source,
 * throwing when one is missing, and routes clicks on the search hint container to target.onClick.
 * It then reads the page name and search event strings from resources. unbind clears only the
 * three view fields.
 */
package rec.ui.fragment.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsato.android.module.category.view.IndicatorTwo;

import me.mglife.android.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder fd, final T target, java.lang.Object source) {
        target.mIndicator = (IndicatorTwo)(View)fd.castView((View)fd.findRequiredView(source, R.id.indicator_two, "field 'mIndicator'"), R.id.indicator_two, "field 'mIndicator'");
        target.mViewPager = (ViewPager)(View)fd.castView((View)fd.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        target.searchHintTxt = (TextView)(View)fd.castView((View)fd.findRequiredView(source, R.id.search_hint, "field 'searchHintTxt'"), R.id.search_hint, "field 'searchHintTxt'");
        View view;
        // The container is looked up but not stored; only its listener holds target, which is
        // declared final so the inner class can use it.
        view = fd.findRequiredView(source, R.id.search_hint_container, "method 'onClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClick();
            }
        });
        // The strings resolve through the source's context, after the views are bound.
        Context context = fd.getContext(source);
        {
            Resources res=context.getResources();
            target.pageName = res.getString(R.string.td_page_category);
            target.event_search = res.getString(R.string.td_category_event_search);
        }
    }

    @Override
    public void unbind(T target) {
        target.mIndicator = null;
        target.mViewPager = null;
        target.searchHintTxt = null;
    }
}
