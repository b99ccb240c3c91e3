package com.evsato.android.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import rec.ui.fragment.home.CategoryFragment;
import rec.ui.fragment.home.NewHomeFragment;
import rec.ui.fragment.home.ProfileFragment;

/**
 * The three home pages: home, category and profile. Each page is created once and kept, so
 * getItem returns the same fragment the pager shows.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments = {NewHomeFragment.newInstance(), new CategoryFragment(), new ProfileFragment()};

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
