/*
 * Fills the find-coupon tab from one goods-query reply that carries hot words, categories and
 * goods together. On start, the cached reply is drawn at once. The server is then asked, and a
 * code-200 reply is stored and redrawn. Taps route out of the tab: a hot word opens
 * SearchResultListActivity with that keyword, a category opens CategoryListActivity with the bean,
 * and a goods item posts a history event before uland.
 */
package cn.obvitia.qmsq.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.FindTicketAdapter;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.HotwordBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.http.Urls;
import cn.obvitia.qmsq.util.Preference;
import cn.obvitia.qmsq.widget.SpacesItemDecoration;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发现券 tab: hot words, categories and goods from goods/query. The raw reply is cached under
 * "tag_base_ticket", where SearchActivity also reads its search_keywords.
 */
public class TicketFragment extends BaseFragment implements FindTicketAdapter.OnItemListener {

    private FindTicketAdapter adapter;

    /**
     * Takes no arguments, since everything the tab shows comes from the cache or the server.
     */
    public static TicketFragment newInstance() {
        return new TicketFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_ticket;
    }

    @Override
    public void initViews(View v) {
        RecyclerView recyclerView = findView(v, R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));
        // The grid manager must be set before the adapter, which sets the header spans on attach.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        adapter = new FindTicketAdapter(mActivity);
        adapter.setOnItemListener(this);
        recyclerView.setAdapter(adapter);
        // The cached reply is shown first; a damaged cache is only logged.
        String data = Preference.get(mActivity, "tag_base_ticket");
        try {
            if (!TextUtils.isEmpty(data)) {
                updateUI(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs whether or not a cached reply was drawn, and a successful reply
        // replaces that display.
        httpData();
    }

    private void httpData() {
        // Replies other than 200 are ignored, leaving whatever the cache showed.
        Http.get(Urls.query, null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                if (code == 200) {
                    // The reply is stored before it is parsed. A reply that updateUI cannot parse
                    // stays cached, and at the next start the try block in initViews catches its
                    // error.
                    Preference.save(mActivity, "tag_base_ticket", data);
                    updateUI(data);
                }
            }
        });
    }

    /**
     * The reply must be a JSON object holding hot_words, categories and goods as arrays. A missing
     * key makes org.json's getString throw before any adapter setter runs, so the three lists
     * change together or not at all.
     */
    private void updateUI(String data) throws Exception {
        JSONObject dataObj = new JSONObject(data);
        List<HotwordBean> hotwords = JSON.parseArray(dataObj.getString("hot_words"), HotwordBean.class);
        List<CategoryBean> categories = JSON.parseArray(dataObj.getString("categories"), CategoryBean.class);
        List<GoodsBean> goods = JSON.parseArray(dataObj.getString("goods"), GoodsBean.class);
        adapter.setHotwordDatas(hotwords);
        adapter.setCategoryData(categories);
        adapter.setGoodDatas(goods);
    }

    @Override
    public void onHotWordItemClick(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        // SearchResultListActivity uses this keyword both as the query and as its title.
        changeView(SearchResultListActivity.class, bundle);
    }

    @Override
    public void onCategoryItemClick(CategoryBean bean) {
        Bundle bundle = new Bundle();
        // The whole CategoryBean travels as a Serializable.
        bundle.putSerializable("bean", bean);
        changeView(CategoryListActivity.class, bundle);
    }

    @Override
    public void onGoodsItemClick(GoodsBean bean) {
        EventBus.getDefault().post(new MessageEvent(bean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(bean);
    }
}
