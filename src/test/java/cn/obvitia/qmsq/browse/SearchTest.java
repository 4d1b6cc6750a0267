/*
 * Drives the search screen under Robolectric through helpers inherited from BrowseBase, then
 * checks the visible texts and which activity each action starts. searchesFromTheKeyboard reaches
 * the search screen from the home tab, after a cached 发现券 reply has been saved to the preferences.
 * historyChips builds SearchActivity three times in a row, so later instances see the history left
 * by earlier ones; its steps must stay in order.
 */
package cn.obvitia.qmsq.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.SearchActivity;
import cn.obvitia.qmsq.ui.SearchResultListActivity;
import cn.obvitia.qmsq.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search screen, its history and hot keywords, and the result list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends BrowseBase {

    /**
     * Counts the direct children of the view with this id, one per chip; the view must be a
     * ViewGroup or the cast throws.
     */
    private static int chips(SearchActivity search, int id) {
        return ((ViewGroup) search.findViewById(id)).getChildCount();
    }

    /**
     * Clicks a button of the most recently shown dialog, so it must come right after the click
     * that opened it; settle runs before the caller asserts.
     */
    private static void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /** Hot keywords show once; the input clears; a keyboard search opens the results, an empty one nothing. */
    @Test
    public void searchesFromTheKeyboard() throws Exception {
        // the 发现券 tab's reply is cached: its keywords give way to the fresh ones
        Preference.save(RuntimeEnvironment.getApplication(), "tag_base_ticket", "{\"search_keywords\":[\"连衣裙\",\"零食\"]}");
        click(home(), "搜索");
        SearchActivity search = next(main, SearchActivity.class);
        // An exact count, not a minimum, so chips drawn twice or drawn from both replies would
        // fail.
        assertEquals(8, chips(search, R.id.anll));
        EditText input = (EditText) search.findViewById(R.id.et_content);
        // The input is still empty here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search starts nothing.
        assertNull(shadowOf(search).getNextStartedActivity());
        input.setText("耳机");
        // The 清空 control is looked up by its text anywhere on the screen, not by id.
        click(search.getWindow().getDecorView(), "清空");
        assertEquals("", input.getText().toString());
        input.setText("耳机");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Starting the results also finishes the search screen.
        assertTrue(search.isFinishing());
        SearchResultListActivity result = next(search, SearchResultListActivity.class);
        String screen = texts(result.getWindow().getDecorView());
        // The result screen opens with the keyword as its title, then the first matching goods;
        // contains checks a later row.
        assertTrue(screen, screen.startsWith("耳机\n真无线蓝牙耳机 降噪\n"));
        assertTrue(screen, screen.contains("头戴式游戏耳机\n"));
    }

    /** History chips are kept across restarts, open their search, and clear after a confirmation. */
    @Test
    public void historyChips() throws Exception {
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        settle();
        // Here 面膜 is a hot-keyword chip, because the history is still empty.
        click(first.get().getWindow().getDecorView(), "面膜");
        SearchResultListActivity result = next(first.get(), SearchResultListActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).startsWith("面膜\n补水保湿面膜 20片\n"));
        // The first instance goes through its whole lifecycle before the second is built, so its
        // history has to outlast it.
        first.pause().stop().destroy();
        ActivityController<SearchActivity> second = Robolectric.buildActivity(SearchActivity.class).setup();
        settle();
        View history = second.get().findViewById(R.id.anll_history);
        // Exactly one history entry, with no duplicate.
        assertEquals("面膜\n", texts(history));
        click(history, "面膜");
        // The keyword travels in the "keyword" string of the "bundle" extra.
        assertEquals("面膜", shadowOf(second.get()).getNextStartedActivity().getBundleExtra("bundle").getString("keyword"));
        second.pause().stop().destroy();
        SearchActivity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
        click(third.getWindow().getDecorView(), "历史搜索（点击清除）");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative button keeps the history.
        assertEquals(1, chips(third, R.id.anll_history));
        click(third.getWindow().getDecorView(), "历史搜索（点击清除）");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, chips(third, R.id.anll_history));
    }
}
