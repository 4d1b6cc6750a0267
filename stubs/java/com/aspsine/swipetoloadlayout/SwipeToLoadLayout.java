// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not on Maven Central), written from the app's calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps its one child, the target list. A pull down while the list is at its top calls
 * onRefresh; a pull up at its end, or scrolling the list to its last item, calls onLoadMore.
 * Each fires once, until setRefreshing(false) / setLoadingMore(false) ends it.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private View mTarget;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final float mTrigger;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mAtEnd;
    private float mDownY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = 60 * context.getResources().getDisplayMetrics().density;
        mHeader = new ProgressBar(context);
        mFooter = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first child as the target; the library finds target, header and footer by
        // their ids instead.
        mTarget = getChildAt(0);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(mHeader, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(mFooter, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (mTarget instanceof AbsListView) {
            ((AbsListView) mTarget).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    checkEnd();
                }
            });
        } else if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkEnd();
                }
            });
        }
    }

    /**
     * Loads more when the list has just been scrolled to its end. A list too short to scroll
     * does not count, so a short first page does not pull the next one by itself.
     */
    private void checkEnd() {
        boolean atEnd = !mTarget.canScrollVertically(1) && mTarget.canScrollVertically(-1);
        if (atEnd && !mAtEnd) {
            loadMore();
        }
        mAtEnd = atEnd;
    }

    private void loadMore() {
        if (mLoadMoreListener != null && !mLoadingMore && !mRefreshing) {
            setLoadingMore(true);
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTarget != null) {
            float dy = ev.getY() - mDownY;
            if (dy > mTrigger && !mTarget.canScrollVertically(-1)) {
                if (mRefreshListener != null && !mRefreshing && !mLoadingMore) {
                    setRefreshing(true);
                    mRefreshListener.onRefresh();
                }
            } else if (dy < -mTrigger && !mTarget.canScrollVertically(1)) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Shows or hides the top spinner; showing it calls no listener. */
    public void setRefreshing(boolean refreshing) {
        // The library's setRefreshing(true) calls onRefresh; this one does not.
        mRefreshing = refreshing;
        mHeader.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setLoadingMore(boolean loadingMore) {
        // Calls no listener, while the library's setLoadingMore(true) calls onLoadMore.
        mLoadingMore = loadingMore;
        mFooter.setVisibility(loadingMore ? VISIBLE : GONE);
    }
}
