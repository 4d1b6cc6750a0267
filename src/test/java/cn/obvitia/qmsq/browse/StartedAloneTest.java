/*
 * Starts three screens directly with Robolectric and sets each one up from outside. The time
 * channel runs under a default time zone chosen so the local clock reads 15:15. The slot title
 * view is built from the application context alone. The similar-coupons screen gets an Intent that
 * carries a keyword. The assertions read the rendered texts, the pager position and the URL opened
 * by a tap.
 */
package cn.obvitia.qmsq.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.TimeGoActivity;
import cn.obvitia.qmsq.ui.mine.MineSameTicketAc;
import cn.obvitia.qmsq.widget.PageTitleView;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens nothing starts, started with their extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartedAloneTest extends BrowseBase {

    /** The hour slots of the time channel, the one under way selected with its goods. */
    @Test
    public void timeGoSelectsTheCurrentSlot() throws Exception {
        // Saved so the finally block can restore it, since the default zone is shared by every
        // test in this JVM.
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now 15:15: the 14:00 slot is under way
        long minute = System.currentTimeMillis() / 60000 % 1440;
        // Gives the offset in minutes, in the range -720 to 719, that moves the UTC clock to
        // 15:15. The extra 1440 lifts Java's negative remainder. For minute 600: 915-600=315,
        // (315+2160)%1440=1035, 1035-720=315, so UTC+5:15. For minute 1400: -485 stays -485, and
        // 1400-485 gives 915 again.
        long offset = ((15 * 60 + 15 - minute) % 1440 + 1440 + 720) % 1440 - 720;
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "test"));
        try {
            TimeGoActivity time = Robolectric.buildActivity(TimeGoActivity.class).setup().get();
            settle();
            ViewPager pager = (ViewPager) time.findViewById(R.id.viewPager);
            pager.computeScroll();
            String screen = texts(time.getWindow().getDecorView());
            assertTrue(screen, screen.startsWith("限时购\n10:00\n已开抢\n14:00\n正在开抢\n20:00\n即将开抢\n"));
            // Index 1 is the 14:00 slot, the second of the three titles.
            assertEquals(1, pager.getCurrentItem());
            ListView list = shown(current(pager), ListView.class);
            // The current page lists four goods of the 14:00 slot.
            assertEquals(4, list.getCount());
            pick(list, "芒果干 500g");
            // Only the prefix is checked, because more parameters follow the "&".
            assertTrue(opened(time).startsWith("https://item.shop.example/item.htm?id=1016&"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The hour-slot title built on its own: its hour, its state, the colour of a chosen slot. */
    @Test
    public void pageTitleShowsItsSlot() {
        PageTitleView title = new PageTitleView(RuntimeEnvironment.getApplication());
        title.setTime("9");
        // Selecting index 0 out of 3 gives the title the main colour.
        title.onSelected(0, 3);
        TextView time = (TextView) title.findViewById(R.id.tv_time);
        // A bare hour "9" is shown as "9:00".
        assertEquals("9:00", time.getText().toString());
        assertEquals(ContextCompat.getColor(title.getContext(), R.color.main_color), time.getCurrentTextColor());
    }

    /** Coupons like the keyword extra, or the empty view when none is like it. */
    @Test
    public void sameTicketsOfTheKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineSameTicketAc.class).putExtra("keyword", "面膜");
        MineSameTicketAc same = Robolectric.buildActivity(MineSameTicketAc.class, intent).setup().get();
        settle();
        assertTrue(texts(same.getWindow().getDecorView()).startsWith("相似的券\n补水保湿面膜 20片\n"));
        same.findViewById(R.id.ll_content).performClick();
        assertTrue(opened(same).startsWith("https://item.shop.example/item.htm?id=1040&"));
        // putExtra replaces the keyword on the same Intent, so the second screen searches for a
        // word no goods contain.
        intent.putExtra("keyword", "无此商品");
        same = Robolectric.buildActivity(MineSameTicketAc.class, intent).setup().get();
        settle();
        // With no matching coupon, the empty view shows instead of a list.
        assertEquals(View.VISIBLE, same.findViewById(R.id.ll_empty).getVisibility());
    }
}
