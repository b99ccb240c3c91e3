/*
 * Click listener for the subscribe icon: create captures the ChannelInfoBean passed to
 * ColumnsDetailsHeaderView.setData, and onClick gives that same bean object to onSubscribeClick,
 * which flips its subscribe flag in place.
 */
package rec.ui.widget.category;

import android.view.View;

import rec.model.bean.category.ColumnsDetailsBean;

final class ColumnsDetailsHeaderClickListener implements View.OnClickListener {
  private final ColumnsDetailsHeaderView view;

  private final ColumnsDetailsBean.ChannelInfoBean bean;

  private ColumnsDetailsHeaderClickListener(ColumnsDetailsHeaderView view,
      ColumnsDetailsBean.ChannelInfoBean bean) {
    this.view = view;
    this.bean = bean;
  }

  public static View.OnClickListener create(ColumnsDetailsHeaderView view,
      ColumnsDetailsBean.ChannelInfoBean bean) {
    return new ColumnsDetailsHeaderClickListener(view, bean);
  }

  @Override public void onClick(View v) {
    view.onSubscribeClick(bean, v);
  }
}
