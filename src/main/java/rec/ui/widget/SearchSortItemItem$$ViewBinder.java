/*
 * Wires a SearchSortItemItem to its inflated row. bind looks up each required view by id, casts it
 * to the field's type and stores it on the target, then reads three string resources into the
 * target's tracking-label fields. unbind clears only the view fields, so the three strings stay
 * set after unbind.
 */
package rec.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;

import me.mglife.android.R;

public class SearchSortItemItem$$ViewBinder<T extends rec.ui.widget.SearchSortItemItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // If the id is absent from the layout, findRequiredView throws with the quoted field
    // description. If the view has another type, castView throws instead. Either way, binding
    // stops partway and later fields stay unassigned.
    target.bg_img = (SelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_single_goods_sriv, "field 'bg_img'"), R.id.search_sort_single_goods_sriv, "field 'bg_img'");
    target.product_name_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_single_goods_name_txt, "field 'product_name_txt'"), R.id.search_sort_single_goods_name_txt, "field 'product_name_txt'");
    target.product_price_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_single_goods_price_txt, "field 'product_price_txt'"), R.id.search_sort_single_goods_price_txt, "field 'product_price_txt'");
    target.product_favorite_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_single_goods_favorite_txt, "field 'product_favorite_txt'"), R.id.search_sort_single_goods_favorite_txt, "field 'product_favorite_txt'");
    // R.id.content is the row container that SearchSortItemItem later gives its click listener.
    target.content = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    // The strings are resolved through the context of the bound view, so they follow that
    // context's resources, such as its locale.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.event_product = res.getString(R.string.td_search_event_product);
    target.productId = res.getString(R.string.td_desc_product_id);
    target.productName = res.getString(R.string.td_desc_product_name);
  }

  /**
   * Only view references are dropped here; event_product, productId and productName keep their
   * values.
   */
  @Override public void unbind(T target) {
    target.bg_img = null;
    target.product_name_txt = null;
    target.product_price_txt = null;
    target.product_favorite_txt = null;
    target.content = null;
  }
}
