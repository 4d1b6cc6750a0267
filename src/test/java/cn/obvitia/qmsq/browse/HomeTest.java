package cn.obvitia.qmsq.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.GoodsAdapter;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.ui.CategoryListActivity;
import cn.obvitia.qmsq.ui.taoke.TaoBaoPageActivity;
import cn.obvitia.qmsq.widget.RadioLayout;

import com.stx.xhb.xbanner.XBanner;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home tab, its recommended page and a category page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends BrowseBase {

    /** Each banner page shows its loaded picture. */
    private static void assertBanner(View root, int pages) {
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) shown(root, XBanner.class).getChildAt(0);
        assertEquals(pages, pager.getAdapter().getCount());
        assertNotNull(current(pager));
        for (int i = 0; i < pager.getChildCount(); i++) {
            // This class name means Picasso has set the loaded picture.
            assertEquals("PicassoDrawable", ((ImageView) pager.getChildAt(i)).getDrawable().getClass().getSimpleName());
        }
    }

    private static boolean checked(View bar, int id) {
        return ((RadioLayout) bar.findViewById(id)).isChecked();
    }

    /** Page 0: banners, the four channel tiles, the recommend strip, the goods; both sort bars sort. */
    @Test
    public void recommendedPage() throws Exception {
        View screen = home();
        RecyclerView list = shown(screen, RecyclerView.class);
        assertBanner(list, 3);
        assertTrue(texts(list).contains("9块9包邮\n热销榜\n今日上新\n品牌专场\n"));
        assertEquals(6, ((RecyclerView) list.findViewById(R.id.rv_ads)).getAdapter().getItemCount());
        // Four header rows (banner, tiles, strip, sort bar at position 3) come before the ten
        // goods, so position 4 holds the first goods item.
        assertEquals(4 + 10, list.getAdapter().getItemCount());
        assertEquals("免烫商务长袖衬衫 男", title(list, 4));
        // The pinned bar lives in the list's grandparent, outside the scrolling rows.
        View pinned = ((View) list.getParent().getParent()).findViewById(R.id.view_nav);
        // the list's own bar at the top: the pinned copy shows over it; its choice shows in both
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        settle();
        assertEquals(View.VISIBLE, pinned.getVisibility());
        // While the backend is held it answers nothing, so the list's bar is checked before the
        // sorted goods arrive.
        synchronized (backend) {
            click(pinned, "最热");
            // 100 ms lets the click's posted work run, but no reply comes yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(checked(list.findViewHolderForAdapterPosition(3).itemView, R.id.rl_hot));
        }
        settle();
        assertEquals("手撕面包 早餐整箱", title(list, 4));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        settle();
        // This time the choice is made in the list's own bar, and the pinned bar must follow it.
        click(list.findViewHolderForAdapterPosition(3).itemView, "最新");
        settle();
        assertTrue(checked(pinned, R.id.rl_new));
        assertEquals("记忆棉枕头", title(list, 4));
    }

    /** Load-more pages the goods to the end ("no more"); a pull down brings back page one, and paging again. */
    @Test
    public void pagesToTheEndAndRefreshes() throws Exception {
        RecyclerView list = shown(home(), RecyclerView.class);
        // 33 goods in pages of ten come as 10, 10, 10 and 3, after the four header rows.
        assertEquals(4 + 33, toEnd(list));
        View refresher = (View) list.getParent();
        assertNotNull(find(refresher, "没有更多数据了……"));
        list.scrollToPosition(0);
        settle();
        // A 600 px pull down on the refresh layout reloads page one only.
        pull(refresher, 600);
        assertEquals(4 + 10, list.getAdapter().getItemCount());
        assertEquals(4 + 33, toEnd(list));
    }

    /** A category page: banner, sub-categories, goods grid; sorting keeps the banner; paging ends; a sub-category opens. */
    @Test
    public void categoryPage() throws Exception {
        View screen = home();
        click(screen, "美食");
        settle();
        // the pager's slide ends in the next drawn frame
        main.findViewById(R.id.viewPager).computeScroll();
        RecyclerView grid = shown(screen, RecyclerView.class);
        assertBanner(grid, 1);
        assertTrue(texts(grid).contains("零食\n饮品\n生鲜\n"));
        // Three header rows here (banner, sub-categories, sort bar at position 2).
        assertEquals(3 + 10, grid.getAdapter().getItemCount());
        assertEquals("每日坚果 30包礼盒", title(grid, 3));
        click(grid.findViewHolderForAdapterPosition(2).itemView, "最热");
        settle();
        assertBanner(grid, 1);
        assertEquals("手撕面包 早餐整箱", title(grid, 3));
        // Under 最热 there are 11 goods: one page of ten and one of one.
        assertEquals(3 + 11, toEnd(grid));
        assertNotNull(find((View) grid.getParent(), "没有更多数据了……"));
        // a row tapped after the goods shrank, before the grid is laid out again, opens nothing
        View stale = grid.findViewHolderForAdapterPosition(3 + 10).itemView;
        ((GoodsAdapter) grid.getAdapter()).addGoodDatas(Collections.<GoodsBean>emptyList(), true);
        stale.findViewById(R.id.ll_content).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        grid.scrollToPosition(0);
        settle();
        // After the refresh, sorting and paging are back to page one.
        pull((View) grid.getParent(), 600);
        assertEquals(3 + 10, grid.getAdapter().getItemCount());
        pick((AdapterView<?>) grid.findViewById(R.id.gv_category), "零食");
        CategoryListActivity sub = next(main, CategoryListActivity.class);
        assertTrue(texts(sub.getWindow().getDecorView()).startsWith("零食\n推荐\n最新\n最热\n每日坚果 30包礼盒\n"));
    }

    /** The pop-up jumps to a page; the prize icon shows and shakes off the list; the cart opens. */
    @Test
    public void popupPrizeAndCart() throws Exception {
        View screen = home();
        click(screen, "分类");
        settle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking in the pop-up closes it and moves the pager to that category's page.
        pick((AdapterView<?>) pop.getContentView().findViewById(R.id.cgv_category), "数码");
        assertFalse(pop.isShowing());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        View prize = main.findViewById(R.id.iv_ticket);
        assertTrue(prize.isShown());
        Rect icon = new Rect(), content = new Rect();
        prize.getGlobalVisibleRect(icon);
        main.findViewById(R.id.ll_content).getGlobalVisibleRect(content);
        // The prize icon must not cover the list content.
        assertFalse(Rect.intersects(icon, content));
        // Five seconds lets the timed shake start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shadowOf(prize).getAnimations().isEmpty());
        click(screen, "购物车");
        assertEquals(TaoBaoPageActivity.PAGE_CART, next(main, TaoBaoPageActivity.class).getIntent().getBundleExtra("bundle").getInt("page"));
    }
}
