/*
 * Hosts the search results screen: a ViewPager with two pages, item results and post results, both
 * built for the keyword given to newInstance. A TabIndicator is tied to the pager. The pages live
 * in the child fragment manager. Each page fragment is also recorded by position in a sparse array
 * of weak references, so callers can reach it through getFragment.
 */
package com.evsato.android.module.search.result;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.base.fragment.BaseFragment;
import com.evsato.android.module.search.view.TabIndicator;

import java.lang.ref.WeakReference;

import me.mglife.android.R;

public class SearchFragment extends BaseFragment {
    public static final String TAG = SearchFragment.class.getSimpleName();
    private TabIndicator tabIndicator;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Weak references leave page lifetimes to the fragment manager; an entry's referent becomes
     * null once its fragment is collected, and entries are only written when getItem runs.
     */
    private SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

    public static Fragment newInstance(String keyword) {
        Fragment fragment = new SearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        tabIndicator = (TabIndicator) view.findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabIndicator.setViewPager(viewPager);

        // The child fragment manager ties the pages to this fragment's own lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public FragmentPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page 0 shows item results, the other page shows post results
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = ItemSearchFragment.newInstance(getArguments().getString("keyword"));
            } else {
                fragment = PostSearchFragment.newInstance(getArguments().getString("keyword"));
            }
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so pages restored from saved state never pass through here and have no
            // entry in fragmentRefs.
            fragmentRefs.put(position, new WeakReference<>(fragment));

            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two branches in getItem.
            return 2;
        }
    }

    /**
     * Returns null for a position never created through getItem or whose fragment has been
     * collected; callers must cast the result to the page type.
     */
    public Fragment getFragment(int index) {
        return fragmentRefs.get(index) != null ? fragmentRefs.get(index).get() : null;
    }
}
