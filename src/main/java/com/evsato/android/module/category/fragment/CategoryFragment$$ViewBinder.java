/*
 * Copies two string resources, the page name and the search event name, into a CategoryFragment
 * when ButterKnife binds it; only resources are read, and unbind does nothing.
 */
package com.evsato.android.module.category.fragment;

import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.pageName = res.getString(R.string.td_page_category);
    target.event_search = res.getString(R.string.td_category_event_search);
  }

  @Override
  public void unbind(T target) {
  }
}
