/*
 * Lists the goods of one category in a two-column grid, with a sub-category strip, a sort filter
 * and load-more paging. The starting CategoryBean comes from the launching intent's bundle extra,
 * and its id becomes both topTaxonomy and the current taxonomy. Every fetch goes through httpData,
 * which reads the shared page, sort and taxonomy fields. Sort changes and sub-category taps go
 * through refreshData, which resets page to 1 and scrolls to the top once the response is handled.
 * Load-more raises page and lowers it again when the code is not 200.
 */
package cn.obvitia.qmsq.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.CategoryListAdapter;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.LogUtil;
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
import org.json.JSONObject;

public class CategoryListActivity extends BaseActivity implements CategoryListAdapter.OnItemListener {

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

    private LoadMoreWithNomoreRefresher mRefresher;

    private CategoryListAdapter adapter;



    /**
     * Sub-categories from the last qualifying response; OnCategoryItemClick positions index into
     * this list.
     */
    private List<CategoryBean> taxonoms;
    /**
     * One-based page number sent to the server.
     */
    private int page = 1;
    /**
     * Sort code sent to the server, set to 1, 2 or 3 by checkChange.
     */
    private int sort = 1;
    private String taxonomy = "";//分类id
    /**
     * The launched category id; the all entry in the strip restores taxonomy to this value.
     */
    private String topTaxonomy = "";

    private RadioLayoutGroup.OnCheckChangeListener navCheckListener = new RadioLayoutGroup.OnCheckChangeListener() {
        @Override
        public void onCheckChange(int checkId) {
            checkChange(checkId);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_category_list;
    }

    @Override
    public void initViews() {
        taxonoms = new ArrayList<>();
        // The launching intent must carry a Bundle under "bundle" holding a Serializable
        // CategoryBean under "bean"; without it this line throws.
        CategoryBean bean = (CategoryBean)getIntent().getBundleExtra("bundle").getSerializable("bean");
        viewTitle(bean.name);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);//GridView的上下左右间隔
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(manager);


        taxonomy = String.valueOf(bean.id);
        topTaxonomy = taxonomy;

        adapter = new CategoryListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(this);

        mRefresher = new LoadMoreWithNomoreRefresher();
        // Only the bottom load-more refresher is active, and its drag is turned off;
        // pull-to-refresh at the top is disabled, so refreshes come from code.
        refreshRelativeLayout.setNegativeRefresher(mRefresher);
        refreshRelativeLayout.setPositiveEnable(false);
        refreshRelativeLayout.setNegativeOverlayUsed(false);
        refreshRelativeLayout.setNegativeDragEnable(false);
        refreshRelativeLayout.addNegativeRefreshListener(new ISingleRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more moves to the next page, and back when it fails. A refresh sets page
                // back to 1.
                page++;
                httpData(false, null);
            }
        });

        rlg_filter.setListener(navCheckListener);

        showLoading();
        // The first load is a refresh at page 1, so the sub-category strip is filled from this
        // response.
        httpData(true, null);
    }

    /**
     * isRefresh selects which refresher to complete and whether the list is replaced; complete, if
     * given, runs after the response is handled.
     */
    private void httpData(final boolean isRefresh, final OnHttpComplete complete){
        Map<String, String> param = new HashMap<>();
        param.put("taxonomy", String.valueOf(taxonomy));
        param.put("sort", String.valueOf(sort));
        param.put("page", String.valueOf(page));
        LogUtil.e("==>param = " + param.toString());
        Http.get("https://www.shop-backend.example/goods/list", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                hideLoading();

                // A refresh re-enables load-more before the new data decides whether more pages
                // remain.
                if(isRefresh) {
                    mRefresher.setHasMore(true);
                    refreshRelativeLayout.positiveRefreshComplete();
                }else{
                    refreshRelativeLayout.negativeRefreshComplete();
                }

                if(code == 200){
                    JSONObject dataObj = new JSONObject(data);
                    // The strip is rebuilt only for page 1, sort 1 and the top category; after
                    // tapping a sub-category taxonomy differs from topTaxonomy, so the strip stays
                    // as it was.
                    if(page == 1 && sort == 1 && taxonomy.equals(topTaxonomy)){
                        List<CategoryBean> taxonom_items = JSON.parseArray(dataObj.getString("taxonom_items"), CategoryBean.class);
                        // A null list keeps the previous sub-categories, but updateCategory still
                        // runs and redraws them.
                        if(taxonom_items != null){
                            taxonoms.clear();
                            taxonoms.addAll(taxonom_items);
                        }
                        updateCategory();
                    }

                    List<GoodsBean> goods = JSON.parseArray(dataObj.getString("goods"), GoodsBean.class);
                    // An empty or missing goods list turns off further load-more, and on a refresh
                    // empties the list.
                    if(goods != null && goods.size() > 0){
                        adapter.addGoodDatas(goods, isRefresh);
                        mRefresher.setHasMore(true);
                    }else{
                        if(isRefresh) adapter.addGoodDatas(new ArrayList<GoodsBean>(), true);
                        mRefresher.setHasMore(false);
                    }
                }else if(!isRefresh){
                    page--;
                }

                // The callback runs whatever the response code, so refreshData scrolls to the top
                // even after a failed request.
                if(complete != null ){
                    complete.onHttpComplete();
                }
            }
        });
    }

    @Override
    public void onGoodsItemClick(GoodsBean goodBean) {
        // The history event is posted before uland opens the link.
        EventBus.getDefault().post(new MessageEvent(goodBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(goodBean);
    }

    /**
     * Position -1 stands for the all entry; other positions index taxonoms.
     */
    private class OnCategoryItemClick implements View.OnClickListener{

        private int position;

        public OnCategoryItemClick(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if(position == -1){
                taxonomy = topTaxonomy;
            }else{
                taxonomy = String.valueOf(taxonoms.get(position).id);
            }
            refreshData();
        }
    }

    /**
     * Rebuilds the strip as one all entry followed by one entry per sub-category, so three
     * sub-categories give four views; with none the strip is hidden.
     */
    private void updateCategory(){
        int size = taxonoms.size();
        if(size > 0){
            hsv_category.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // Clearing first keeps a repeat call from appending a second set of entries.
            ll_category.removeAllViews();
            View allView = layoutInflater.inflate(R.layout.layout_category_simple_bg, null);
            TextView tv = (TextView) allView.findViewById(R.id.tv);
            tv.setOnClickListener(new OnCategoryItemClick(-1));
            tv.setText("全部");
            ll_category.addView(allView);
            for(int i = 0; i< size; i++){
                View view = layoutInflater.inflate(R.layout.layout_category_simple_bg, null);
                tv = (TextView) view.findViewById(R.id.tv);
                tv.setOnClickListener(new OnCategoryItemClick(i));
                CategoryBean bean = taxonoms.get(i);
                tv.setText(bean.name);
                ll_category.addView(view);
            }

        }else{
            hsv_category.setVisibility(View.GONE);
        }
    }

    /**
     * An id outside the three cases leaves sort unchanged but still triggers a refresh.
     */
    private void checkChange(int checkId){
        switch (checkId){
            case R.id.rl_reco:
                sort = 1;
                break;

            case R.id.rl_new:
                sort = 2;
                break;

            case R.id.rl_hot:
                sort = 3;
                break;
        }

        refreshData();
    }

    private void refreshData(){
        showLoading();
        page = 1;

        httpData(true, new OnHttpComplete() {
            @Override
            public void onHttpComplete() {
                // Posting delays the scroll until the RecyclerView has handled the adapter update.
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
