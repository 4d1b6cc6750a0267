/*
 * Checks daily sign-in and coin exchanges under Robolectric, both from the sign screen's mall and
 * from the point shop with its detail screen. backend.addCoin sets the server balance for the
 * logged-in number, while App.bean.coin holds the client's cached balance. The tests set the
 * cached value on purpose, so that either the client-side check or the server's answer decides the
 * outcome. Exchanges are confirmed through dialogs with answer, and results are read from toasts,
 * the coin text and the server profile. A saved tag_has_address preference decides whether an
 * exchange first asks for an address.
 */
package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.ChannelListActivity;
import cn.obvitia.qmsq.ui.mine.MineAddressAc;
import cn.obvitia.qmsq.ui.mine.MinePointExchangeAc;
import cn.obvitia.qmsq.ui.mine.MinePointShopAc;
import cn.obvitia.qmsq.ui.mine.MineSignAc;
import cn.obvitia.qmsq.util.Preference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignTest extends AccountBase {

    /** Mine -> 每日签到: sign once, channel tiles, the mall; an exchange asks for an address, checks coins, confirms, reloads. */
    @Test
    public void signsAndExchanges() throws Exception {
        login("13500135000");
        // Sixty server coins make the header read 60 before signing; one sign adds five, giving
        // 65.
        backend.addCoin("13500135000", 60);
        tap(mineTab(), "每日签到");
        MineSignAc sign = next(main, MineSignAc.class);
        View page = sign.findViewById(android.R.id.content);
        assertEquals("每日签到", text(page, R.id.tv_title));
        assertEquals("60\n已签到0天\n今日签到+5", text(page, R.id.tv_coin) + "\n" + text(page, R.id.tv_signday) + "\n" + text(page, R.id.btn_sign));
        tap(page, "今日签到+5");
        settle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("65\n已签到1天\n已签到", text(page, R.id.tv_coin) + "\n" + text(page, R.id.tv_signday) + "\n" + text(page, R.id.btn_sign));
        // After signing, the button reads 已签到 and is disabled, so it cannot be tapped a second
        // time.
        assertFalse(page.findViewById(R.id.btn_sign).isEnabled());
        tap(page, "热销榜");
        assertEquals(ChannelListActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());

        AbsListView mall = (AbsListView) page.findViewById(R.id.cv_list);
        // The mall grid holds six exchangeable entries.
        assertEquals(6, mall.getAdapter().getCount());
        exchange(mall, "定制帆布袋");
        answer("确定");
        // With no saved address, confirming the exchange starts MineAddressAc instead of
        // exchanging.
        assertEquals(MineAddressAc.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        // Marks an address as saved, so the exchanges below skip the address step.
        Preference.save(sign, "tag_has_address", true);
        exchange(mall, "保温杯 350ml");
        // The client refuses 保温杯 350ml against 65 coins with a toast, before any confirmation.
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        exchange(mall, "定制帆布袋");
        answer("确定");
        // Two confirmations complete the exchange: 65 minus the bag's 50 leaves 15, both on screen
        // and in the server profile.
        answer("确定");
        settle();
        assertEquals("15", text(page, R.id.tv_coin));
        assertEquals(15, profile().getIntValue("coin"));

        // the mall reload after an exchange fails: no row of the old list stays
        backend.addCoin("13500135000", 50);
        // The server gains 50 coins, back to 65, and the cached balance is set to match, so the
        // client allows the bag again.
        App.bean.coin = 65;
        exchange(mall, "定制帆布袋");
        answer("确定");
        // Only the second confirmation runs with the API origin on a path that is down; the origin
        // is restored straight after.
        System.setProperty("qmsq.api", backend.base + "/down");
        answer("确定");
        System.setProperty("qmsq.api", backend.base);
        assertEquals(0, mall.getChildCount());
    }

    /** Each screen that exchanges shows 积分不足 for 1002 (the cached balance was stale) and 商品已经兑换完 for 1003. */
    @Test
    public void exchangeAnswers() throws Exception {
        login("13500135001");
        backend.addCoin("13500135001", 100);
        // Saving the flag on the application context lets every screen built below skip the
        // address step.
        Preference.save(RuntimeEnvironment.getApplication(), "tag_has_address", true);
        MineSignAc sign = Robolectric.buildActivity(MineSignAc.class).setup().get();
        settle();
        // The sign screen's mall answers first, then the point shop's list.
        answers((AbsListView) sign.findViewById(R.id.cv_list));
        MinePointShopAc shop = Robolectric.buildActivity(MinePointShopAc.class).setup().get();
        settle();
        ListView list = (ListView) shop.findViewById(R.id.swipe_target);
        answers(list);
        for (String title : new String[]{"平板电脑", "限量公仔"}) {
            // The cached balance is reset to 10000 on each pass so the client check passes and the
            // server's refusal decides the toast.
            App.bean.coin = 10000;
            int position = titles(list).indexOf(title);
            // The clicked view is null and the id equals the position; titles() gives the adapter
            // position.
            list.performItemClick(null, position, position);
            MinePointExchangeAc detail = next(shop, MinePointExchangeAc.class);
            tap(detail.findViewById(android.R.id.content), "立即兑换");
            answer("确定");
            assertEquals(title.equals("平板电脑") ? "积分不足" : "商品已经兑换完", ShadowToast.getTextOfLatestToast());
            // A refused exchange leaves the detail screen open.
            assertFalse(detail.isFinishing());
        }
        // After all the refusals, the server balance is still the starting 100.
        assertEquals(100, profile().getIntValue("coin"));
    }

    private static void answers(AbsListView mall) throws Exception {
        // A large cached balance lets both requests reach the server; 平板电脑 is then refused with
        // 积分不足 and 限量公仔 with 商品已经兑换完.
        App.bean.coin = 10000;
        exchange(mall, "平板电脑");
        answer("确定");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        exchange(mall, "限量公仔");
        answer("确定");
        assertEquals("商品已经兑换完", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> titles(AbsListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds every row, including rows off screen, so the
            // list index equals the adapter position; a missing title makes indexOf return -1.
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_title));
        }
        return titles;
    }
}
