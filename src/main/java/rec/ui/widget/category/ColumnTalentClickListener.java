/*
 * Click listener that hands the talent item and label fixed when create was called, together with
 * the clicked view, to ColumnTalentView.onCardClick, so every card reports its own bound data.
 */
package rec.ui.widget.category;

import android.view.View;

import rec.model.bean.category.ColumnItemTalentLife;

final class ColumnTalentClickListener implements View.OnClickListener {
  private final ColumnTalentView view;

  private final ColumnItemTalentLife talent;

  private final String label;

  private ColumnTalentClickListener(ColumnTalentView view, ColumnItemTalentLife talent, String label) {
    this.view = view;
    this.talent = talent;
    this.label = label;
  }

  public static View.OnClickListener create(ColumnTalentView view, ColumnItemTalentLife talent, String label) {
    return new ColumnTalentClickListener(view, talent, label);
  }

  @Override public void onClick(View v) {
    view.onCardClick(talent, label, v);
  }
}
