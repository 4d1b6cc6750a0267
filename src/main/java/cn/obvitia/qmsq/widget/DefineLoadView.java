/*
 * Shows the load-more footer state of a SwipeMenuRecyclerView. The list calls the LoadMoreView
 * callbacks, and each visible state goes through show, which makes the footer visible and sets the
 * spinner and the text. onWaitToLoadMore stores the listener that a tap on the footer calls
 * through onClick. The footer stays GONE until the first callback.
 */
package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Load-more footer of a SwipeMenuRecyclerView: a spinner while loading, a word when all is loaded,
 * its error, and a tap to load when the list does not load more by itself.
 */
public class DefineLoadView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {
    private ProgressBar progressBar;
    private TextView textView;
    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener;

    public DefineLoadView(Context context) {
        this(context, null);
    }

    public DefineLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight((int) (60 * density));
        setGravity(Gravity.CENTER);
        // Hidden until the list reports its first state.
        setVisibility(GONE);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = (int) (20 * density);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(14);
        textView.setTextColor(Color.GRAY);
        textView.setPadding((int) (6 * density), 0, 0, 0);
        addView(textView);
        setOnClickListener(this);
    }

    /**
     * Every state except "has more" goes through here, so the footer always becomes visible in
     * those states.
     */
    private void show(boolean loading, String text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
    }

    @Override
    public void onLoading() {
        show(true, "正在加载……");
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (hasMore) {
            // INVISIBLE hides the content but keeps the footer's height in the list, which GONE
            // would remove.
            setVisibility(INVISIBLE);
        } else {
            show(false, dataEmpty ? "暂无数据" : "没有更多数据了……");
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        // Stored for onClick; before the first call the field is null, so taps do nothing.
        this.loadMoreListener = loadMoreListener;
        show(false, "点击加载更多");
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // fixed message.
        show(false, TextUtils.isEmpty(errorMessage) ? "加载出错了" : errorMessage);
    }

    @Override
    public void onClick(View v) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
