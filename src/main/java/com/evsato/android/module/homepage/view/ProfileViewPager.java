/*
 * A ViewPager with two fixed pages: favourite lists at position 0 and liked posts at position 1.
 * setFragmentManager creates the adapter, which holds the only references to the two fragments.
 * The adapter stores a fragment when the pager asks for it and drops the reference when that page
 * is destroyed, so the accessors can return null for pages not currently created. pauseFavItem and
 * pauseFavPost check for a missing adapter; refreshAll, getCurrentView and the getters expect
 * setFragmentManager to have run.
 */
package com.evsato.android.module.homepage.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.function.ptrlist.base.BaseDialogListFragment;
import com.evsato.android.module.homepage.fragment.FavoriteListFragment;
import com.evsato.android.module.homepage.fragment.PostLikeFragment;
import rec.ui.view.scrollablelayout.ScrollableHelper;

public class ProfileViewPager extends ViewPager {

    ProfileFragmentAdapter adapter;

    public ProfileViewPager(Context context) {
        super(context);
    }

    public ProfileViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call installs a new adapter, so fragment references held by an earlier adapter are no
     * longer reachable through this pager.
     */
    public void setFragmentManager(FragmentManager fm) {
        adapter = new ProfileFragmentAdapter(fm);
        setAdapter(adapter);
    }

    /**
     * This returns null until setFragmentManager has run.
     */
    @Override
    public ProfileFragmentAdapter getAdapter() {
        return adapter;
    }

    /**
     * Calls refreshQuietly on the favourite-list fragment if it exists, and does nothing
     * otherwise.
     */
    public void pauseFavItem(){
        if (adapter != null && adapter.favItemFragment != null) {
            adapter.favItemFragment.refreshQuietly();
        }
    }

    public void pauseFavPost(){
        if (adapter != null && adapter.favPostFragment != null) {
            adapter.favPostFragment.refreshQuietly();
        }
    }

    public void refreshAll(){
        if (adapter.favItemFragment != null){
            adapter.favItemFragment.resetList();
        }
        if (adapter.favPostFragment != null){
            adapter.favPostFragment.resetList();
        }
    }

    /**
     * Position 0 maps to the favourite-list fragment, and any other position to the liked-posts
     * fragment. The result is null if that page's fragment has been destroyed.
     */
    public ScrollableHelper.ScrollableContainer getCurrentView() {
        return getCurrentItem() == 0 ? adapter.favItemFragment : adapter.favPostFragment;
    }

    public FavoriteListFragment getFavItemFragment() {
        return adapter.favItemFragment;
    }

    public PostLikeFragment getFavPostFragment() {
        return adapter.favPostFragment;
    }

    public View getChildViewContainer() {
        return this;
    }

    private class ProfileFragmentAdapter extends FragmentPagerAdapter {

        FavoriteListFragment favItemFragment;
        PostLikeFragment favPostFragment;

        public ProfileFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
         * that position. A fragment it restores by itself therefore leaves the matching field
         * null. Case 0 always creates a fresh instance, while case 1 reuses the stored one if it
         * is still held.
         */
        @Override
        public Fragment getItem(int i) {
            BaseDialogListFragment fragment;
            switch (i) {
                case 0:
                    favItemFragment = FavoriteListFragment.getInstance();
                    fragment = favItemFragment;
                    break;
                case 1:
                default:
                    if (favPostFragment == null) {
                        favPostFragment = PostLikeFragment.getInstance();
                    }
                    fragment = favPostFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Clearing the reference after the superclass detaches the fragment makes the accessors
         * report null for pages the pager has released, so callers must check for null.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            if (position == 0) {
                favItemFragment = null;
            } else if (position == 1) {
                favPostFragment = null;
            }
        }
    }
}
