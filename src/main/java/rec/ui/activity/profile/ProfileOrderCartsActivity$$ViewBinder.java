/*
 * Wires a ProfileOrderCartsActivity to its views. bind stores the title TextView in the target and
 * routes clicks on the card to target.cilck. unbind clears only the stored view field.
 */
package rec.ui.activity.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class ProfileOrderCartsActivity$$ViewBinder<T extends ProfileOrderCartsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_taobao_title, "field 'tvTaobaoTitle'");
    target.tvTaobaoTitle = finder.castView(view, R.id.tv_taobao_title, "field 'tvTaobaoTitle'");
    // The card is looked up only to attach its listener. No field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.card_taobao, "method 'cilck'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too quickly on the previous
    // one, before they reach cilck.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cilck(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTaobaoTitle = null;
  }
}
