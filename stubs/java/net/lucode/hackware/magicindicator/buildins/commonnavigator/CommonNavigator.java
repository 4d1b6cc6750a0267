// Stand-in for MagicIndicator's CommonNavigator (library not on Maven Central), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A horizontally scrollable row of the adapter's title views with the adapter's indicator drawn
 * over it. The row is built again on every adapter change, and the current page is selected
 * again afterwards.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitles;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private int mCurrent;
    private float mLastScroll;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mContent.addView(mTitles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * In this stub a new adapter shows only after the next attach or adapter data change, while
     * the library builds the titles again at once if the navigator is already attached.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mTitles.removeAllViews();
        if (mIndicator != null) {
            mContent.removeView((View) mIndicator);
            mIndicator = null;
        }
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitles.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            mIndicator.setTitleContainer(mTitles);
            mContent.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        select(Math.max(0, Math.min(mCurrent, count - 1)));
    }

    private void select(final int index) {
        mCurrent = index;
        mLastScroll = index;
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(index);
        }
        // After layout, the selected title is scrolled to the middle of the row where possible.
        post(new Runnable() {
            @Override
            public void run() {
                View title = mTitles.getChildAt(index);
                if (title != null) {
                    int x = title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2;
                    mScrollView.smoothScrollTo(Math.max(0, x), 0);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.getChildCount();
        boolean leftToRight = position + positionOffset >= mLastScroll;
        mLastScroll = position + positionOffset;
        if (position < count) {
            ((IPagerTitleView) mTitles.getChildAt(position)).onLeave(position, count, positionOffset, leftToRight);
        }
        if (position + 1 < count) {
            ((IPagerTitleView) mTitles.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, leftToRight);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
        // Once the pager rests, the colours blended while scrolling are set back to plain ones.
        if (state == ViewPager.SCROLL_STATE_IDLE && mCurrent < mTitles.getChildCount()) {
            select(mCurrent);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        notifyDataSetChanged();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
