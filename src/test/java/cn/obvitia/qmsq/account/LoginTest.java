package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.LoginActivity;
import cn.obvitia.qmsq.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountBase {

    /** Mine tab -> 快速登录 -> a code (after an empty phone), login; Mine then shows the user. */
    @Test
    public void logsInFromMineTab() throws Exception {
        View mine = mineTab();
        assertTrue(tap(mine, "快速登录"));
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("登录", text(login.findViewById(android.R.id.content), R.id.tv_title));
        // An empty phone is refused before any code is requested.
        type(login, "", null, "获取验证码");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, "13800138000", null, "获取验证码");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code button is disabled once a code is sent. phoneAndCodeChecks shows that refused
        // phones leave it enabled.
        assertFalse(login.findViewById(R.id.btn_code).isEnabled());
        // The code is the one the backend issued for this phone.
        type(login, "13800138000", backend.lastCode("13800138000"), "登录");
        assertTrue(login.isFinishing());
        // The header masks the middle four digits: 13800138000 becomes 138****8000.
        assertEquals("138****8000", text(mine, R.id.tv_name));
        assertEquals("退出登录", text(mine, R.id.tv_status));
    }

    /** Logout asks first: 取消 keeps the user, 确定 clears token, user and header. */
    @Test
    public void logoutAsksThenClears() throws Exception {
        login("13800138001");
        View mine = mineTab();
        tap(mine, "退出登录");
        answer("取消");
        assertTrue(App.isLogin());
        tap(mine, "退出登录");
        answer("确定");
        assertFalse(App.isLogin());
        // The stored token is cleared to an empty string, so a restart cannot log back in.
        assertEquals("", Preference.get(main, "tag_token"));
        assertEquals("登录查看更多优惠", text(mine, R.id.tv_name));
        assertEquals("快速登录", text(mine, R.id.tv_status));
    }

    /** Each entry that needs an account sends a logged-out user to LoginActivity. */
    @Test
    public void gatedEntriesAskForLogin() throws Exception {
        View mine = mineTab();
        for (String entry : new String[]{"我的资料", "我的收藏", "我的优惠券", "我的足迹", "每日签到", "积分商城", "意见反馈"}) {
            tap(mine, entry);
            // The entry is the assertion message, so a failure names the entry that skipped login.
            assertEquals(entry, LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The phone must be non-empty, 11 digits and start with 1; login needs a code, and a wrong one shows the server's message. */
    @Test
    public void phoneAndCodeChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One has ten digits, the other starts with 2. Both must fail the format check.
        for (String phone : new String[]{"1380013800", "23800138000"}) {
            type(login, phone, null, "获取验证码");
            assertEquals(phone, "请输入合法手机号", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(login.findViewById(R.id.btn_code).isEnabled());
        type(login, "", "123456", "登录");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, "13800138002", "", "登录");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, "13800138002", null, "获取验证码");
        // Picks a six-digit code that surely differs from the one issued.
        String wrong = backend.lastCode("13800138002").equals("000000") ? "111111" : "000000";
        type(login, "13800138002", wrong, "登录");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(App.isLogin());
        assertFalse(login.isFinishing());
    }

    /** A restart reads token and user back; after a logout it starts logged out. */
    @Test
    public void appRestoresLogin() throws Exception {
        login("13800138003");
        Application app = RuntimeEnvironment.getApplication();
        // restart empties the statics, so only stored data can bring the login back.
        restart(app);
        assertTrue(App.isLogin());
        assertEquals("138****8003", App.bean.phone);
        View mine = mineTab();
        assertEquals("138****8003", text(mine, R.id.tv_name));
        tap(mine, "退出登录");
        answer("确定");
        restart(app);
        assertFalse(App.isLogin());
    }

    /** What a new process would start with: the statics empty, then App.onCreate. */
    private static void restart(Application app) {
        // An empty token and a null bean are the logged-out state before App.onCreate reads
        // storage.
        App.TOKEN = "";
        App.bean = null;
        app.onCreate();
    }
}
