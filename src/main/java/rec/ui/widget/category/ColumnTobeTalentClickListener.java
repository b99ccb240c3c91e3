/*
 * Click listener that passes the ColumnTobeTalent item captured in create, plus the clicked view,
 * to ColumnTobeTalentView.onCardClick, so each card acts on its own item.
 */
package rec.ui.widget.category;

import android.view.View;

import rec.model.bean.category.ColumnTobeTalent;

final class ColumnTobeTalentClickListener implements View.OnClickListener {
  private final ColumnTobeTalentView view;

  private final ColumnTobeTalent talent;

  private ColumnTobeTalentClickListener(ColumnTobeTalentView view, ColumnTobeTalent talent) {
    this.view = view;
    this.talent = talent;
  }

  public static View.OnClickListener create(ColumnTobeTalentView view, ColumnTobeTalent talent) {
    return new ColumnTobeTalentClickListener(view, talent);
  }

  @Override public void onClick(View v) {
    view.onCardClick(talent, v);
  }
}
