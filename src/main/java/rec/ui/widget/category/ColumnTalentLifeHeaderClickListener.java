/*
 * Click listener for ColumnTalentLifeHeaderView that routes every tap, with the clicked view, to
 * its onMoreClick; it keeps only a reference to that header.
 */
package rec.ui.widget.category;

import android.view.View;

final class ColumnTalentLifeHeaderClickListener implements View.OnClickListener {
  private final ColumnTalentLifeHeaderView view;

  private ColumnTalentLifeHeaderClickListener(ColumnTalentLifeHeaderView view) {
    this.view = view;
  }

  public static View.OnClickListener create(ColumnTalentLifeHeaderView view) {
    return new ColumnTalentLifeHeaderClickListener(view);
  }

  @Override public void onClick(View v) {
    view.onMoreClick(v);
  }
}
