/*
 * Fills an AboutActivity's version TextView from the source views and its title from the context's
 * resources. unbind nulls only the view field and leaves title assigned.
 */
package rec.ui.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // findRequiredView throws when the id is absent from the source. The quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.app_version_code_txt, "field 'version_txt'");
    target.version_txt = finder.castView(view, R.id.app_version_code_txt, "field 'version_txt'");
    target.title = res.getString(R.string.about_life);
  }

  @Override public void unbind(T target) {
    target.version_txt = null;
  }
}
