/*
 * Supplies the two pages of a fragment navigator: position 0 builds a MineTicketFragment and
 * position 1 a MineCollectFragment, each tagged with its class's simple name.
 */
package cn.obvitia.qmsq.ui.mine.adapter;

import android.support.v4.app.Fragment;

import cn.obvitia.qmsq.ui.BaseFragment;
import cn.obvitia.qmsq.ui.mine.MineCollectFragment;
import cn.obvitia.qmsq.ui.mine.MineTicketFragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;

public class TicketAndCollectAdapter implements FragmentNavigatorAdapter {
    @Override
    public Fragment onCreateFragment(int position) {
        BaseFragment fragment = null;
        // Positions other than 0 and 1 fall through and return null; getCount limits callers to
        // those two.
        switch (position) {
            case 0:
                fragment = MineTicketFragment.newInstance();
                break;
            case 1:
                fragment = MineCollectFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        String tagName = "";
        switch (position) {
            case 0:
                tagName = MineTicketFragment.class.getSimpleName();
                break;
            case 1:
                tagName = MineCollectFragment.class.getSimpleName();
                break;
            // Out-of-range positions get their number as the tag, so 2 gives "2".
            default:
                tagName = String.valueOf(position);
                break;
        }
        return tagName;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
