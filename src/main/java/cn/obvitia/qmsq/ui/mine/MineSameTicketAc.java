/*
 * Lists goods that match a keyword from the launching intent in a two-column grid, with load-more
 * but no pull-to-refresh. initViews shows a loading view and asks for page 1, and each load-more
 * raises page and asks for the next one. Responses go to CategoryListAdapter.addGoodDatas with a
 * flag telling whether they are the first page, and the empty view is switched from the result.
 * Tapping an item posts it on EventBus as a goods-history event and then opens it through uland.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.CategoryListAdapter;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.widget.SpacesItemDecoration;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MineSameTicketAc extends BaseActivity implements CategoryListAdapter.OnItemListener, OnLoadMoreListener {


    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private CategoryListAdapter adapter;

    private int page = 1;

    /**
     * Set from the "keyword" intent extra in initViews and sent unchanged with every page request.
     */
    private String keyword = "";

    @Override
    public int getLayout() {
        return R.layout.layout_ticket_same_list;
    }

    @Override
    public void initViews() {
        viewTitle("相似的券");
        keyword = getIntent().getStringExtra("keyword");
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Decoration and layout manager are set before the adapter, giving two items per row with
        // a spacing of 5 from SpacesItemDecoration.
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(manager);
        adapter = new CategoryListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        showLoading();
        httpData(true);
    }


    private void httpData(final boolean isRefresh) {
        Map<String, String> param = new HashMap<>();
        param.put("keyword", keyword);
        param.put("type", "2");
        param.put("page", String.valueOf(page));
        Http.post("https://www.coupon-shop.example/goods/query", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                // Loading and load-more indicators are cleared before the code is checked, so they
                // also stop when the request fails.
                hideLoading();
                swipeToLoadLayout.setLoadingMore(false);
                if (code == 200) {
                    List<GoodsBean> goods = JSON.parseArray(data, GoodsBean.class);
                    if (goods != null) {
                        adapter.addGoodDatas(goods, isRefresh);
                        // Only an empty first page shows the empty view; for example, an empty
                        // page 3 from load-more leaves ll_empty hidden, while a null parse result
                        // on any page shows it.
                        if (isRefresh && goods.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                } else if (!isRefresh) {
                    // a failed page is asked for again on the next load-more
                    page--;
                }
            }
        });
    }

    @Override
    public void onGoodsItemClick(GoodsBean goodBean) {
        // The event carries the tapped GoodsBean with TYPE_GOODS_HISTORY for any EventBus
        // subscriber of MessageEvent, and it is posted before uland runs.
        EventBus.getDefault().post(new MessageEvent(goodBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(goodBean);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request and stepped back only when it fails, since there
        // is no refresh.
        page++;
        httpData(false);
    }
}
