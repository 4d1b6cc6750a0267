/*
 * Shows the goods of one channel, received in the launching intent, as a two-column grid with a
 * row of taxonomy buttons and a sort filter above it. Picking a taxonomy or a sort option goes
 * through refreshData, which resets to page 1, reloads and then scrolls to the top. The bottom
 * load-more refresher advances page and appends. Every request is built by httpData from the
 * shared page, sort and taxonomy fields. Its callback settles the refresher, feeds the adapter,
 * mirrors the rows into datas and switches between the grid and the empty view.
 */
package cn.obvitia.qmsq.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.CategoryListAdapter;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.bean.ChannelBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.util.Preference;
import cn.obvitia.qmsq.widget.LoadMoreWithNomoreRefresher;
import cn.obvitia.qmsq.widget.RadioLayoutGroup;
import cn.obvitia.qmsq.widget.SpacesItemDecoration;

import com.alibaba.fastjson.JSON;
import com.syvaren.library.ISingleRefreshListener;
import com.syvaren.library.RefreshRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChannelListActivity extends BaseActivity implements CategoryListAdapter.OnItemListener {
    @BindView(R.id.hsv_category)
    HorizontalScrollView hsv_category;
    @BindView(R.id.ll_category)
    LinearLayout ll_category;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.base_refresh)
    RefreshRelativeLayout refreshRelativeLayout;
    @BindView(R.id.rlg_filter)
    RadioLayoutGroup rlg_filter;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private LoadMoreWithNomoreRefresher mRefresher;
    /**
     * Rows received since the last refresh; kept only to decide whether the empty view or the grid
     * is shown.
     */
    private List<GoodsBean> datas;
    private CategoryListAdapter adapter;
    private ChannelBean channelBean;
    /**
     * Page sent with the next request, starting at 1; load-more raises it and refreshData puts it
     * back to 1.
     */
    private int page = 1;
    /**
     * Empty means no taxonomy_id is sent; a category button replaces it with that category's id as
     * text.
     */
    private String taxonomy = "";
    /**
     * Set to 1, 2 or 3 by the reco, new and hot filter buttons respectively.
     */
    private int sort = 1;

    @Override
    public int getLayout() {
        return R.layout.layout_channel_list;
    }

    @Override
    public void initViews() {
        datas = new ArrayList<>();
        // The intent must carry a ChannelBean under "channel"; its name, slug and taxonomy list
        // are read below and in every request.
        channelBean = (ChannelBean) getIntent().getSerializableExtra("channel");
        viewTitle(channelBean.name);
        updateCategory();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(manager);
        adapter = new CategoryListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(this);

        mRefresher = new LoadMoreWithNomoreRefresher();
        refreshRelativeLayout.setNegativeRefresher(mRefresher);
        // Pull-down is switched off, so a refresh only starts from the initial load, a category
        // button or the sort filter.
        refreshRelativeLayout.setPositiveEnable(false);
        refreshRelativeLayout.setNegativeOverlayUsed(false);
        refreshRelativeLayout.setNegativeDragEnable(false);
        refreshRelativeLayout.addNegativeRefreshListener(new ISingleRefreshListener() {
            @Override
            public void onRefresh() {
                // The page moves ahead before the request is sent, and back if that request
                // fails.
                page++;
                httpData(false, null);
            }
        });
        rlg_filter.setListener(new RadioLayoutGroup.OnCheckChangeListener() {
            @Override
            public void onCheckChange(int checkedId) {
                // An id outside the three cases leaves sort as it was but still reloads.
                switch (checkedId) {
                    case R.id.rl_hot:
                        sort = 3;
                        break;
                    case R.id.rl_new:
                        sort = 2;
                        break;
                    case R.id.rl_reco:
                        sort = 1;
                        break;
                }
                refreshData();
            }
        });
        // First load uses page 1, sort 1 and no taxonomy.
        showLoading();
        httpData(true, null);
    }

    private void updateCategory() {
        List<CategoryBean> taxonoms = channelBean.taxonomy;
        // With a null or empty taxonomy list the scroll view keeps the visibility set by the
        // layout.
        if (taxonoms != null && taxonoms.size() > 0) {
            int size = taxonoms.size();
            if (size > 0) {
                hsv_category.setVisibility(View.VISIBLE);
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // Clearing first keeps a second call from doubling the buttons.
                ll_category.removeAllViews();
                for (int i = 0; i < size; i++) {
                    View view = layoutInflater.inflate(R.layout.layout_category_simple_bg, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    // Each button keeps only its index, so the category is looked up when it is
                    // clicked.
                    tv.setOnClickListener(new OnCategoryItemClick(i));
                    tv.setText(taxonoms.get(i).name);
                    ll_category.addView(view);
                }
            } else {
                hsv_category.setVisibility(View.GONE);
            }
        }
    }

    private class OnCategoryItemClick implements View.OnClickListener {
        private int position;

        public OnCategoryItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The chosen id stays in effect for later load-more and sort changes until another
            // button is clicked.
            taxonomy = String.valueOf(channelBean.taxonomy.get(position).id);
            refreshData();
        }
    }

    private void httpData(boolean isRefresh, final BaseActivity.OnHttpComplete complete) {
        Map<String, String> param = new HashMap<>();
        // The gender preference falls back to 1 when none is stored.
        param.put("gender", String.valueOf(Preference.get(this, "tag_gender", 1)));
        param.put("page", String.valueOf(page));
        param.put("sort", String.valueOf(sort));
        param.put("channel", channelBean.slug);
        if (!TextUtils.isEmpty(taxonomy))
            param.put("taxonomy_id", taxonomy);
        LogUtil.e("param = " + param.toString());
        Http.get("https://api.goods.example/goods/channel", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                hideLoading();
                // A refresh drops the old rows and re-enables load-more before the new page is
                // read; the matching refresher is told the request is over whether or not it
                // succeeded.
                if (isRefresh) {
                    datas.clear();
                    mRefresher.setHasMore(true);
                    refreshRelativeLayout.positiveRefreshComplete();
                } else {
                    refreshRelativeLayout.negativeRefreshComplete();
                }
                if (code == 200) {
                    List<GoodsBean> goods = JSON.parseArray(data, GoodsBean.class);
                    // A successful but empty page tells the refresher there is nothing more to
                    // load.
                    if (goods != null && goods.size() > 0) {
                        adapter.addGoodDatas(goods, isRefresh);
                        datas.addAll(goods);
                        mRefresher.setHasMore(true);
                    } else {
                        mRefresher.setHasMore(false);
                    }
                } else if (!isRefresh) {
                    // Example: for a load-more, page moved from 2 to 3; a non-200 reply puts it
                    // back to 2, so the next load-more asks for 3 again.
                    page--;
                }
                // Checked after every reply, so a failed or empty first page shows the empty view.
                if (datas.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }
                if (complete != null)
                    complete.onHttpComplete();
            }
        });

    }

    @Override
    public void onGoodsItemClick(GoodsBean goodBean) {
        // Posts a goods-history event on the default EventBus before handing the item to the
        // inherited uland.
        EventBus.getDefault().post(new MessageEvent(goodBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(goodBean);
    }

    private void refreshData() {
        showLoading();
        page = 1;
        httpData(true, new BaseActivity.OnHttpComplete() {
            @Override
            public void onHttpComplete() {
                // Posting queues the scroll on the grid's message queue, so it runs after this
                // callback has returned.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                });
            }
        });
    }
}
