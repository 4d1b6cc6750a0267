package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.MessageEvent.TYPE_EVENT;
import cn.obvitia.qmsq.ui.mine.MineViewedAc;
import cn.obvitia.qmsq.ui.taoke.GoodPageActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GoodPageTest extends AccountBase {

    /**
     * Item 1001, the same id recorded as viewed in collectsAndBuys, so collect and buy apply to
     * it.
     */
    private static final String DETAIL = "https://detail.shop.example/item.htm?id=1001";

    /**
     * A detail page reached without goods, used where neither collect nor buy may show.
     */
    private static final String ITEM = "https://h5.shop.example/detail.htm?id=1036";

    /**
     * From the brand tile: title, then a detail page opened without goods shows neither collect
     * nor buy; a tel: link is left to the WebView.
     */
    @Test
    public void noCollectWithoutGoods() throws Exception {
        mineTab();
        main.findViewById(R.id.rb_home).performClick();
        settle();
        tap(main.findViewById(android.R.id.content), "品牌专场");
        GoodPageActivity page = next(main, GoodPageActivity.class);
        // With a null link, load reports the URL the activity itself loaded, here the brand page.
        assertEquals("https://www.shop.example/special", load(page, null, "品牌专场"));
        assertEquals("品牌专场", text(page.findViewById(android.R.id.content), R.id.tv_title));
        // Close is hidden on the first page. It is tapped below only after a second page has
        // loaded.
        assertFalse(page.findViewById(R.id.rl_close).isShown());
        load(page, ITEM, ITEM);
        assertEquals("淘你喜欢", text(page.findViewById(android.R.id.content), R.id.tv_title));
        assertFalse(page.findViewById(R.id.cv_collect).isShown());
        assertFalse(page.findViewById(R.id.btn_buy).isShown());
        // False means the WebView keeps the tel: link and the page does not take it over.
        assertFalse(follows(page, "tel:10086"));
        page.findViewById(R.id.rl_close).performClick();
        assertTrue(page.isFinishing());
    }

    /** From 我的足迹: a detail page with buyer pop-ups; collect is recorded, buy opens the item. */
    @Test
    public void collectsAndBuys() throws Exception {
        View mine = mineTab();
        login("13100131000");
        record(TYPE_EVENT.TYPE_GOODS_HISTORY, "1001");
        tap(mine, "我的足迹");
        MineViewedAc viewed = next(main, MineViewedAc.class);
        ((RecyclerView) viewed.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_bg).performClick();
        settle();
        GoodPageActivity page = next(viewed, GoodPageActivity.class);
        // This first replays the page the activity opened. DETAIL then follows as if tapped from
        // it, and only then is buy shown.
        load(page, null, "碎花雪纺连衣裙");
        load(page, DETAIL, "碎花雪纺连衣裙");
        assertTrue(page.findViewById(R.id.btn_buy).isShown());

        // The buyer pop-up appears after three seconds and hides after another three. Its names
        // end in ** as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PopupWindow buyer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(buyer.isShowing());
        assertTrue(text(buyer.getContentView(), R.id.tv_name).endsWith("**"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(buyer.isShowing());

        tap(page.findViewById(R.id.cv_collect), "收藏");
        assertEquals("已收藏", text(page.findViewById(android.R.id.content), R.id.tv_card));
        settle();
        // The server's favorites must now hold item 1001.
        assertTrue(server("https://x.example/user/favorite?type=2").contains("\"num_iid\":\"1001\""));

        // a phone with an app that opens web links
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // Registering a handler for https VIEW intents gives the buy link an activity to resolve
        // to.
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, links);
        page.findViewById(R.id.btn_buy).performClick();
        settle();
        // Buy opens item 1001 on the item host. Only the prefix is checked, so extra query
        // parameters may follow.
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().startsWith("https://item.shop.example/item.htm?id=1001"));
        assertFalse(follows(page, "tel:10086"));
        // a page with no host, loaded with goods, offers no collect
        load(page, "about:blank", "淘你喜欢");
        assertFalse(page.findViewById(R.id.cv_collect).isShown());
    }

    /** Hands the link to the page's WebViewClient as the web engine does; true when the page takes it over. */
    private static boolean follows(GoodPageActivity page, String link) {
        WebView web = (WebView) page.findViewById(R.id.webview);
        // True means the page handles the link itself and the WebView does not load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    /**
     * Plays what the web engine does for a page: started, title, finished. With a link, the page
     * is the one the user tapped on the shown one. Returns the URL loaded so far.
     */
    private static String load(GoodPageActivity page, String link, String title) {
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // A link the page takes over never becomes a WebView entry, so only links it leaves go
        // into history.
        if (link != null && !follows(page, link)) {
            shadow.pushEntryToHistory(link);
        }
        // Without a link, the URL is whatever the activity last loaded into the WebView.
        String url = link != null ? link : shadow.getLastLoadedUrl();
        // Order matters: started, then title, then finished, as the engine reports them.
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onReceivedTitle(web, title);
        shadow.getWebViewClient().onPageFinished(web, url);
        return url;
    }
}
