/*
 * Search screen showing two groups of keyword chips: recent searches and suggested keywords.
 * Suggestions come first from the cached "tag_base_ticket" reply and are replaced when the network
 * reply arrives. History is read from preferences, kept most-recent-first in memory and written
 * back when the activity is destroyed. Searching by the keyboard action or by tapping any chip
 * records the keyword and opens SearchResultListActivity with it as "keyword".
 */
package cn.obvitia.qmsq.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.util.Preference;
import cn.obvitia.qmsq.widget.AutoNewLineLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.anll_history)
    AutoNewLineLayout anll_history;
    @BindView(R.id.anll)
    AutoNewLineLayout autoNewLineLayout;
    @BindView(R.id.et_content)
    EditText et_content;

    private LayoutInflater layoutInflater;
    private List<String> historyDatas;

    @Override
    public int getLayout() {
        return R.layout.layout_search;
    }

    @Override
    public void initViews() {
        et_content.setOnEditorActionListener(this);
        layoutInflater = LayoutInflater.from(this);
        // The cached copy fills the suggestions before httpContent's request returns.
        String baseData = Preference.get(this, "tag_base_ticket");
        if (!TextUtils.isEmpty(baseData)) {
            parseBaseData(baseData);
        }
        // A null stored list becomes an empty one, so later code never checks historyDatas for
        // null.
        List<String> datas = Preference.getListObject(this, "tag_history_keywords", String.class);
        if (datas != null) {
            historyDatas = datas;
        } else {
            historyDatas = new ArrayList<>();
        }
        updateContents();
        httpContent();
    }

    /**
     * Rebuilds every history chip from scratch, so it must run after each change to historyDatas.
     */
    private void updateContents() {
        anll_history.removeAllViews();
        for (int i = 0; i < historyDatas.size(); i++) {
            View view = layoutInflater.inflate(R.layout.layout_simple_radius_textview_gray, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            // History and suggestion chips share one click listener, so both search the same way.
            tv.setOnClickListener(itemClick);
            tv.setText(historyDatas.get(i));
            anll_history.addView(view);
        }
    }

    private void httpContent() {
        Http.get("https://www.shop.example/goods/query", null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                // A non-200 reply leaves the cached suggestions in place.
                if (code == 200) {
                    parseBaseData(data);
                }
            }
        });
    }


    /**
     * Every call replaces the keyword views, so the network list takes the cached list's place.
     * Bad JSON or a missing key is ignored and leaves the list as it was.
     */
    private synchronized void parseBaseData(String data) {
        try {
            String[] search_keywords = JSON.parseObject(new JSONObject(data).getString("search_keywords"), String[].class);
            // Views are removed only after parsing succeeds, so a bad reply keeps the old chips.
            autoNewLineLayout.removeAllViews();
            for (int i = 0; i < search_keywords.length; i++) {
                View view = layoutInflater.inflate(R.layout.layout_simple_radius_textview, null);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setOnClickListener(itemClick);
                tv.setText(search_keywords[i]);
                autoNewLineLayout.addView(view);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action triggers; empty input is ignored, and returning false leaves the
        // event to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = et_content.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                addText2History(content);
                Bundle bun = new Bundle();
                bun.putString("keyword", content);
                changeView(SearchResultListActivity.class, bun, true);
            }
        }
        return false;
    }

    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            if (textView != null) {
                String text = textView.getText().toString();
                addText2History(text);
                Bundle bun = new Bundle();
                bun.putString("keyword", text);
                changeView(SearchResultListActivity.class, bun, true);
            }
        }
    };

    /**
     * Example: history [a, b, c] and a search for b gives [b, a, c]; a new keyword d then gives
     * [d, b, a, c].
     */
    private void addText2History(String text) {
        if (historyDatas.contains(text)) {
            historyDatas.remove(text);
        }
        historyDatas.add(0, text);
        updateContents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History changes exist only in memory until this save.
        Preference.saveListObject(this, "tag_history_keywords", historyDatas);
    }

    /**
     * Asks for confirmation only when there is history; the list is emptied and redrawn on
     * confirm.
     */
    public void onClear(View v) {
        if (historyDatas.size() > 0) {
            showTip("确定清除历史搜索记录吗？", new OnDialogListener() {
                @Override
                public void onConfirm() {
                    historyDatas.clear();
                    updateContents();
                }
            });
        }
    }

    public void onClean(View v) {
        // Clears only the input box; history is unchanged.
        et_content.setText("");
    }
}
