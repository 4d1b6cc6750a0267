// Stand-in for FragmentNavigator (com.aspsine.fragmentnavigator, not on Maven Central), written from the app's calls.
package com.aspsine.fragmentnavigator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one position's fragment in a container: it is added once under its tag, then only shown
 * again, and the other positions' fragments are hidden, so each keeps its state.
 */
public class FragmentNavigator {

    private final FragmentManager mFragmentManager;
    private final FragmentNavigatorAdapter mAdapter;
    private final int mContainerViewId;
    // Fragments added by a transaction not run yet are not found by tag, so they are kept here.
    private final Fragment[] mCreated;

    public FragmentNavigator(FragmentManager fragmentManager, FragmentNavigatorAdapter adapter, int containerViewId) {
        mFragmentManager = fragmentManager;
        mAdapter = adapter;
        mContainerViewId = containerViewId;
        mCreated = new Fragment[adapter.getCount()];
    }

    /**
     * Nothing is shown until showFragment is called.
     */
    public void setDefaultPosition(int position) {
    }

    public void showFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mCreated.length; i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(mAdapter.getTag(i));
            if (fragment == null) {
                fragment = mCreated[i];
            }
            if (i == position) {
                if (fragment == null) {
                    mCreated[i] = mAdapter.onCreateFragment(i);
                    transaction.add(mContainerViewId, mCreated[i], mAdapter.getTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
