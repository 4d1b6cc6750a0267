package cn.obvitia.qmsq.browse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.Util;
import cn.obvitia.qmsq.ui.SearchResultListActivity;
import cn.obvitia.qmsq.util.Preference;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the browsing tests rest on: Http's origin, envelope and failures, the stored lists,
 * the coupon end, the paging and no-more states of the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RulesTest extends BrowseBase {

    private Object[] reply;
    /**
     * The listener stores its last callback. get() clears it first, so a missing callback shows as
     * null.
     */
    private final HttpListener keep = (code, message, data) -> reply = new Object[]{code, message, data};

    /** Sends a GET and returns what the listener got: code, message, data. */
    private Object[] get(String url) throws Exception {
        reply = null;
        Http.get(url, null, keep);
        settle();
        return reply;
    }

    /** The origin replaces scheme and host and keeps path and query; unset, the URL goes as written. */
    @Test
    public void httpOrigin() throws Exception {
        // With a trailing slash on the origin, the path and query of the shop URL still reach the
        // backend.
        System.setProperty("qmsq.api", backend.base + "/");
        try {
            Object[] time = get("https://www.shop.example/goods/channel?channel=time");
            assertEquals(200, time[0]);
            assertTrue(new JSONObject((String) time[2]).has("14"));
            // With no origin set, a full backend URL is used as written.
            System.clearProperty("qmsq.api");
            assertEquals(200, get(backend.base + "/goods/virtual")[0]);
        } finally {
            // Restored in finally, so later tests reach the backend whatever happens here.
            System.setProperty("qmsq.api", backend.base);
        }
    }

    /** A refusal keeps its code and message; a body that is no envelope, or no answer, calls back too. */
    @Test
    public void httpEnvelopeAndFailures() throws Exception {
        assertArrayEquals(new Object[]{401, "请先登录", null}, get("https://www.shop.example/user/profile"));
        // A picture is not a JSON envelope, so the code is -1.
        assertArrayEquals(new Object[]{-1, "数据格式错误", null}, get("https://www.shop.example/img/goods/1001.png"));
        int closed;
        // Port 0 picks a free port. Closing the socket leaves nothing listening there, so
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("qmsq.api", "http://127.0.0.1:" + closed);
        try {
            final Object[] origin = {"none"};
            // The holder starts as "none", so a failed call that does reach the callback (with
            // null) differs from one that never calls back.
            Http.postOrigin(main, "https://www.shop.example/taobaogaoyong/api/get_uland_url", new JSONObject(), data -> origin[0] = data);
            assertArrayEquals(new Object[]{-1, "网络连接失败", null}, get("https://www.shop.example/home"));
            assertNull(origin[0]);
            // Failed requests leave nothing pending.
            assertEquals(0, Http.pending());
        } finally {
            System.setProperty("qmsq.api", backend.base);
        }
    }

    /** Lists are stored as JSON and read back whole; nothing stored reads as null, a missing text as "". */
    @Test
    public void preferenceLists() {
        Context app = RuntimeEnvironment.getApplication();
        assertNull(Preference.getListObject(app, "tag_cagegory", CategoryBean.class));
        // A key never saved reads as an empty string.
        assertEquals("", Preference.get(app, "tag_pid"));
        CategoryBean bean = new CategoryBean();
        bean.id = "3";
        bean.name = "美食";
        Preference.saveListObject(app, "tag_cagegory", Arrays.asList(bean));
        List<CategoryBean> read = Preference.getListObject(app, "tag_cagegory", CategoryBean.class);
        assertEquals("3 美食", read.get(0).id + " " + read.get(0).name);
        // A list of plain strings keeps its order through storage.
        Preference.saveListObject(app, "tag_history_keywords", Arrays.asList("耳机", "面膜"));
        assertEquals(Arrays.asList("耳机", "面膜"), Preference.getListObject(app, "tag_history_keywords", String.class));
    }

    /** A coupon ends at its time; a bare date lasts through that day; no readable time never ends. */
    @Test
    public void couponEnd() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long now = System.currentTimeMillis();
        assertTrue(Util.isOutDate("2020-06-30 23:59:59"));
        assertFalse(Util.isOutDate("2030-12-31 23:59:59"));
        // A bare date counts as lasting through that whole day, so today is not out yet.
        assertFalse(Util.isOutDate(day.format(new Date(now))));
        // One day back is 86,400,000 ms, so yesterday's date has ended.
        assertTrue(Util.isOutDate(day.format(new Date(now - 24 * 3600 * 1000L))));
        // Text that cannot be read as a time never ends.
        assertFalse(Util.isOutDate(""));
        assertFalse(Util.isOutDate("soon"));
    }

    /** A failed load-more keeps the rows and asks no more by itself; a later scroll loads again. */
    @Test
    public void failedLoadMoreRecovers() throws Exception {
        RecyclerView list = shown(home(), RecyclerView.class);
        System.setProperty("qmsq.api", backend.base + "/gone");
        try {
            // the stand-in holds each request while the test holds it
            synchronized (backend) {
                // Up to 30 scrolls of 200 px reach the end and start one load-more. The held
                // backend keeps it pending.
                for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
                    list.scrollBy(0, 200);
                }
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(1, Http.pending());
            }
            // Settling outside the lock lets the request fail.
            settle();
            synchronized (backend) {
                // A further second with the backend held shows that no retry starts by itself.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(0, Http.pending());
            }
        } finally {
            System.setProperty("qmsq.api", backend.base);
        }
        assertEquals(4 + 10, list.getAdapter().getItemCount());
        // A small scroll up first, so the scroll down is a new move to the end that starts a load
        // again.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        settle();
        assertTrue(list.getAdapter().getItemCount() > 4 + 10);
    }

    /** The result grid pages to its end; the empty last page keeps the rows and no empty view shows. */
    @Test
    public void resultGridPagesToTheEnd() throws Exception {
        Bundle bundle = new Bundle();
        // An empty keyword still loads a result grid.
        bundle.putString("keyword", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultListActivity.class).putExtra("bundle", bundle);
        SearchResultListActivity result = Robolectric.buildActivity(SearchResultListActivity.class, intent).setup().get();
        settle();
        RecyclerView grid = (RecyclerView) result.findViewById(R.id.swipe_target);
        assertEquals(10, grid.getAdapter().getItemCount());
        // The grid's rows across all pages, kept after the empty last page.
        assertEquals(45, toEnd(grid));
        assertEquals(View.GONE, result.findViewById(R.id.ll_empty).getVisibility());
    }
}
