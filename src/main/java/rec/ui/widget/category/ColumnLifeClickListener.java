/*
 * Click listener that passes the talent item and label captured in create, plus the clicked view,
 * to ColumnLifeView.onCardClick, so each card reports the data it was bound with.
 */
package rec.ui.widget.category;

import android.view.View;

import rec.model.bean.category.ColumnItemTalentLife;

final class ColumnLifeClickListener implements View.OnClickListener {
  private final ColumnLifeView view;

  private final ColumnItemTalentLife talent;

  private final String label;

  private ColumnLifeClickListener(ColumnLifeView view, ColumnItemTalentLife talent, String label) {
    this.view = view;
    this.talent = talent;
    this.label = label;
  }

  public static View.OnClickListener create(ColumnLifeView view, ColumnItemTalentLife talent, String label) {
    return new ColumnLifeClickListener(view, talent, label);
  }

  @Override public void onClick(View v) {
    view.onCardClick(talent, label, v);
  }
}
