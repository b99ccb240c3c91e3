/*
 * Binds ProductHeaderView's annotated fields to its layout: bind looks up seven views by id and
 * casts each to its field's type, then reads five strings from the source's resources into the
 * tracking-label fields. unbind clears only the view fields; the strings stay set.
 * ProductHeaderView.initViews triggers bind through ButterKnife.bind right after inflating its
 * layout.
 */
package com.evsato.android.module.product.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ProductHeaderView$$ViewBinder<T extends ProductHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout missing one of these ids fails here with the field name
    // in the message rather than leaving the field null.
    target.tvPostOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_post_one, "field 'tvPostOne'"), R.id.tv_post_one, "field 'tvPostOne'");
    target.llPostOne = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_post_one, "field 'llPostOne'"), R.id.ll_post_one, "field 'llPostOne'");
    target.tvPostTwo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_post_two, "field 'tvPostTwo'"), R.id.tv_post_two, "field 'tvPostTwo'");
    target.llPostTwo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_post_two, "field 'llPostTwo'"), R.id.ll_post_two, "field 'llPostTwo'");
    target.tvFavCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fav_count, "field 'tvFavCount'"), R.id.tv_fav_count, "field 'tvFavCount'");
    target.llFav = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_fav, "field 'llFav'"), R.id.ll_fav, "field 'llFav'");
    target.rlFav = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_fav, "field 'rlFav'"), R.id.rl_fav, "field 'rlFav'");

    // Strings come from the context of the source view, so the resources in effect for that
    // context decide the labels and event names.
    Resources res = finder.getContext(source).getResources();
    target.event_related_strategy = res.getString(R.string.td_product_detail_event_related_strategy);
    target.event_include_strategy = res.getString(R.string.td_product_detail_event_include_strategy);

    target.des_productId = res.getString(R.string.td_desc_product_id);
    target.des_productName = res.getString(R.string.td_desc_product_name);
    target.des_strategyName = res.getString(R.string.td_desc_strategy_name);
  }

  @Override public void unbind(T target) {
    target.tvPostOne = null;
    target.llPostOne = null;
    target.tvPostTwo = null;
    target.llPostTwo = null;
    target.tvFavCount = null;
    target.llFav = null;
    target.rlFav = null;
  }
}
