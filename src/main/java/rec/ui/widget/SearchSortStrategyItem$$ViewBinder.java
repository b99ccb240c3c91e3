/*
 * Binds SearchSortStrategyItem's fields to its row. Seven required view ids are each looked up,
 * cast to the field's type and assigned in order. Four string resources then fill the event-name
 * and label fields that the item uses for tracking. unbind nulls the seven view fields only.
 */
package rec.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;

import me.mglife.android.R;

import com.evsato.android.module.function.view.PostItemFavouriteCounterView;

public class SearchSortStrategyItem$$ViewBinder<T extends rec.ui.widget.SearchSortStrategyItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or a view of the wrong type throws, naming the field in quotes. Fields after
    // the failing one are then never assigned.
    target.bg_img = (SelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_one_bg_iv, "field 'bg_img'"), R.id.search_sort_one_bg_iv, "field 'bg_img'");
    target.content_rl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_one_content_rl, "field 'content_rl'"), R.id.search_sort_one_content_rl, "field 'content_rl'");
    target.channel_icon_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_one_content_img, "field 'channel_icon_img'"), R.id.search_sort_one_content_img, "field 'channel_icon_img'");
    target.title_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_one_content_hint_txt, "field 'title_txt'"), R.id.search_sort_one_content_hint_txt, "field 'title_txt'");
    target.short_title_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_one_content_sub_hint_txt, "field 'short_title_txt'"), R.id.search_sort_one_content_sub_hint_txt, "field 'short_title_txt'");
    target.content = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    // The layout must contain a PostItemFavouriteCounterView under this id, or the cast fails.
    target.postItemFavouriteCounterView = (PostItemFavouriteCounterView) finder.castView((View) finder.findRequiredView(source, R.id.search_sort_one_bg_pfcv, "field 'postItemFavouriteCounterView'"), R.id.search_sort_one_bg_pfcv, "field 'postItemFavouriteCounterView'");
    // The strings are read only after every view lookup has succeeded.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.event_strategy = res.getString(R.string.td_search_event_strategy);
    target.event_collect_strategy = res.getString(R.string.td_search_event_collect_strategy);
    target.event_cancle_collect_strategy = res.getString(R.string.td_search_event_cancle_collect_strategy);
    target.strategyName = res.getString(R.string.td_desc_strategy_name);
  }

  /**
   * The four event and label strings are left in place.
   */
  @Override public void unbind(T target) {
    target.bg_img = null;
    target.content_rl = null;
    target.channel_icon_img = null;
    target.title_txt = null;
    target.short_title_txt = null;
    target.content = null;
    target.postItemFavouriteCounterView = null;
  }
}
