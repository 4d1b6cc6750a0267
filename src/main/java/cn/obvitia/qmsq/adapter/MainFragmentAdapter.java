/*
 * Supplies a fragment navigator with three top-level pages: positions 0, 1 and 2 map to the home,
 * ticket and mine fragments. Each page is created through its own newInstance factory and tagged
 * with its class's simple name, and getCount reports exactly those three positions.
 */
package cn.obvitia.qmsq.adapter;

import android.support.v4.app.Fragment;

import cn.obvitia.qmsq.ui.BaseFragment;
import cn.obvitia.qmsq.ui.HomeFragment;
import cn.obvitia.qmsq.ui.MineFragment;
import cn.obvitia.qmsq.ui.TicketFragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;

public class MainFragmentAdapter implements FragmentNavigatorAdapter {
    @Override
    public Fragment onCreateFragment(int position) {
        // Any position outside 0 to 2 falls through the switch and returns null.
        BaseFragment fragment = null;
        switch (position){
            case 0:
                fragment =HomeFragment.newInstance();
                break;
            case 1:
                fragment=TicketFragment.newInstance();
                break;
            case 2:
                fragment =MineFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        String tag = null;
        switch (position){
            case 0:
                tag = HomeFragment.class.getSimpleName();
                break;
            case 1:
                tag = TicketFragment.class.getSimpleName();
                break;
            case 2:
                tag = MineFragment.class.getSimpleName();
                break;
            // Unlisted positions get their number as tag, so position 5 gives "5".
            default:
                tag = String.valueOf(position);
        }
        return tag;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
