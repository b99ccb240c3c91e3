/*
 * Click listener that relays every tap, with the clicked view, to ColumnLifeSirView.onCardClick;
 * it holds no item data, only the owning view.
 */
package rec.ui.widget.category;

import android.view.View;

final class ColumnLifeSirClickListener implements View.OnClickListener {
  private final ColumnLifeSirView view;

  private ColumnLifeSirClickListener(ColumnLifeSirView view) {
    this.view = view;
  }

  public static View.OnClickListener create(ColumnLifeSirView view) {
    return new ColumnLifeSirClickListener(view);
  }

  @Override public void onClick(View v) {
    view.onCardClick(v);
  }
}
