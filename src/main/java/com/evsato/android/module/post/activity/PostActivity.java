/*
 * Shows one post in detail: onCreate reads the post id from the launching intent's post_id extra,
 * sets the layout, then places a PostFragment built from that id into R.id.container and logs an
 * analytics event. When the activity restarts while that fragment is visible, it asks the fragment
 * to drop any share loading state.
 */
package com.evsato.android.module.post.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.module.post.fragment.PostFragment;

import me.mglife.android.R;

import rec.util.Analytics;

public class PostActivity extends BaseActivity {

    private String postId;
    private PostFragment postFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readPostId(getIntent().getData());
        initView();
        initFragment();
        initListeners();
        Analytics.onEvent("攻略详情", null);
    }

    private void readPostId(Uri data) {
        // The id comes from the post_id string extra; without that extra postId stays null and is
        // passed on to the fragment as is.
        postId = getIntent().getStringExtra("post_id");
    }

    private void initView() {
        setContentView(R.layout.activity_post);
    }

    private void initFragment() {
        postFragment = PostFragment.newInstance(postId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, postFragment);
        transaction.commit();
    }

    private void initListeners() {

    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (postFragment != null && postFragment.isVisible()){
            postFragment.dismissShare();
        }
    }
}
