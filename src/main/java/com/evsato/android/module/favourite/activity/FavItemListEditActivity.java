/*
 * Hosts a FavoriteListDetailFragment built from the list and self flag stored in the Router cache
 * under "fav_item" and "fav_self", and closes itself with a toast when that fails with a
 * NullPointerException. It reports page start and end to PageTracker, lets the fragment handle
 * back presses first, and posts a Message2 on EventBus when destroyed.
 */
package com.evsato.android.module.favourite.activity;

import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.app.Message2;
import com.evsato.android.application.router.Router;
import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.module.favourite.detail.FavoriteListDetailFragment;
import com.evsato.android.module.function.network.bean.FavoriteList;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.util.PageTracker;
import rec.util.ToastUtil;

public class FavItemListEditActivity extends BaseActivity {

    private FavoriteListDetailFragment listFragment;

    @BindString(R.string.td_page_list_detail)
    String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Must run before onResume, which passes pageName to PageTracker.
        ButterKnife.bind(this);
        try {
            // Unboxing a null "fav_self" value to boolean throws NullPointerException, which the
            // catch turns into an error toast and finish.
            listFragment = FavoriteListDetailFragment.newInstance((FavoriteList) Router.getCache("fav_item"), (boolean) Router.getCache("fav_self"));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment).commitAllowingStateLoss();
        } catch (NullPointerException e) {
            e.printStackTrace();
            ToastUtil.show(this, "出错啦!");
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this, this.pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this, this.pageName);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when handleBackPress returns false.
        if (!listFragment.handleBackPress())
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //send message
        EventBus.getDefault().post(new Message2(12));
    }
}
