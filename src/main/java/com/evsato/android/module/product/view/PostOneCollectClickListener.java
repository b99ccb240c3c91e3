/*
 * Click listener for the first related-post row when a product has two related posts; each click
 * forwards the stored product and the clicked view to trackPostOneCollectClick, which logs the
 * post's collect title instead of its plain title.
 */
package com.evsato.android.module.product.view;

import android.view.View;

import com.evsato.android.module.function.network.bean.ItemInfo;

final class PostOneCollectClickListener implements View.OnClickListener {
  private final ProductHeaderView headerView;
  private final ItemInfo info;

  private PostOneCollectClickListener(ProductHeaderView headerView, ItemInfo info) {
    this.headerView = headerView;
    this.info = info;
  }

  public static View.OnClickListener create(ProductHeaderView headerView, ItemInfo info) {
    return new PostOneCollectClickListener(headerView, info);
  }

  @Override
  public void onClick(View view) {
    headerView.trackPostOneCollectClick(info, view);
  }
}
