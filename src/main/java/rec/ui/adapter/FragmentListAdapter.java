/*
 * Feeds a FragmentStatePagerAdapter from a list supplied after construction, with each position
 * mapped directly to that list's fragment.
 */
package rec.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = FragmentListAdapter.class.getSimpleName();

    List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This must be called before the pager asks for a count or an item, because getCount and
     * getItem use the list with no null check.
     */
    public void setFragments(List<Fragment> fragments){
        this.fragments = fragments;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
