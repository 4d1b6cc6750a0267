/*
 * Drives the receiving-address screen under Robolectric, on top of the AccountBase helpers for
 * login, taps, dialog answers and settling. The first test reaches the screen through the profile
 * and fills the fields through the text editor and the region wheel. It saves, then builds a fresh
 * instance to check that the stored address loads back. The other two tests cover the order of the
 * save checks and a save the server refuses. All three share the tag_has_address preference, which
 * a successful save or load sets.
 */
package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.mine.MineAddressAc;
import cn.obvitia.qmsq.ui.mine.MineInfoAc;
import cn.obvitia.qmsq.util.Preference;
import cn.obvitia.qmsq.widget.wheelview.WheelView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AccountBase {

    /** Profile -> 收货地址: fields through TextEditActivity, the region wheel, save; it loads again. */
    @Test
    public void editsAndSavesAddress() throws Exception {
        // Each test logs in with a phone number the other tests here do not use, so the address
        // saved here sits on its own account.
        login("13600136000");
        tap(mineTab(), "我的资料");
        MineInfoAc info = next(main, MineInfoAc.class);
        tap(info.findViewById(R.id.rl_address), "收货地址");
        MineAddressAc address = next(info, MineAddressAc.class);
        // With every field empty, the save must stop at the first check, the name, and show its
        // toast.
        tap(address.findViewById(android.R.id.content), "保存");
        assertEquals("填写收货人姓名", ShadowToast.getTextOfLatestToast());
        tap(address.findViewById(R.id.rl_name), "收货人");
        edit(address, "", "张三");
        tap(address.findViewById(R.id.rl_phone), "手机号码");
        edit(address, "", "13600136000");
        tap(address.findViewById(R.id.rl_address), "详细地址");
        edit(address, "", "中山路1号");
        // Province index 2 and district index 1, with the city wheel left as it is, give the
        // region the next assertion expects: 江苏省 南京市 鼓楼区.
        region(address, 2, 1);
        assertEquals("江苏省 南京市 鼓楼区", text(address.findViewById(android.R.id.content), R.id.tv_pcp));
        tap(address.findViewById(android.R.id.content), "保存");
        // The save asks for confirmation. Only after 确定 does the screen finish and the flag turn
        // true.
        answer("确定");
        assertTrue(address.isFinishing());
        assertTrue(Preference.get(address, "tag_has_address", false));

        // The flag is cleared here so that the final assertion proves the reopened screen's load
        // sets it, not the earlier save.
        Preference.save(address, "tag_has_address", false);
        // A new activity is built rather than the finished one being reused, so whatever it shows
        // can only come from what it loads.
        View again = Robolectric.buildActivity(MineAddressAc.class).setup().get().findViewById(android.R.id.content);
        settle();
        // All four fields are joined with newlines so one assertion checks them together, in
        // display order.
        assertEquals("张三\n江苏省 南京市 鼓楼区\n中山路1号\n13600136000", text(again, R.id.tv_name) + "\n" + text(again, R.id.tv_pcp)
                + "\n" + text(again, R.id.tv_address) + "\n" + text(again, R.id.tv_phone));
        assertTrue(Preference.get(address, "tag_has_address", false));
    }

    /** Save checks name, phone, detail and region in that order and sends nothing until all are set. */
    @Test
    public void saveChecksEachField() throws Exception {
        login("13600136001");
        MineAddressAc address = Robolectric.buildActivity(MineAddressAc.class).setup().get();
        settle();
        // These are the toast texts in the order the checks run. After the first i fields are
        // filled, the save must show toasts[i].
        String[] toasts = {"填写收货人姓名", "填写收货人电话", "填写收货人地址", "选择省市区"};
        int[] fields = {R.id.tv_name, R.id.tv_phone, R.id.tv_address};
        // Trace: pass 0 has nothing filled and gives the name toast, then tv_name is filled. Pass
        // 1 gives the phone toast and pass 2 the address toast. Pass 3 has all three filled but no
        // region and gives 选择省市区. Fields has only three entries, so the last pass fills nothing.
        for (int i = 0; i < toasts.length; i++) {
            tap(address.findViewById(android.R.id.content), "保存");
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((TextView) address.findViewById(fields[i])).setText("x");
            }
        }
        settle();
        // The server still holds no address name after all four refusals, which shows that no save
        // request went out.
        assertEquals("", profileAddress());
    }

    /** A save the server refuses closes the progress dialog, shows why and leaves the screen and the flag as they were. */
    @Test
    public void refusedSaveHidesProgress() throws Exception {
        login("13600136002");
        MineAddressAc address = Robolectric.buildActivity(MineAddressAc.class).setup().get();
        settle();
        // The fields are set directly instead of through the editor, because only the save path is
        // under test here.
        for (int id : new int[]{R.id.tv_name, R.id.tv_phone, R.id.tv_address}) {
            ((TextView) address.findViewById(id)).setText("x");
        }
        region(address, 0, 0);
        // A token the server rejects makes the save fail with the 请先登录 message.
        App.TOKEN = "expired";
        tap(address.findViewById(android.R.id.content), "保存");
        settle();
        // Every dialog shown so far, including the region wheel and the progress dialog, must be
        // closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());
        assertFalse(Preference.get(address, "tag_has_address", false));
    }

    /** Opens the region wheel, turns province and district and confirms. */
    private static void region(MineAddressAc address, int province, int district) throws Exception {
        // The wheel opens as a dialog from the 所在地区 row, so the latest dialog is the one holding
        // the wheels.
        tap(address.findViewById(R.id.rl_pcp), "所在地区");
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.province_wheel)).setCurrentItem(province);
        ((WheelView) wheel.findViewById(R.id.district_wheel)).setCurrentItem(district);
        tap(wheel.findViewById(R.id.rl_ok), "确定");
    }

    /**
     * Returns the name field of the address the server holds for the logged-in user. The tests
     * expect an empty string when nothing has been saved.
     */
    private static String profileAddress() throws Exception {
        return JSON.parseObject(server("https://x.example/user/address")).getString("name");
    }
}
