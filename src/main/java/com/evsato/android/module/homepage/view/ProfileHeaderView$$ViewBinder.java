/*
 * When ButterKnife.bind runs, fills ProfileHeaderView's five analytics event names from string
 * resources, getting the resources from the source's context. unbind has nothing to clear, because
 * only strings are bound.
 */
package com.evsato.android.module.homepage.view;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

// Generated code from Butter Knife. Do not modify!
public class ProfileHeaderView$$ViewBinder<T extends ProfileHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The field names, such as event_inivte, must match the target class exactly as written.
    target.event_shop_car = res.getString(R.string.td_me_event_shop_car);
    target.event_order = res.getString(R.string.td_me_event_order);
    target.event_points = res.getString(R.string.td_me_event_points);
    target.event_inivte = res.getString(R.string.td_me_event_invite);
    target.event_avater = res.getString(R.string.td_me_event_avatar);
  }

  @Override public void unbind(T target) {
  }
}
