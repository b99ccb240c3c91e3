/*
 * Fills PostLayout's @BindString fields with strings from the resources of the context that the
 * finder resolves from source. PostLayout triggers this through ButterKnife.bind(this) in
 * initViews. The fields are package-private, which lets this class in the same package assign them
 * directly.
 */
package com.evsato.android.module.post.view;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class PostLayout$$ViewBinder<T extends PostLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.event_collect_strategy = res.getString(R.string.td_strategy_detail_event_collect_strategy);
    target.event_cancel_collect_strategy = res.getString(R.string.td_strategy_detail_event_cancel_collect_strategy);
    target.event_share_strategy = res.getString(R.string.td_strategy_detail_event_share_strategy);
    target.event_comment_strategy = res.getString(R.string.td_strategy_detail_event_comment_strategy);
    target.event_columns = res.getString(R.string.td_strategy_detail_event_columns);
    target.event_tarento = res.getString(R.string.td_strategy_detail_event_tarento);
    target.desc_strategy_name = res.getString(R.string.td_desc_strategy_name);
    target.event_product = res.getString(R.string.td_strategy_detail_event_product);
    target.event_relate_strategy = res.getString(R.string.td_strategy_detail_event_relate_strategy);
    target.desc_product_name = res.getString(R.string.td_desc_product_name);
    target.desc_relate_strategy_name = res.getString(R.string.td_desc_relate_strategy_name);
  }

  /**
   * Only resource strings are bound and no reference is held, so unbinding has nothing to release.
   */
  @Override public void unbind(T target) {
  }
}
