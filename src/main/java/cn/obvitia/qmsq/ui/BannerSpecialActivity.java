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
 * Special-topic screen of a banner whose type is not 1: the goods of the banner's "type" and
 * "data" in a two-column grid with load more.
 */
public class BannerSpecialActivity extends BaseActivity implements CategoryListAdapter.OnItemListener, OnLoadMoreListener {

    private SwipeToLoadLayout swipeToLoadLayout;
    private View ll_empty;

    private CategoryListAdapter adapter;

    private int page = 1;

    private int type;
    private String specialData;

    @Override
    public int getLayout() {
        return R.layout.layout_goods_grid;
    }

    @Override
    public void initViews() {
        viewTitle("专题");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        type = bundle.getInt("type");
        specialData = bundle.getString("data");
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
        httData(true);
    }

    private void httData(final boolean isRefresh) {
        Map<String, String> param = new HashMap<>();
        param.put("type", String.valueOf(type));
        param.put("data", specialData);
        param.put("page", String.valueOf(page));
        Http.get(Urls.activity, param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                hideLoading();
                swipeToLoadLayout.setLoadingMore(false);
                if (code == 200) {
                    List<GoodsBean> goods = JSON.parseArray(data, GoodsBean.class);
                    adapter.addGoodDatas(goods, isRefresh);
                    // Only an empty first page shows the empty view.
                    ll_empty.setVisibility(isRefresh && goods.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onGoodsItemClick(GoodsBean goodBean) {
        EventBus.getDefault().post(new MessageEvent(goodBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(goodBean);
    }

    @Override
    public void onLoadMore() {
        page++;
        httData(false);
    }
}
