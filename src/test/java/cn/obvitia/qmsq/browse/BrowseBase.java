package cn.obvitia.qmsq.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.obvitia.qmsq.AppTestBase;
import cn.obvitia.qmsq.R;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Steps the browsing tests share: start the launcher past the gender question, follow a started
 * screen, read the link a goods item was opened with, page a list to its end.
 */
public abstract class BrowseBase extends AppTestBase {

    /**
     * A web viewer on the phone, so the trade stand-in finds an app to open a goods link in.
     */
    @Before
    public void viewer() {
        // An activity added only if it is not already present, so running this before every test
        // is harmless.
        ComponentName viewer = new ComponentName("web.viewer", "web.viewer.View");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity adds CATEGORY_DEFAULT, so without it the filter would never
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(viewer, filter);
    }

    /**
     * The link the screen handed to the web viewer last.
     */
    protected static String opened(Activity from) throws Exception {
        // Settling first lets a start that was posted to the looper happen.
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * The first view of the type that is on screen under root, or null.
     */
    protected static <T extends View> T shown(View root, Class<T> type) {
        // isShown also checks ancestors, and a view clipped fully off screen has no visible rect.
        // This skips pager pages that are not showing.
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Depth-first search: the first match in child order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = shown(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Scrolls the list down to its last row, step by step as a finger would, until no more rows
     * come; returns the row count.
     */
    protected static int toEnd(RecyclerView list) throws Exception {
        int count;
        do {
            count = list.getAdapter().getItemCount();
            // At most 100 steps of 200 px per round, so one round cannot run forever. Rounds
            // repeat while the last one added rows.
            for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
                list.scrollBy(0, 200);
            }
            settle();
        } while (list.getAdapter().getItemCount() > count);
        // The last round added nothing, so this count is the final one.
        return count;
    }

    /**
     * Taps the item of the grid or list that shows the text.
     */
    protected static void pick(AdapterView<?> list, String text) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                // Only laid-out children are searched. Adding the first visible position turns the
                // child index into the adapter position.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * The goods title shown in the row at the adapter position.
     */
    protected static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    /**
     * The page the pager shows.
     */
    protected static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page's left edge equals the scroll offset. For example, page 1 of a 720
            // px pager sits at 720 when scrollX is 720.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A finger drags down the view by dy pixels (up when negative) and lifts.
     */
    protected static void pull(View view, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The drag is centred on the view: with a height of 1000 and dy of 600, the finger goes
        // from 200 to 800.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, then the lift at 110 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }
}
