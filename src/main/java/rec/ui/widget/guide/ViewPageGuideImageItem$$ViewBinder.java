/*
 * Looks up the required view with id image and casts it into the img field, failing with a message
 * naming field 'img' if it cannot. unbind sets img back to null.
 */
package rec.ui.widget.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import qiu.niorgai.R;

public class ViewPageGuideImageItem$$ViewBinder<T extends rec.ui.widget.guide.ViewPageGuideImageItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'img'");
    target.img = finder.castView(view, R.id.image, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
