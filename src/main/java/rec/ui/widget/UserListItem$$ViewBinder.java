/*
 * Binds UserListItem's four view fields and sends taps on rl_item to target.onClick through a
 * DebouncingOnClickListener. It then reads the event name string used for tracking. unbind nulls
 * the view fields only; the listener and event_list stay.
 */
package rec.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

import rec.ui.widget.fav.FavItemProductView;

public class UserListItem$$ViewBinder<T extends rec.ui.widget.UserListItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvNone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'"), R.id.tv_none, "field 'tvNone'");
    target.tvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.favItemProductView = (FavItemProductView) finder.castView((View) finder.findRequiredView(source, R.id.fav_list, "field 'favItemProductView'"), R.id.fav_list, "field 'favItemProductView'");
    // rl_item is required only for the click listener, so a layout without it fails to bind.
    View view = (View) finder.findRequiredView(source, R.id.rl_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick();
      }
    });
    // The string is read after the listener is set, through the source view's context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.event_list = res.getString(R.string.td_me_event_list);
  }

  /**
   * Leaves event_list and the click listener in place.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNone = null;
    target.tvCount = null;
    target.favItemProductView = null;
  }
}
