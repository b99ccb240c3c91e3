/*
 * Wires AdActivity's views and strings. bind looks up the ad image and the skip text by id,
 * failing if either is missing, and casts each to its field's type. It copies two event strings
 * from resources into the target. unbind clears only the two view fields, leaving the strings set.
 */
package rec.ui.activity.guide;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_img, "field 'ad_img'");
    target.ad_img = finder.castView(view, R.id.ad_img, "field 'ad_img'");
    view = finder.findRequiredView(source, R.id.ad_skip_txt, "field 'skip_txt' and method 'gotoMain'");
    target.skip_txt = finder.castView(view, R.id.ad_skip_txt, "field 'skip_txt'");
    // The skip text is the only view given a listener here; its debounced click calls gotoMain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoMain();
      }
    });
    Resources res = finder.getContext(source).getResources();
    target.event_AD = res.getString(R.string.td_AD_event_AD);
    target.event_skip = res.getString(R.string.td_AD_event_skip);
  }

  @Override public void unbind(T target) {
    target.ad_img = null;
    target.skip_txt = null;
  }
}
