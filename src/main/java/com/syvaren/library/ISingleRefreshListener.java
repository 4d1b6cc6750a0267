package com.syvaren.library;

/**
 * Told when one end of a RefreshRelativeLayout starts refreshing.
 */
public interface ISingleRefreshListener {
    /**
     * Runs after the refresher has started. End it with positiveRefreshComplete or
     * negativeRefreshComplete.
     */
    void onRefresh();
}
