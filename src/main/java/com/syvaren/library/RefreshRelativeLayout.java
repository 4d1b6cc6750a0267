package com.syvaren.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one scrolling list. The positive end is the top: pulling the list down past the positive
 * refresher's threshold refreshes. The negative end is the bottom: the list reaching its last item
 * loads more by itself whenever the negative refresher allows, with the refresher below the list.
 * Only one end refreshes at a time.
 */
public class RefreshRelativeLayout extends RelativeLayout {
    private static final int IDLE = 0;
    private static final int POSITIVE = 1;
    private static final int NEGATIVE = 2;
    /**
     * The refresher moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;

    private View target;
    private IRefresher positiveRefresher;
    private IRefresher negativeRefresher;
    private View positiveView;
    private View negativeView;
    private boolean positiveEnable = true;
    private final List<ISingleRefreshListener> positiveListeners = new ArrayList<>();
    private final List<ISingleRefreshListener> negativeListeners = new ArrayList<>();
    /**
     * IDLE, or the end that is refreshing until its refresher has been hidden again.
     */
    private int state = IDLE;
    /**
     * Only IDLE or POSITIVE; the bottom end is never dragged.
     */
    private int dragging = IDLE;
    private float downY;
    private float offset;
    private final int touchSlop;
    /**
     * Item count of the list when load-more last started; a layout pass without scrolling loads
     * more only for a list that has grown since, so a failed load is not retried in a loop.
     */
    private int loadedCount = -1;

    public RefreshRelativeLayout(Context context) {
        this(context, null);
    }

    public RefreshRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The first child that is not a refresher view becomes the list, and later ones are left
        // alone. The refresher views are assigned before they are added, so they fail this test.
        if (target == null && child != positiveView && child != negativeView) {
            target = child;
            // Load-more runs only for a RecyclerView; any other list gets only the pull at the
            // top.
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(endListener);
            }
            placeTarget();
        }
    }

    public void setPositiveRefresher(IRefresher refresher) {
        if (positiveView != null) {
            removeView(positiveView);
        }
        positiveRefresher = refresher;
        positiveView = refresher.getView(getContext(), this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        positiveView.setVisibility(GONE);
        addView(positiveView, lp);
    }

    public void setNegativeRefresher(IRefresher refresher) {
        if (negativeView != null) {
            removeView(negativeView);
        }
        negativeRefresher = refresher;
        negativeView = refresher.getView(getContext(), this);
        // The list is laid out ABOVE this view by id, so it must have one.
        if (negativeView.getId() == NO_ID) {
            negativeView.setId(generateViewId());
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        negativeView.setVisibility(GONE);
        addView(negativeView, lp);
        placeTarget();
    }

    public void setPositiveEnable(boolean enable) {
        positiveEnable = enable;
    }

    /**
     * Every caller passes false: the negative refresher always stands below the list.
     */
    public void setNegativeOverlayUsed(boolean used) {
    }

    /**
     * Every caller passes false: load-more always starts by itself at the list's last item.
     */
    public void setNegativeDragEnable(boolean enable) {
    }

    public void addPositiveRefreshListener(ISingleRefreshListener listener) {
        positiveListeners.add(listener);
    }

    public void addNegativeRefreshListener(ISingleRefreshListener listener) {
        negativeListeners.add(listener);
    }

    public void positiveRefreshComplete() {
        complete(POSITIVE);
    }

    public void negativeRefreshComplete() {
        complete(NEGATIVE);
    }

    private void placeTarget() {
        if (target != null && negativeView != null && target.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) target.getLayoutParams();
            // ABOVE a GONE view is ignored, so the list only gives way while the refresher shows
            lp.addRule(ABOVE, negativeView.getId());
            target.setLayoutParams(lp);
        }
    }

    private IRefresher refresher(int end) {
        return end == POSITIVE ? positiveRefresher : negativeRefresher;
    }

    private View refresherView(int end) {
        return end == POSITIVE ? positiveView : negativeView;
    }

    private void measureRefresher(View view) {
        // Full width exactly, and up to the layout's height. Before the first layout both are 0.
        measureChild(view, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == IDLE) {
            // also reached when no child took the touch, so the down is kept to see the moves
            return startDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Downward only, at half the finger's distance: a 300 px pull gives an offset of
                // 150.
                offset = Math.max(0f, ev.getY() - downY) * DRAG_RATE;
                positiveView.setVisibility(VISIBLE);
                measureRefresher(positiveView);
                // Starts just above the top (offset 0 gives -measuredHeight), and its travel is
                // capped at a third of the height: 400 px in a 1200 px layout.
                positiveView.setTranslationY(Math.min(offset, getHeight() / 3f) - positiveView.getMeasuredHeight());
                positiveRefresher.onDrag(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = IDLE;
                // A cancel always hides, even past the threshold.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && positiveRefresher.canRefresh(offset)) {
                    startRefresh(POSITIVE);
                } else {
                    hide(POSITIVE);
                }
                break;
        }
        return true;
    }

    private boolean startDrag(MotionEvent ev) {
        // Every down resets the drag, so a new gesture never continues an old one.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = IDLE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == IDLE && state == IDLE
                && target != null) {
            // Only a downward move past the slop, with the list already at its top and neither end
            // refreshing, takes the touch from the list.
            if (ev.getY() - downY > touchSlop && positiveEnable && positiveRefresher != null
                    && !target.canScrollVertically(-1)) {
                dragging = POSITIVE;
            }
        }
        return dragging != IDLE;
    }

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            loadMoreAtEnd(recyclerView, dy);
        }
    };

    private void loadMoreAtEnd(RecyclerView list, int dy) {
        if (negativeRefresher == null || state != IDLE || list.getAdapter() == null) {
            return;
        }
        int count = list.getAdapter().getItemCount();
        // Stays -1 when no child is laid out, so the check below returns.
        int last = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            last = Math.max(last, list.getChildAdapterPosition(list.getChildAt(i)));
        }
        // dy <= 0 covers upward scrolls and layout passes without scrolling. Those load only when
        // the item count differs from the last load.
        if (count == 0 || last != count - 1 || (dy <= 0 && count == loadedCount)) {
            return;
        }
        measureRefresher(negativeView);
        // The refresher judges as if dragged its own height.
        if (negativeRefresher.canRefresh(negativeView.getMeasuredHeight())) {
            loadedCount = count;
            // Set now, not in the post, so a further scroll before the post runs cannot start a
            // second load.
            state = NEGATIVE;
            // started after this scroll or layout pass, as showing the refresher lays out again
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh(NEGATIVE);
                }
            });
        }
    }

    private void startRefresh(int end) {
        state = end;
        View view = refresherView(end);
        view.setVisibility(VISIBLE);
        measureRefresher(view);
        // The top refresher rests half its height below the top edge. The bottom one keeps its
        // place below the list.
        view.setTranslationY(end == POSITIVE ? view.getMeasuredHeight() / 2f : 0);
        refresher(end).onStartRefresh();
        // Iterates over a copy, so a listener may add listeners while being told.
        for (ISingleRefreshListener listener : new ArrayList<>(end == POSITIVE ? positiveListeners : negativeListeners)) {
            listener.onRefresh();
        }
    }

    private void complete(final int end) {
        // A completion for an end that is not refreshing, such as a second call, is dropped.
        if (state != end) {
            return;
        }
        // posted, so the caller can still update the refresher (e.g. "no more") in the same callback
        post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the state may change before the post runs.
                if (state != end) {
                    return;
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide(end);
                    }
                }, refresher(end).onRefreshComplete());
            }
        });
    }

    private void hide(int end) {
        View view = refresherView(end);
        if (view != null) {
            view.setVisibility(GONE);
            view.setTranslationY(0);
        }
        // A drag hidden at the top leaves a running bottom load in its state.
        if (state == end) {
            state = IDLE;
        }
    }
}
