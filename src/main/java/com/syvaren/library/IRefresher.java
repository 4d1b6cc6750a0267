package com.syvaren.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view shown by RefreshRelativeLayout at one end of its list while that end is pulled or
 * refreshing. Offsets are in px, measured from the edge the refresher belongs to.
 */
public interface IRefresher {

    /**
     * The refresher view; RefreshRelativeLayout adds it to itself once.
     */
    View getView(Context context, ViewGroup refreshLayout);

    /**
     * Called while the user drags the list edge away by offset px.
     */
    void onDrag(float offset);

    /**
     * Whether letting go at this offset starts a refresh; without drag the layout passes the
     * refresher's own measured height.
     */
    boolean canRefresh(float offset);

    /**
     * Called when this end starts refreshing: the view is already visible and placed, and the
     * listeners are told right after.
     */
    void onStartRefresh();

    /**
     * Stops the refresher's animation and returns how long in ms it stays visible before the layout
     * hides it.
     */
    long onRefreshComplete();
}
