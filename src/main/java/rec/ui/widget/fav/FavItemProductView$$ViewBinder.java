/*
 * Fills the seven tracking strings of a FavItemProductView from string resources, using the
 * context of the finder's source. It binds no views, so unbind has nothing to clear and the
 * strings stay set.
 */
package rec.ui.widget.fav;

import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class FavItemProductView$$ViewBinder<T extends rec.ui.widget.fav.FavItemProductView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.event_ls_list_product = res.getString(R.string.td_ls_recommend_event_list_product);
    target.event_relate_list_product = res.getString(R.string.td_relate_list_event_product);
    target.event_search_list_product = res.getString(R.string.td_search_event_list_product);
    target.desc_list_ID = res.getString(R.string.td_desc_list_ID);
    target.desc_list_Name = res.getString(R.string.td_desc_list_name);
    target.desc_product_ID = res.getString(R.string.td_desc_product_id);
    target.desc_product_Name = res.getString(R.string.td_desc_product_name);
  }

  @Override public void unbind(T target) {
  }
}
