package cn.obvitia.qmsq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager pages from the caller's fragment list. Callers refill the list with new fragments and
 * call notifyDataSetChanged; every page then counts as changed, so the new fragments are shown.
 */
public class FragmentMainPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentMainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Must match the caller's current list after each refill, before notifyDataSetChanged is
        // called.
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Costs a rebuild of every page on each refresh, including pages whose fragment did not
        // change.
        return POSITION_NONE;
    }
}
