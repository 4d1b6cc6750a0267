/*
 * Shows a vertical picker whose rows are drawn from currentItem and scrollOffset. setViewAdapter
 * supplies the items and resets the position. Touch moves scrollOffset, and each time the drag
 * passes half a row it moves currentItem through setCurrentItem, which calls the change listeners.
 * onMeasure makes the view visibleItems rows tall, and onDraw centres the current row between two
 * lines.
 */
package cn.obvitia.qmsq.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item sits between two lines in the middle, its neighbours above
 * and below. Dragging moves one item per row height passed; letting go snaps to the current item.
 */
public class WheelView extends View {
    private DataAdapter adapter;
    /**
     * Index into the adapter; setCurrentItem and the clamp in onTouchEvent keep it inside the item
     * range.
     */
    private int currentItem = 0;
    private int visibleItems = 5;
    private final int itemHeight;
    /**
     * Y of the previous touch event, so each move adds only the distance since that event.
     */
    private float lastY;
    /**
     * How far the rows are dragged off the current item, in px.
     */
    private float scrollOffset;
    /**
     * setCurrentItem loops over a copy, so a listener may add listeners while it is being called.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The measured height depends on the row count, so a new layout pass is requested.
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * A new adapter starts at its first item, without telling the listeners.
     */
    public void setViewAdapter(DataAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        // Drops any drag remainder left over from the old items.
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Indexes outside the adapter are ignored.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return;
        }
        // Centres the new item exactly; onTouchEvent puts back its own remainder after this call.
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is rows times row height plus padding; for example, 5 rows at density 2 give 5*80
        // = 400 px plus padding, limited by the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the parent when there is nothing to pick.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // dragging down by a row brings the item above into the middle
                int rows = Math.round(scrollOffset / itemHeight);
                // Example: itemHeight 80, currentItem 5 and offset 100 give rows = round(1.25) =
                // 1, so index 4, and the remainder is 100 - 80 = 20, which keeps the row under the
                // finger. At the first or last item the clamp holds the index while the offset
                // keeps growing.
                int index = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem - rows));
                if (index != currentItem) {
                    float kept = scrollOffset - (currentItem - index) * itemHeight;
                    setCurrentItem(index);
                    // Puts back the remainder that setCurrentItem cleared.
                    scrollOffset = kept;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go drops the offset at once with no animation, so the current item jumps
                // back to the middle.
                scrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        // One extra row beyond each visible edge is drawn, so rows sliding in during a drag
        // appear; 5 visible items draw rows -3 to 3.
        int half = visibleItems / 2 + 1;
        // ascent is negative, so this shift puts the middle of the text on the row's centre line.
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            String text = adapter.getItemText(index);
            // Row i is centred at centerY + i*itemHeight, moved by the current drag offset.
            canvas.drawText(text == null ? "" : text, centerX, centerY + i * itemHeight + scrollOffset + baseline, textPaint);
        }
    }
}
