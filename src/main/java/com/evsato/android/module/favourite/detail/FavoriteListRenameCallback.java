/*
 * Handles the answer to saving a favourite list's header. On success it toasts, stores the
 * returned list on the owning fragment and, half a second later, redraws the header from it;
 * failures are ignored.
 */
package com.evsato.android.module.favourite.detail;

import android.content.Context;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;

import rec.util.ToastUtil;

import retrofit.client.Response;

class FavoriteListRenameCallback extends ApiCallback {
    final FavoriteListDetailFragment owner;

    FavoriteListRenameCallback(FavoriteListDetailFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override
    public void onFailure(RequestError error) {

    }

    @Override
    public void onSuccess(Object o, Response response) {
        onRenameSuccess((ApiObject) o, response);
    }

    public void onRenameSuccess(ApiObject<FavoriteList> apiObject, Response response) {
        ToastUtil.show(owner.getActivity(), "修改成功");

        // refreshHeader draws this stored copy, with null user info, once the delay passes.
        owner.favoriteList = apiObject.getData();
        owner.headerView.postDelayed(() -> refreshHeader(), 500L);
    }

    final void refreshHeader() {
        owner.headerView.setData(owner.favoriteList, null);
    }
}
