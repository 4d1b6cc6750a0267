package cn.obvitia.qmsq.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import cn.obvitia.qmsq.MainActivity;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher with its three tabs, the gender question of a first run, the cached
 * categories of a later run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends BrowseBase {

    /** A first run asks the gender before anything loads; the answer picks the categories. */
    @Test
    public void firstRunAsksGenderThenLoadsCategories() throws Exception {
        // This sets the shared main field, so the helpers of the base class work on this activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        String screen = texts(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("首页\n发现券\n我的\n"));
        // No category tab may show before the gender is answered.
        assertFalse(screen.contains("精选"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sexes = dialog.getListView();
        // This picks the second entry, index 1; it is saved below as gender 2, one more than the
        // index.
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(2, Preference.get(main, "tag_gender", 0));
        screen = texts(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("精选\n女装\n美食\n"));
        // 精选 is the recommended page, each of the other five categories a goods page
        assertEquals(6, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** A later run shows the cached categories and home while the refresh is on its way, then the new ones. */
    @Test
    public void laterRunShowsCacheThenRefreshes() throws Exception {
        // A saved gender means no gender dialog is asked, which the check below relies on.
        Preference.save(RuntimeEnvironment.getApplication(), "tag_gender", 1);
        Preference.save(RuntimeEnvironment.getApplication(), "tag_cagegory", "[{\"id\":\"0\",\"name\":\"精选\"},{\"id\":\"9\",\"name\":\"旧分类\"}]");
        // the cached home reply keeps its recommend strip hidden: is_recommend is 0
        Preference.save(RuntimeEnvironment.getApplication(), "tag_home", "{\"banner\":[],\"channel\":[],\"is_recommend\":0,"
                + "\"recommend\":[{\"title\":\"旧推荐\"}],\"goods\":[{\"title\":\"旧商品\",\"price\":\"1\",\"zk_final_price\":\"2\"}]}");
        // the stand-in answers nothing while the test holds it
        synchronized (backend) {
            // handle() on the backend is synchronized, so while this block holds that monitor no
            // request is answered and only the cache can show.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(texts(main.getWindow().getDecorView()).contains("精选\n旧分类\n"));
            assertEquals(4 + 1, shown(main.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
            // The cached is_recommend of 0 leaves this strip empty; the fresh reply fills it with
            // six below.
            assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_ads)).getAdapter().getItemCount());
            assertEquals(null, ShadowDialog.getLatestDialog());
        }
        // Leaving the block releases the backend, so the held requests are answered while this
        // settles.
        settle();
        String screen = texts(main.getWindow().getDecorView());
        // Gender 1 brings 男装 where the first-run answer of gender 2 brought 女装, and the cached 旧分类
        // is gone.
        assertTrue(screen, screen.contains("精选\n男装\n美食\n"));
        assertFalse(screen.contains("旧分类"));
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.rv_ads)).getAdapter().getItemCount());
    }
}
