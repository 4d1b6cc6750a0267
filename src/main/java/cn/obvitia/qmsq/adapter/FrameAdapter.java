package cn.obvitia.qmsq.adapter;

import android.support.v4.app.Fragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;

import java.util.List;

/**
 * Hands a fixed list of fragments to the fragment navigator, one per position.
 */
public class FrameAdapter implements FragmentNavigatorAdapter {

    private List<Fragment> fragments;

    public FrameAdapter(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment onCreateFragment(int position) {
        // Returns the list's own instance each time; no new fragment is created here.
        return fragments.get(position);
    }

    /**
     * The position is part of the tag, so two fragments of one class still get distinct tags.
     */
    @Override
    public String getTag(int position) {
        // For example, a HomeFragment at position 0 gets the tag "HomeFragment0".
        return fragments.get(position).getClass().getSimpleName() + position;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
