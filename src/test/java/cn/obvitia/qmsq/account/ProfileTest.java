/*
 * Edits the avatar, gender and nickname from MineInfoAc and checks that App.bean, the stored
 * preference, the server profile, the Home fragment and the Mine header each follow. A cancelled
 * camera result must leave the avatar unchanged. An OK result carrying a bitmap in its data extra
 * must upload it under the backend's avatar path.
 */
package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.mine.MineInfoAc;
import cn.obvitia.qmsq.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountBase {

    /** Avatar from the camera (after a cancelled one), gender (Home follows), nickname. */
    @Test
    public void editsProfile() throws Exception {
        login("13700137000");
        View mine = mineTab();
        // The Home fragment's view is taken before any edit, so later lookups show its categories
        // changing with the gender.
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        tap(mine, "我的资料");
        MineInfoAc info = next(main, MineInfoAc.class);
        String avatar = App.bean.avatar;

        // The camera permission is granted up front, so picking 拍照 leads straight to the capture
        // intent.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(info.findViewById(R.id.rl_head), "头像");
        pick("拍照");
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled result with no data must leave App.bean.avatar as it was saved above.
        shadowOf(info).receiveResult(camera, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(avatar, App.bean.avatar);
        tap(info.findViewById(R.id.rl_head), "头像");
        pick("拍照");
        // A 640x480 bitmap under the data extra plays the camera's returned picture.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, photo);
        settle();
        assertNotNull(((ImageView) info.findViewById(R.id.iv_head)).getDrawable());
        assertTrue(App.bean.avatar, App.bean.avatar.startsWith(backend.base + "/files/avatar/"));

        // Home starts with 男装. After choosing 女, stored as gender 2, it shows 美妆 instead.
        assertNotNull(find(home, "男装"));
        tap(info.findViewById(R.id.rl_sex), "性别");
        pick("女");
        answer("确定");
        assertEquals("女", text(info.findViewById(android.R.id.content), R.id.tv_gender));
        assertEquals(2, Preference.get(info, "tag_gender", 1));
        assertEquals(2, profile().getIntValue("gender"));
        assertNull(find(home, "男装"));
        assertNotNull(find(home, "美妆"));

        tap(info.findViewById(R.id.rl_nickname), "昵称");
        // The nickname goes through the text editor, and the Mine header must show it without
        // reloading.
        edit(info, "", "小明");
        assertEquals("小明", App.bean.name);
        assertEquals("小明", text(mine, R.id.tv_name));
    }
}
