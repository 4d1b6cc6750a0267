// Stand-in for FragmentNavigator's FragmentNavigatorAdapter (library not on Maven Central), written from the app's calls.
package com.aspsine.fragmentnavigator;

import android.support.v4.app.Fragment;

/**
 * Supplies the fragment and the tag of each position.
 */
public interface FragmentNavigatorAdapter {
    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}
