/*
 * Shows search results as a paged two-column grid. initViews reads the bundle, builds the grid and
 * asks for page 1, and each load more raises page and asks again. Every reply goes through
 * httpData, which stops the spinners, hands the parsed goods to the adapter and toggles the empty
 * view. readExtras and request are the overridable points, so a subclass can read other extras or
 * call another endpoint while keeping this paging.
 */
package cn.obvitia.qmsq.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.CategoryListAdapter;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.http.Urls;
import cn.obvitia.qmsq.widget.SpacesItemDecoration;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Two-column grid of the goods matching the "keyword" of the bundle, with load more and an empty
 * view. BannerSpecialActivity shows a special's goods in the same grid.
 */
public class SearchResultListActivity extends BaseActivity implements CategoryListAdapter.OnItemListener, OnLoadMoreListener {

    private SwipeToLoadLayout swipeToLoadLayout;
    private View ll_empty;

    private CategoryListAdapter adapter;

    /**
     * Page to ask for next. onLoadMore raises it before the request, and httpData lowers it again
     * when a later page fails.
     */
    private int page = 1;

    private String keyword;

    @Override
    public int getLayout() {
        return R.layout.layout_goods_grid;
    }

    @Override
    public void initViews() {
        // readExtras runs before httpData so that keyword is set before the first request. If the
        // intent has no "bundle" extra, readExtras gets null and throws.
        viewTitle(readExtras(getIntent().getBundleExtra("bundle")));
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        ll_empty = findViewById(R.id.ll_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CategoryListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        showLoading();
        httpData(true);
    }

    /**
     * Keeps what the requests need from the bundle and returns the screen's title.
     */
    protected String readExtras(Bundle bundle) {
        keyword = bundle.getString("keyword");
        return keyword;
    }

    /**
     * Asks for one page of goods.
     */
    protected void request(int page, HttpListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("keyword", keyword);
        param.put("page", String.valueOf(page));
        Http.post(Urls.query, param, listener);
    }

    /**
     * isRefresh is true only for the first load from initViews. It makes the adapter replace
     * rather than append, and only then can the empty view appear.
     */
    private void httpData(final boolean isRefresh) {
        request(page, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                // Both the initial loading view and the load-more spinner are stopped on every
                // reply, whatever its code.
                hideLoading();
                swipeToLoadLayout.setLoadingMore(false);
                if (code == 200) {
                    // data must be a JSON array of goods, and malformed data throws out of
                    // onReturn before the adapter is touched.
                    List<GoodsBean> goods = JSON.parseArray(data, GoodsBean.class);
                    adapter.addGoodDatas(goods, isRefresh);
                    // Only an empty first page shows the empty view.
                    ll_empty.setVisibility(isRefresh && goods.size() == 0 ? View.VISIBLE : View.GONE);
                } else if (!isRefresh) {
                    // a failed page is asked for again on the next load-more
                    page--;
                }
            }
        });
    }

    @Override
    public void onGoodsItemClick(GoodsBean goodBean) {
        // The goods are first posted on the default EventBus as a TYPE_GOODS_HISTORY event, then
        // handed to uland.
        EventBus.getDefault().post(new MessageEvent(goodBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(goodBean);
    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 a load more asks for page 2. If that fails, httpData steps
        // back to 1, so the next load more asks for 2 again.
        page++;
        httpData(false);
    }
}
