/*
 * Exercises the Mine tab of a logged-in user: the header values and cache clearing, and a share
 * board that credits coins once and can copy the download link. It also covers the menu entries
 * for push settings, market rating, feedback chat and Taobao binding, plus the web pages for
 * orders, cart and the coupon guide. Each test logs in with its own number before building the
 * tab. open pairs a tap on an entry with the activity started from main, and page reads the URL
 * that an activity's WebView last loaded.
 */
package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.mine.MinePushSetting;
import cn.obvitia.qmsq.ui.mine.MineTicketGuideAc;
import cn.obvitia.qmsq.ui.taoke.TaoBaoPageActivity;
import cn.obvitia.qmsq.util.Constant;

import com.meiqia.meiqiasdk.activity.ChatStandInActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AccountBase {

    /** The header shows the user; the cache size is shown, then cleared. */
    @Test
    public void headerAndCache() throws Exception {
        // A 2048-byte file is written into the cache folder before the tab is built, so the size
        // shown is 2048 / 1024 = 2.00KB.
        File cache = new File(Constant.CACHE_FOLDER, "img.cache");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        login("13900139000");
        View mine = mineTab();
        assertEquals("139****9000", text(mine, R.id.tv_name));
        assertEquals("已为您节省0元", text(mine, R.id.tv_save_money));
        assertEquals("男", text(mine, R.id.tv_gender));
        assertEquals("2.00KB", text(mine, R.id.tv_cachesize));
        // Clearing must delete the file, blank the size label and leave the title reading 清理缓存.
        tap(mine, "清除缓存");
        settle();
        assertFalse(cache.exists());
        assertEquals("", text(mine, R.id.tv_cachesize));
        assertEquals("清理缓存", text(mine, R.id.tv_cachetitle));
    }

    /** The board offers the server's text; a share is credited once, a copied link goes to the clipboard. */
    @Test
    public void shareIsCreditedOnce() throws Exception {
        login("13900139001");
        View mine = mineTab();
        tap(mine, "分享好友");
        // The board's text comes from the server, so the test settles before picking a target.
        settle();
        pick("微信");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started activity is a chooser, and the share text sits in the intent wrapped in its
        // EXTRA_INTENT.
        String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.contains("领券再购物，天天省一点") && sent.contains("http://www.app.example/download"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The first share credits 5 coins. The second share, through 朋友圈, must leave the balance
        // at 5.
        assertEquals(5, profile().getIntValue("coin"));
        tap(mine, "分享好友");
        settle();
        pick("朋友圈");
        assertEquals(5, profile().getIntValue("coin"));
        tap(mine, "分享好友");
        settle();
        pick("复制链接");
        // 复制链接 puts the download URL on the clipboard as the first item of the primary clip.
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.app.example/download", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Push switch, rating, feedback, Taobao auth, orders, cart and the coupon guide. */
    @Test
    public void menuPages() throws Exception {
        login("13900139002");
        View mine = mineTab();
        MinePushSetting push = open(mine, "推送设置", MinePushSetting.class);
        ImageView icon = (ImageView) push.findViewById(R.id.switch_push);
        // Turning push off asks for confirmation. Turning it back on applies straight away, with
        // no answer given.
        icon.performClick();
        answer("确定");
        // The switch's state is read from the drawable resource it was created from, not from any
        // flag.
        assertEquals(R.drawable.ic_switch_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(R.drawable.ic_switch_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tap(mine, "给个好评");
        // Rating opens a market URI built from the app's package name.
        assertEquals("market://details?id=cn.obvitia.qmsq", shadowOf(main).getNextStartedActivity().getDataString());
        ChatStandInActivity chat = open(mine, "意见反馈", ChatStandInActivity.class);
        // The feedback chat window shows the user's masked phone after tel:.
        assertTrue(texts(chat.getWindow().getDecorView()).contains("tel: 139****9002"));

        // Authorizing turns the label to 解除绑定. Unbinding asks first, then restores 淘宝授权.
        tap(mine, "淘宝授权");
        assertEquals("解除绑定", text(mine, R.id.tv_tb_auth));
        tap(mine, "解除绑定");
        answer("确定");
        assertEquals("淘宝授权", text(mine, R.id.tv_tb_auth));

        assertEquals("https://trade.example/orders", page(open(mine, "我的订单", TaoBaoPageActivity.class)));
        // The cart button sits on main itself rather than on the Mine tab, so it is clicked
        // directly.
        main.findViewById(R.id.btn_cart).performClick();
        assertEquals("https://trade.example/cart", page(next(main, TaoBaoPageActivity.class)));
        assertEquals("https://www.shop.example/coupon", page(open(mine, "领券指南", MineTicketGuideAc.class)));
    }

    /**
     * Taps the entry on the Mine view and returns the activity of the given type started from
     * main.
     */
    private <T extends Activity> T open(View mine, String entry, Class<T> type) throws Exception {
        tap(mine, entry);
        return next(main, type);
    }

    /**
     * Reads the last URL loaded into the activity's R.id.webview, so the activity's layout must
     * contain that view.
     */
    private static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
