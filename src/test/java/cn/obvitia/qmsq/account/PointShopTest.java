/*
 * Walks through the points mall for one funded user. It covers the balance header, a refresh that
 * fails and one that works, and an exchange from an item's detail page that first requires an
 * address. It then exchanges straight from the list, returns from the result page to MainActivity,
 * and checks the coin ledger with paging and the exchange-history tab. A failing backend is
 * simulated by pointing the qmsq.api system property at a path under the backend base. visible,
 * list and row find the fragment MinePointAc currently shows and read list rows through its
 * adapter.
 */
package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import cn.obvitia.qmsq.MainActivity;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.SwipeFragment;
import cn.obvitia.qmsq.ui.mine.MineAddressAc;
import cn.obvitia.qmsq.ui.mine.MinePointAc;
import cn.obvitia.qmsq.ui.mine.MinePointExchangeAc;
import cn.obvitia.qmsq.ui.mine.MinePointExchangeResultAc;
import cn.obvitia.qmsq.ui.mine.MinePointShopAc;
import cn.obvitia.qmsq.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointShopTest extends AccountBase {

    /** Mine -> 积分商城: a failed refresh, exchange from the list and from an item's page, then the coin records, paged. */
    @Test
    public void exchangesAndShowsRecords() throws Exception {
        login("13400134000");
        // Ten credits of 30 give the 300 coins the header must show.
        for (int i = 0; i < 10; i++) {
            backend.addCoin("13400134000", 30);
        }
        // the coin checks read the balance of the logged-in user: log in again to carry it
        login("13400134000");
        tap(mineTab(), "积分商城");
        MinePointShopAc shop = next(main, MinePointShopAc.class);
        View page = shop.findViewById(android.R.id.content);
        assertEquals("积分商城\n300", text(page, R.id.tv_title) + "\n" + text(page, R.id.tv_point));
        ListView mall = (ListView) shop.findViewById(R.id.swipe_target);
        // a refresh that fails empties the list and shows the empty view; the next one fills it
        System.setProperty("qmsq.api", backend.base + "/down");
        shop.onRefresh();
        settle();
        System.setProperty("qmsq.api", backend.base);
        assertEquals(0, mall.getChildCount());
        assertTrue(shop.findViewById(R.id.ll_empty).isShown());
        shop.onRefresh();
        settle();
        // A null view, position 0 and id 0 stand for a tap on the first row, which opens that
        // item's detail page.
        mall.performItemClick(null, 0, 0);
        MinePointExchangeAc detail = next(shop, MinePointExchangeAc.class);
        View item = detail.findViewById(android.R.id.content);
        // The first item is the canvas bag, costing 50 with 20 left.
        assertEquals("定制帆布袋 50 20", text(item, R.id.title) + " " + text(item, R.id.tv_coin) + " " + text(item, R.id.tv_count));
        tap(item, "立即兑换");
        answer("确定");
        // With no address on record, confirming the exchange sends the user to MineAddressAc
        // instead of exchanging.
        assertEquals(MineAddressAc.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The flag is set directly, so the second attempt skips the address step.
        Preference.save(detail, "tag_has_address", true);
        tap(item, "立即兑换");
        answer("确定");
        assertTrue(detail.isFinishing());
        // The result page shows the 50 coins the bag cost.
        assertEquals("50", text(next(detail, MinePointExchangeResultAc.class).findViewById(android.R.id.content), R.id.tv_point));

        // Exchanging from the list itself costs 200. The balance trace is 300 - 50 - 200 = 50.
        exchange(mall, "保温杯 350ml");
        answer("确定");
        assertTrue(shop.isFinishing());
        MinePointExchangeResultAc result = next(shop, MinePointExchangeResultAc.class);
        assertEquals("200", text(result.findViewById(android.R.id.content), R.id.tv_point));
        // Going back from the result page starts MainActivity rather than returning to the shop.
        result.onBack(null);
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        tap(page, "我的金币（点击查看明细）");
        MinePointAc records = next(shop, MinePointAc.class);
        assertEquals("我的积分", text(records.findViewById(android.R.id.content), R.id.tv_title));
        ListView ledger = list(records);
        // The ledger's first page holds 10 rows, newest first, so row 0 is the cup exchange.
        assertEquals(10, ledger.getAdapter().getCount());
        assertEquals("兑换保温杯 350ml -200", row(ledger, 0));
        ((SwipeFragment<?>) visible(records)).onLoadMore();
        settle();
        // Paging adds the 2 remaining rows: ten credits plus two exchanges make 12 entries.
        assertEquals(12, ledger.getAdapter().getCount());
        records.findViewById(R.id.rb_history).performClick();
        settle();
        ListView exchanges = list(records);
        // The history tab lists only the two exchanges, the cup first.
        assertEquals(2, exchanges.getAdapter().getCount());
        assertEquals("保温杯 350ml", text(exchanges.getAdapter().getView(0, null, exchanges), R.id.title));
    }

    /**
     * Returns the first non-null fragment that reports isVisible, skipping null entries, and fails
     * the test when none is shown.
     */
    private static Fragment visible(MinePointAc records) {
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no list shown");
    }

    /**
     * Takes the swipe_target list from the visible fragment's view, so it follows whichever tab is
     * selected.
     */
    private static ListView list(MinePointAc records) {
        return (ListView) visible(records).getView().findViewById(R.id.swipe_target);
    }

    /**
     * Builds the row through the adapter instead of reading an attached child, and joins action
     * and coin with a space, as in 兑换保温杯 350ml -200.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.tv_action) + " " + text(row, R.id.tv_coin);
    }
}
