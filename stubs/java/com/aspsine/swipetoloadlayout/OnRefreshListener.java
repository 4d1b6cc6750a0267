// Stand-in for SwipeToLoadLayout's OnRefreshListener (library not on Maven Central), written from the app's calls.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
