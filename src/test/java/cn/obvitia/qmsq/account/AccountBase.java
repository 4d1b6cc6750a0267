package cn.obvitia.qmsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvitia.qmsq.AppTestBase;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.Urls;
import cn.obvitia.qmsq.ui.LoginActivity;
import cn.obvitia.qmsq.ui.TextEditActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the account tests share: start the launcher on the Mine tab, follow a started screen,
 * log in through LoginActivity.
 */
public abstract class AccountBase extends AppTestBase {

    /** Starts MainActivity (gender already chosen) and shows the Mine tab; returns the tab's view. */
    protected View mineTab() throws Exception {
        home();
        main.findViewById(R.id.rb_mine).performClick();
        settle();
        // Looked up by the tag "MineFragment"; its view is null until the tab has been shown.
        return main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
    }

    /** Types the phone (and the code, when not null) into the login screen and taps the button. */
    protected static void type(LoginActivity login, String phone, String code, String button) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        if (code != null) {
            ((EditText) login.findViewById(R.id.et_code)).setText(code);
        }
        // Searched from the content root, so the button is found by its text wherever it sits in
        // the layout.
        tap(login.findViewById(android.R.id.content), button);
        settle();
    }

    /** Clicks the view showing the text (or its clickable parent) and runs what the click queued. */
    protected static boolean tap(View root, String text) {
        boolean clicked = click(root, text);
        // Running the queue lets ButterKnife accept the next click and carries out what this one
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        return clicked;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Follows the TextEditActivity the screen started for a result: checks its prefill, types the
     * text, saves and hands the result back.
     */
    protected static void edit(Activity from, String prefill, String text) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the start
        // after it.
        Intent request = shadowOf(from).getNextStartedActivity();
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, request).setup().get();
        EditText field = (EditText) editor.findViewById(R.id.et_text);
        assertEquals(prefill, field.getText().toString());
        field.setText(text);
        tap(editor.findViewById(android.R.id.content), "保存");
        // Saving must finish the editor; only then are its result code and data set.
        assertTrue(editor.isFinishing());
        // The result is handed back by hand, since the two activities were built apart.
        shadowOf(from).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();
    }

    /** Picks the row showing the label in the latest list dialog (a choice list or a share board). */
    protected static void pick(String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Called by reflection, so any dialog class with a public getListView() will do.
        ListView list = (ListView) dialog.getClass().getMethod("getListView").invoke(dialog);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by their string form, so a row can hold a String or any object
            // whose toString gives the label.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // No row view is passed, and the position also serves as the id.
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the list");
    }

    /** Posts the goods event a goods screen posts; MainActivity records it on the server. */
    protected static void record(MessageEvent.TYPE_EVENT type, String id) throws Exception {
        GoodsBean goods = new GoodsBean();
        goods.num_iid = id;
        boolean coupon = type == MessageEvent.TYPE_EVENT.TYPE_GOODS_COUPON;
        // A coupon event carries only the id; every other type carries a GoodsBean with num_iid
        // set.
        EventBus.getDefault().post(coupon ? new MessageEvent(id, type) : new MessageEvent(goods, type));
        settle();
    }

    /** The logged-in user as the server has it now. */
    protected static JSONObject profile() throws Exception {
        return JSON.parseObject(server(Urls.profile));
    }

    /** The data the server answers to a GET of the URL for the logged-in user. */
    protected static String server(String url) throws Exception {
        final String[] data = new String[1];
        // Stays null if no answer arrives before settle() returns.
        Http.get(url, null, (code, message, body) -> data[0] = body);
        settle();
        return data[0];
    }

    /** Clicks the 兑换 button of the mall row with the title, and lets the answer arrive. */
    protected static void exchange(AbsListView list, String title) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh row, so rows off screen are found too.
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(text(row, R.id.tv_title))) {
                row.findViewById(R.id.btn_get).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the mall");
    }

    /** Lets the screen answer, then presses the button of the latest dialog that shows the text. */
    protected static void answer(String button) throws Exception {
        // Settling first lets the screen show the dialog before it is looked up.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), button);
        settle();
    }
}
