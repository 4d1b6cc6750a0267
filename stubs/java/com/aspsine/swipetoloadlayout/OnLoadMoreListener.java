// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (library not on Maven Central), written from the app's calls.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
