/*
 * Binds FavProductItemView's five view fields from a source view, and clears them again on unbind.
 * The ButterKnife.bind call in FavProductItemView's initView drives this class.
 */
package com.evsato.android.module.homepage.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.ui.widget.fav.FavItemProductView;

// Generated code from Butter Knife. Do not modify!
public class FavProductItemView$$ViewBinder<T extends FavProductItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast to the field's type. A layout missing
   * one of these ids fails at bind time, and the error message names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'");
    target.tvNone = finder.castView(view, R.id.tv_none, "field 'tvNone'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.fav_list, "field 'favItemProductView'");
    target.favItemProductView = finder.castView(view, R.id.fav_list, "field 'favItemProductView'");
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rlItem'");
    target.rlItem = finder.castView(view, R.id.rl_item, "field 'rlItem'");
  }

  /**
   * After this, the row no longer holds its child views. Any setData call made afterwards would
   * hit null fields.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNone = null;
    target.tvCount = null;
    target.favItemProductView = null;
    target.rlItem = null;
  }
}
