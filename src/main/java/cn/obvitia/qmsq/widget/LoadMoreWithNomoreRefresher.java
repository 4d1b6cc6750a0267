package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvaren.library.BaseRefresher;

/**
 * Bottom refresher of the goods lists: a spinner with "正在加载……" while more pages exist, the text
 * "没有更多数据了……" alone once an empty page came back.
 */
public class LoadMoreWithNomoreRefresher extends BaseRefresher {
    /**
     * Starts false, so until setHasMore(true) the footer shows "no more" and cannot be pulled.
     */
    private boolean hasMore = false;
    private ProgressBar progressBar;
    private TextView textView;

    public LoadMoreWithNomoreRefresher() {
    }

    /**
     * May be called before the view exists; the view takes the flag when it is created.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateView();
    }

    private void updateView() {
        // textView and progressBar are created together, so this one check covers both.
        if (textView != null) {
            progressBar.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            textView.setText(hasMore ? "正在加载……" : "没有更多数据了……");
        }
    }

    @Override
    protected View createRefresherView(Context context, ViewGroup refreshLayout) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = (int) (20 * density);
        layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(14);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(padding / 2, 0, 0, 0);
        layout.addView(textView);
        updateView();
        return layout;
    }

    /**
     * Only while more pages exist, and only pulled its full height.
     */
    @Override
    protected boolean canRefresh(int measuredWidth, int measuredHeight, float offset) {
        // offset and measuredHeight are both in px of the refresher view.
        return hasMore && offset >= measuredHeight;
    }

    @Override
    public void onDrag(float offset) {
    }

    @Override
    public void onStartRefresh() {
        // The flag may have changed since the view was created.
        updateView();
    }

    /**
     * "No more" stays in sight for half a second; a loading footer goes at once.
     */
    @Override
    public long onRefreshComplete() {
        updateView();
        return hasMore ? 0 : 500;
    }
}
