package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.mine.LuckPanActivity;
import cn.obvitia.qmsq.ui.mine.MineSignAc;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuckPanTest extends AccountBase {

    /**
     * 每日签到 -> 积分抽奖: refused without coins; with coins the wheel stops on the server's prize, a
     * tap while it turns draws nothing, and the next draw starts from the new balance.
     */
    @Test
    public void drawsPrize() throws Exception {
        login("13300133000");
        tap(mineTab(), "每日签到");
        View wheel = wheel(next(main, MineSignAc.class));
        // With no coins the wheel shows the cost of one draw, 10.
        assertEquals("您的积分不够 10", text(wheel, R.id.tv_coin) + " " + text(wheel, R.id.tv_cost));
        wheel.findViewById(R.id.iv_go).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

        // 30 coins are enough for the two draws below at 10 each.
        backend.addCoin("13300133000", 30);
        wheel = wheel(Robolectric.buildActivity(MineSignAc.class).setup().get());
        assertEquals("我的淘币:30", text(wheel, R.id.tv_coin));
        // One draw costs 10, so 30 becomes 20 plus the prize. The second tap while the wheel turns
        // must cost nothing.
        int coin = 20 + draw(wheel, 2);
        assertEquals("我的淘币:" + coin, text(wheel, R.id.tv_coin));
        assertEquals(coin, profile().getIntValue("coin"));
        // The next draw starts from the new balance and costs 10 again.
        coin += draw(wheel, 1) - 10;
        assertEquals("我的淘币:" + coin, text(wheel, R.id.tv_coin));
        assertEquals(coin, profile().getIntValue("coin"));
    }

    /** Taps start the given times while the wheel turns, lets it stop, confirms; returns the prize. */
    private static int draw(View wheel, int taps) throws Exception {
        for (int i = 0; i < taps; i++) {
            wheel.findViewById(R.id.iv_go).performClick();
            settle();
        }
        // Five seconds lets the wheel stop and the prize dialog open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String won = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Matcher prize = Pattern.compile("恭喜你，获得积分\\+(\\d+)").matcher(won);
        // The dialog text is the failure message, so a missing prize shows what appeared instead.
        assertTrue(won, prize.find());
        answer("确定");
        return Integer.parseInt(prize.group(1));
    }

    /** Lets the sign page load, opens the wheel from it and lets that load. */
    private static View wheel(MineSignAc sign) throws Exception {
        settle();
        tap(sign.findViewById(android.R.id.content), "积分抽奖");
        return next(sign, LuckPanActivity.class).findViewById(android.R.id.content);
    }
}
