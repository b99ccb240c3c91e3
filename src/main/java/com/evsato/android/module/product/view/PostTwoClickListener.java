/*
 * Click listener for the second related-post row, attached only when a product has two related
 * posts; each click forwards the product and the clicked view to trackPostTwoClick, which reads
 * the post at index 1.
 */
package com.evsato.android.module.product.view;

import android.view.View;

import com.evsato.android.module.function.network.bean.ItemInfo;

final class PostTwoClickListener implements View.OnClickListener {
  private final ProductHeaderView headerView;
  private final ItemInfo info;

  private PostTwoClickListener(ProductHeaderView headerView, ItemInfo info) {
    this.headerView = headerView;
    this.info = info;
  }

  public static View.OnClickListener create(ProductHeaderView headerView, ItemInfo info) {
    return new PostTwoClickListener(headerView, info);
  }

  @Override
  public void onClick(View view) {
    headerView.trackPostTwoClick(info, view);
  }
}
