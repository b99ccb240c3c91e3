/*
 * Shows the posts of one topic collection, with the topic id read from the intent extra
 * "topic_id". The title starts from the Router cache entry "title" or empty. It is then replaced
 * by whatever title the CollectionPostListFragment reports through its TitleCallback. A share icon
 * in the title bar builds a ShareInfo from the collection the fragment has loaded and passes it to
 * a ShareManager. That manager is created on first use and kept in a field, so onRestart can close
 * its loading indicator. Page start and end go to PageTracker in onResume and onPause.
 */
package com.evsato.android.module.category.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.application.router.Router;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.category.fragment.CollectionPostListFragment;
import com.evsato.android.module.function.network.bean.category.Collection;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.base.ShareHandler;
import com.evsato.android.module.function.share.bean.IShareInfo;
import com.evsato.android.module.function.share.bean.ShareInfo;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.util.Analytics;
import rec.util.PageTracker;

/**
 * 文章合集列表
 */
public class PostListCollectionActivity extends TitleBaseActivity implements View.OnClickListener {

    private String topicId;
    private CollectionPostListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readTopicId(getIntent().getData());
        setContentLayout();
        setupFragment();
        initExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this, "文章专题");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this, "文章专题");
    }

    private void readTopicId(Uri uri) {
        try {
            // A missing "topic_id" extra gives null rather than an exception, and the fragment is
            // then created with that null id.
            topicId = getIntent().getStringExtra("topic_id");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void setContentLayout() {
        setContentView(R.layout.activity_single_fragment);
    }

    private void setupFragment() {
        String title = (String) Router.getCache("title");
        if (title != null) {
            getTitleBar().setTitle(title);
        } else {
            // An empty title is set explicitly so the bar shows nothing until the fragment's
            // callback supplies the real one.
            getTitleBar().setTitle("");
        }
        // The callback lets the fragment push a title into this activity's title bar once it has
        // one, overwriting the cached or empty title.
        listFragment = CollectionPostListFragment.newInstance(topicId, new CollectionPostListFragment.TitleCallback() {
            @Override
            public void onTitle(String title) {
                getTitleBar().setTitle(title);
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, listFragment);
        fragmentTransaction.commit();
    }

    private void initExtras() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When this activity comes back after being stopped, any loading indicator the share
        // manager left open is closed; with no share started yet, nothing happens.
        initTitleBar();
    }

    @Override
    public void onRightPanelCreated(LinearLayout rightPanel) {
        super.onRightPanelCreated(rightPanel);
        View inflate = View.inflate(this, R.layout.title_bar_right, rightPanel);
        ImageView imgShare = (ImageView) inflate.findViewById(R.id.title_bar_right_image);
        imgShare.setImageResource(R.drawable.ic_menu_share);
        imgShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_image:
                // A tap while the fragment has no collection (null) is ignored.
                Collection collection = listFragment.getCollection();
                if (collection != null) {
                    final ShareInfo shareInfo = new ShareInfo(collection.getTitle(), collection.getBanner_image_url(), collection.getSubtitle(), collection.getUrl());
                    share(shareInfo);
                }
                break;
        }
    }

    public void initTitleBar() {
        if (shareHelper != null) {
            shareHelper.dismissLoading();
        }
    }

    /**
     * Null until the first share, then reused; initTitleBar checks for that null.
     */
    private ShareManager shareHelper;

    private void share(IShareInfo info) {
        if (shareHelper == null) {
            shareHelper = new ShareManager();
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("专题名称", getTitleBar().getTitle());
        PageTracker.onEvent(this, "专题_点击分享", null, null);
        shareHelper.share(this, info, 0, false, new ShareHandler() {
            @Override
            public void onMessage(String message) {
                // A message equal to "CLIPBOARD" gets no toast and no analytics event; any other
                // message shows the success toast and records a share event for the collection
                // list page.
                if (!"CLIPBOARD".equals(message)) {
                    ToastUtil.show(getBaseActivity(), "分享成功");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("页面类别", "合集列表");
                    Analytics.track("分享", map);
                }
            }
        });
    }
}
