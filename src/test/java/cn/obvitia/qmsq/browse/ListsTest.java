/*
 * Walks three browse screens under Robolectric on a fixed 360x640dp screen: the 热销榜 channel list
 * opened from home, a category list opened from the 发现券 tab, and the 发现券 tab itself. Each test
 * starts from home and taps by visible text. It then follows the started activity with next and
 * reads the grid through the shared helpers: title for a row, toEnd to page until no more rows
 * come, and opened for a link handed to the web viewer.
 */
package cn.obvitia.qmsq.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.CategoryListActivity;
import cn.obvitia.qmsq.ui.ChannelListActivity;
import cn.obvitia.qmsq.ui.SearchResultListActivity;
import cn.obvitia.qmsq.ui.taoke.GoodPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A channel's list, a category's list and the 发现券 tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListsTest extends BrowseBase {

    /** Shows the 发现券 tab; returns its view. */
    private View ticketTab() throws Exception {
        home();
        main.findViewById(R.id.rb_ticket).performClick();
        // Tapping rb_ticket switches the main screen's fragment, which is then looked up by its
        // tag so its view can be returned.
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("TicketFragment").getView();
    }

    /** 热销榜: chips, sort, a chip's goods to the end of the list, the empty view, a goods tap. */
    @Test
    public void channelList() throws Exception {
        click(home(), "热销榜");
        ChannelListActivity channel = next(main, ChannelListActivity.class);
        View screen = channel.getWindow().getDecorView();
        // The header, the five channel chips and the three sort options come first in the screen's
        // text.
        assertTrue(texts(screen).startsWith("热销榜\n女装\n男装\n美食\n数码\n美妆\n推荐\n最新\n最热\n"));
        RecyclerView grid = (RecyclerView) channel.findViewById(R.id.recycler_view);
        // The first page of the grid has eight goods.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("每日坚果 30包礼盒", title(grid, 0));
        click(screen, "最热");
        settle();
        assertEquals("手撕面包 早餐整箱", title(grid, 0));
        click(screen, "女装");
        settle();
        // The 女装 chip has no goods, so the empty view shows; choosing 美食 hides it again.
        assertEquals(View.VISIBLE, channel.findViewById(R.id.ll_empty).getVisibility());
        click(screen, "美食");
        settle();
        assertEquals(View.GONE, channel.findViewById(R.id.ll_empty).getVisibility());
        // toEnd returns the count from the round that added no rows, so 美食 holds three goods in
        // all.
        assertEquals(3, toEnd(grid));
        assertNotNull(find(screen, "没有更多数据了……"));
        click(screen, "每日坚果 30包礼盒");
        // The goods tap sends an ACTION_VIEW intent with the coupon link, which opened() reads
        // back.
        assertEquals("https://uland.shop.example/coupon/edetail?e=g13&pid=mm_10001_20002_30003", opened(channel));
    }

    /** The special tile opens the special link of the home reply. */
    @Test
    public void specialTileOpensItsPage() throws Exception {
        click(home(), "品牌专场");
        // The link is the tag_url string in the "bundle" extra of the started GoodPageActivity.
        assertEquals("https://www.shop.example/special", next(main, GoodPageActivity.class).getIntent().getBundleExtra("bundle").getString("tag_url"));
    }

    /** A category: 全部 and its children as chips, paging to the end, a chip with no goods, a chip, sort, back to 全部. */
    @Test
    public void categoryList() throws Exception {
        pick((AdapterView<?>) ticketTab().findViewById(R.id.gv_category), "美食");
        CategoryListActivity category = next(main, CategoryListActivity.class);
        View screen = category.getWindow().getDecorView();
        // 全部 comes before the four children of 美食 among the chips.
        assertTrue(texts(screen).startsWith("美食\n全部\n零食\n饮品\n生鲜\n干货\n推荐\n最新\n最热\n"));
        RecyclerView grid = (RecyclerView) category.findViewById(R.id.recycler_view);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Ten rows on the first page and one more after paging give 11.
        assertEquals(11, toEnd(grid));
        assertNotNull(find(screen, "没有更多数据了……"));
        click(screen, "干货");
        settle();
        // 干货 empties the grid to zero rows.
        assertEquals(0, grid.getAdapter().getItemCount());
        click(screen, "饮品");
        settle();
        assertEquals(4, grid.getAdapter().getItemCount());
        click(screen, "最热");
        settle();
        // Under 最热 the 饮品 grid starts with 无糖气泡水 24瓶.
        assertEquals("无糖气泡水 24瓶", title(grid, 0));
        click(screen, "全部");
        settle();
        // Back on 全部 the grid reloads a first page of ten, led by 手撕面包 早餐整箱, and the chip row is
        // unchanged.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("手撕面包 早餐整箱", title(grid, 0));
        assertTrue(texts(screen).contains("全部\n零食\n饮品\n生鲜\n干货\n"));
    }

    /** 发现券: hot words, categories and goods; each opens its target. */
    @Test
    public void ticketTabOpensTargets() throws Exception {
        View tab = ticketTab();
        String text = texts(tab);
        // Each assert carries the whole tab text as its message, so a failure shows what the tab
        // held.
        assertTrue(text, text.contains("好吃不贵\n音质好物\n"));
        assertTrue(text, text.contains("女装\n男装\n美食\n"));
        assertTrue(text, text.contains("精选好券\n碎花雪纺连衣裙 夏季新款\n"));
        click(tab, "好吃不贵");
        SearchResultListActivity result = next(main, SearchResultListActivity.class);
        // The hot word opens a search result screen whose text starts with 零食, followed by the
        // first goods.
        assertTrue(texts(result.getWindow().getDecorView()).startsWith("零食\n每日坚果 30包礼盒\n"));
        pick((AdapterView<?>) tab.findViewById(R.id.gv_category), "数码");
        assertTrue(texts(next(main, CategoryListActivity.class).getWindow().getDecorView()).startsWith("数码\n全部\n手机配件\n"));
        click(tab, "碎花雪纺连衣裙 夏季新款");
        // A goods tap on the tab sends the item link, with its coupon URL percent-encoded in the
        // coupon parameter.
        assertEquals("https://item.shop.example/item.htm?id=1001&coupon=https%3A%2F%2Fcoupon.shop.example%2Fquan%3Fitem%3D1001", opened(main));
    }
}
