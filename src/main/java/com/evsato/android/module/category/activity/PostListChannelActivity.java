/*
 * Lists the posts of one channel, whose id is the second path segment of the launching intent's
 * data URI. onCreate reads that id, sets the single-container layout and hands the id to a
 * ChannelListFragment. The title comes from the Router cache entry "title" when present. A menu
 * icon added to the title bar's right panel opens a post sort menu. The menu is seeded with the
 * fragment's current sort index, and the chosen sort is pushed back into the fragment.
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
import com.evsato.android.module.category.fragment.ChannelListFragment;
import com.evsato.android.module.function.view.SortDropdownMenu;

import me.mglife.android.R;

public class PostListChannelActivity extends TitleBaseActivity implements View.OnClickListener {

    private String channelId;
    private ChannelListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readChannelId(getIntent().getData());
        initContentView();
        setupFragment();
        initExtras();
    }

    private void readChannelId(Uri uri) {
        try {
            // Index 1 is the second path segment, so a path such as /channels/42 yields "42"; a
            // null URI or a path with fewer than two segments throws and lands in the catch.
            channelId = uri.getPathSegments().get(1);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initContentView() {
        setContentView(R.layout.activity_single_fragment);
    }

    private void setupFragment() {
        String title = (String) Router.getCache("title");
        if (title != null) {
            getTitleBar().setTitle(title);
        }
        listFragment = ChannelListFragment.newInstance(channelId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, listFragment);
        fragmentTransaction.commit();
    }

    private void initExtras() {

    }

    @Override
    public void onRightPanelCreated(LinearLayout rightPanel) {
        super.onRightPanelCreated(rightPanel);
        View inflate = View.inflate(this, R.layout.title_bar_right, rightPanel);
        ImageView imgMenu = (ImageView) inflate.findViewById(R.id.title_bar_right_image);
        imgMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_image:
                SortDropdownMenu.createPostSortMenu(this, new SortDropdownMenu.SortListener() {
                    @Override
                    public void onSortSelected(int sortType) {
                        // The fragment scrolls back and reloads itself; the index the menu shows
                        // next time only changes once data for this sort has arrived.
                        listFragment.sortBy(sortType);
                    }
                }, listFragment.getCurrentSortIndex()).showBelow(v);
                break;
        }
    }
}
