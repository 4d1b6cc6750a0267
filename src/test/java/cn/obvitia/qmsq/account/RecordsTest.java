/*
 * Drives the account's three record lists through the app's screens under Robolectric: viewed
 * goods, taken coupons and collected goods. Each test logs in a different number and stores
 * records. It then opens a list from the mine tab or builds the activity directly. It checks row
 * counts, paging, what a tap or long press starts, and what deletes and failed requests do to the
 * rows. Requests made after App.TOKEN is set to "expired" are refused, and that is how the failure
 * cases are produced. count, row and longPress read and drive the RecyclerView the same way in
 * every test.
 */
package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.bean.MessageEvent.TYPE_EVENT;
import cn.obvitia.qmsq.ui.CategoryListActivity;
import cn.obvitia.qmsq.ui.mine.MineGetTicketAc;
import cn.obvitia.qmsq.ui.mine.MineTicketAndCollectAc;
import cn.obvitia.qmsq.ui.mine.MineViewedAc;
import cn.obvitia.qmsq.ui.taoke.GoodPageActivity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner runs the activities on the JVM with shadowed Android classes, which is
 * what lets shadowOf read started intents and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AccountBase {

    /** 我的足迹: newest first, paged; an expired item opens the similar list, a valid one the goods page; long press (and no tap) deletes. */
    @Test
    public void history() throws Exception {
        View mine = mineTab();
        login("13200132000");
        // Ids 1001 to 1011 plus 1025 below make twelve history records, two more than the first
        // page shows.
        for (int id = 1001; id <= 1011; id++) {
            record(TYPE_EVENT.TYPE_GOODS_HISTORY, String.valueOf(id));
        }
        // Recorded last, 1025 lands in row 0 because the history is newest first, and that row
        // shows the expired mark tv_out.
        record(TYPE_EVENT.TYPE_GOODS_HISTORY, "1025");
        tap(mine, "我的足迹");
        MineViewedAc viewed = next(main, MineViewedAc.class);
        RecyclerView list = (RecyclerView) viewed.findViewById(R.id.recycler_view);
        // The first page holds ten rows; scrolling to position 10 reaches the load-more footer and
        // brings the other two, so the count goes from 10 to 12.
        assertEquals(10, count(list));
        list.smoothScrollToPosition(10);
        settle();
        assertEquals(12, count(list));
        // row() needs a laid-out holder, so the list goes back to the top and settles before rows
        // 0 and 1 are read.
        list.scrollToPosition(0);
        settle();
        assertTrue(row(list, 0).findViewById(R.id.tv_out).isShown());
        assertTrue(row(list, 0).findViewById(R.id.ll_date).isShown());
        assertFalse(row(list, 1).findViewById(R.id.ll_date).isShown());

        // An expired row starts CategoryListActivity, passing a serializable CategoryBean inside
        // the "bundle" extra.
        row(list, 0).findViewById(R.id.ll_bg).performClick();
        Intent similar = shadowOf(viewed).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals("相似的券", ((CategoryBean) similar.getBundleExtra("bundle").getSerializable("bean")).name);
        // Row 0 is expired here, so opensGoodsPage taps row 1.
        opensGoodsPage(viewed, list);

        // A long press must not also count as a tap: no activity starts, and cancelling the delete
        // dialog keeps all twelve rows.
        longPress(row(list, 0).findViewById(R.id.ll_bg));
        assertNull(shadowOf(viewed).getNextStartedActivity());
        answer("取消");
        assertEquals(12, count(list));
    }

    /** 我的优惠券 lists taken coupons; 我的收藏 lists collected goods and shows the favourites page. */
    @Test
    public void couponsAndCollected() throws Exception {
        View mine = mineTab();
        login("13200132001");
        // The two coupon records and the one collect record go to separate lists, so the coupon
        // screen shows 2 rows and the collection screen 1.
        record(TYPE_EVENT.TYPE_GOODS_COUPON, "1001");
        record(TYPE_EVENT.TYPE_GOODS_COUPON, "1002");
        record(TYPE_EVENT.TYPE_GOODS_COLLECT, "1003");
        tap(mine, "我的优惠券");
        RecyclerView coupons = (RecyclerView) next(main, MineGetTicketAc.class).findViewById(R.id.recycler_view);
        assertEquals(2, count(coupons));
        assertEquals("碎花雪纺连衣裙 夏季新款", text(row(coupons, 1), R.id.title));

        tap(mine, "我的收藏");
        MineTicketAndCollectAc collected = next(main, MineTicketAndCollectAc.class);
        RecyclerView tickets = (RecyclerView) collected.findViewById(R.id.recycler_view);
        assertEquals(1, count(tickets));
        opensGoodsPage(collected, tickets);
        // Confirming the delete dialog with 确定 removes the only row, leaving a count of 0.
        row(tickets, 0).findViewById(R.id.ll_bg).performLongClick();
        answer("确定");
        assertEquals(0, count(tickets));
        // The rb_collect option brings up a WebView; after settling, its last loaded URL is the
        // favourites page.
        collected.findViewById(R.id.rb_collect).performClick();
        settle();
        WebView favourites = (WebView) collected.findViewById(R.id.web);
        assertEquals("https://h5.m.taobao.com/fav/index.htm", shadowOf(favourites).getLastLoadedUrl());
    }

    /** A later page of 我的优惠券 that fails ends the load-more with its error and keeps the rows shown. */
    @Test
    public void failedCouponPageKeepsRows() throws Exception {
        mineTab();
        login("13200132003");
        for (int id = 1001; id <= 1010; id++) {
            // Ten coupon events are posted straight to the default EventBus, exactly filling the
            // first page of ten rows.
            EventBus.getDefault().post(new MessageEvent(String.valueOf(id), TYPE_EVENT.TYPE_GOODS_COUPON));
        }
        settle();
        MineGetTicketAc coupons = Robolectric.buildActivity(MineGetTicketAc.class).setup().get();
        settle();
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.recycler_view);
        // From here requests carry an expired token, so the next page request fails while the
        // first page is already on screen.
        App.TOKEN = "expired";
        list.smoothScrollToPosition(10);
        settle();
        // count() leaves out the footer, so 10 means no row was lost; the footer holds the error
        // text, and the empty view stays hidden.
        assertEquals(10, count(list));
        assertFalse(coupons.findViewById(R.id.ll_empty).isShown());
        assertNotNull(find(list, "请求网络失败"));
    }

    /** A delete the server refuses keeps the row, in each of the three lists. */
    @Test
    public void refusedDeleteKeepsRow() throws Exception {
        mineTab();
        login("13200132002");
        record(TYPE_EVENT.TYPE_GOODS_HISTORY, "1001");
        record(TYPE_EVENT.TYPE_GOODS_COUPON, "1001");
        record(TYPE_EVENT.TYPE_GOODS_COLLECT, "1001");
        // Keeps the logged-in token so each loop pass can restore it, because the previous pass
        // left App.TOKEN expired.
        String token = App.TOKEN;
        for (Class<? extends Activity> screen : new Class[]{MineViewedAc.class, MineGetTicketAc.class, MineTicketAndCollectAc.class}) {
            App.TOKEN = token;
            // The screen is built directly and loads its row with a valid token before the long
            // press opens the delete dialog.
            RecyclerView list = (RecyclerView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.recycler_view);
            settle();
            row(list, 0).findViewById(R.id.ll_bg).performLongClick();
            // The token expires only after the row has loaded, so only the delete request is
            // refused.
            App.TOKEN = "expired";
            answer("确定");
            // The screen's class name is the assert message, telling which of the three lists
            // failed.
            assertEquals(screen.getName(), "删除失败,检查网络!请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(1, count(list));
        }
    }

    /** A valid row opens GoodPageActivity on the item's link. */
    private static void opensGoodsPage(Activity screen, RecyclerView list) throws Exception {
        // Picks the first valid row: row 1 when row 0 shows the expired mark, otherwise row 0. In
        // the history test row 0 is expired, so row 1 is tapped.
        int valid = row(list, 0).findViewById(R.id.tv_out).isShown() ? 1 : 0;
        row(list, valid).findViewById(R.id.ll_bg).performClick();
        settle();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodPageActivity.class.getName(), page.getComponent().getClassName());
        // The goods link arrives as the tag_url string of the "bundle" extra, with the item id as
        // a query parameter.
        assertTrue(page.getBundleExtra("bundle").getString("tag_url").startsWith("https://item.shop.example/item.htm?id="));
    }

    /** A finger holds the view until the long press fires, then lifts. */
    private static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        // DOWN at (1,1), inside the view, starts the long-press wait.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the main looper one second passes the long-press timeout while the finger
        // stays down, so the long click fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // UP comes one second after DOWN; the gesture was already taken as a long press, so no
        // click follows.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the gesture posted to the main looper before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of records, without the load-more footer. */
    private static int count(RecyclerView list) {
        // For a SwipeMenuRecyclerView, getItemCount includes the load-more footer: ten rows plus
        // one footer give 11, minus 1 is 10. A plain RecyclerView subtracts nothing.
        return list.getAdapter().getItemCount() - (list instanceof SwipeMenuRecyclerView ? ((SwipeMenuRecyclerView) list).getFooterItemCount() : 0);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
     * scroll and settle first or hit a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
