/*
 * Serves a list of BaseFragment subclasses, given at construction, to a FragmentStatePagerAdapter,
 * with tab titles that can be set afterwards.
 */
package rec.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import rec.ui.base.fragment.BaseFragment;
import rec.util.CollectionUtil;

public class TabPagerAdapter <T extends BaseFragment> extends FragmentStatePagerAdapter{
    private List<T> fragments;
    private List<String> tabTitles;

    public TabPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setTabTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When CollectionUtil.isEmpty reports the titles empty, each tab gets an empty title.
        // Otherwise titles are read by position, so the title list must be at least as long as the
        // fragment list.
        return CollectionUtil.isEmpty(tabTitles) ? "" : tabTitles.get(position);
    }
}
