/*
 * Click listener for the first related-post row when a product has exactly one related post; each
 * click hands the stored product and the clicked view to the header's trackPostOneClick, which
 * logs and opens that post.
 */
package com.evsato.android.module.product.view;

import android.view.View;

import com.evsato.android.module.function.network.bean.ItemInfo;

final class PostOneClickListener implements View.OnClickListener {
  private final ProductHeaderView headerView;
  private final ItemInfo info;

  private PostOneClickListener(ProductHeaderView headerView, ItemInfo info) {
    this.headerView = headerView;
    this.info = info;
  }

  public static View.OnClickListener create(ProductHeaderView headerView, ItemInfo info) {
    return new PostOneClickListener(headerView, info);
  }

  @Override
  public void onClick(View view) {
    headerView.trackPostOneClick(info, view);
  }
}
