/*
 * Shows the goods list for one taxonomy value as a two-column grid whose adapter also holds
 * banners, category entries and an in-list sort row, with a floating sort bar kept in step with
 * that row. Pull-down reloads page 1, the bottom load-more refresher appends the next page, and a
 * sort change reloads page 1 and then scrolls. All three go through httpMain, which reads the
 * shared taxonomy, sort and currentPage fields. Its callback settles the refresher, sets banners
 * and categories only for page 1 of sort 1, and passes the goods to the adapter. Scrolling shows
 * view_nav once the first visible item reaches the nav-title view type.
 */
package cn.obvitia.qmsq.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.GoodsAdapter;
import cn.obvitia.qmsq.bean.BannerBean;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.ui.taoke.GoodPageActivity;
import cn.obvitia.qmsq.widget.LoadMoreWithNomoreRefresher;
import cn.obvitia.qmsq.widget.RadioLayoutGroup;
import cn.obvitia.qmsq.widget.SpacesItemDecoration;

import com.alibaba.fastjson.JSON;
import com.syvaren.library.DefaultPositiveRefreshers.OverlayProgressWithArrow;
import com.syvaren.library.ISingleRefreshListener;
import com.syvaren.library.RefreshRelativeLayout;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GoodsFragment extends BaseFragment implements GoodsAdapter.OnItemListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.base_refresh)
    RefreshRelativeLayout refreshRelativeLayout;
    @BindView(R.id.rlg_filter)
    RadioLayoutGroup rlg_filter;
    @BindView(R.id.avi_s)
    AVLoadingIndicatorView avi_s;
    @BindView(R.id.view_nav)
    View view_nav;
    private LoadMoreWithNomoreRefresher mRefresher;
    private GridLayoutManager manager;//列表manager
    private GoodsAdapter adapter;
    /**
     * Sent as the taxonomy parameter of every request; "-1" remains when the no-arg constructor
     * built the fragment.
     */
    private String taxonomy = "-1";
    private int sort = 1;//1代表推荐  2代表最新 3代表最热
    private int currentPage = 1;//当前页数

    @SuppressLint("ValidFragment")
    public GoodsFragment(String taxonomy) {
        this.taxonomy = taxonomy;
    }

    public GoodsFragment() {

    }

    @Override
    public int getLayout() {
        return R.layout.layout_goods_fragment;
    }

    @Override
    public void initViews(View parent) {
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);//RecyclerView的分割线
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager l = ((GridLayoutManager) recyclerView.getLayoutManager());
                // Compares the view type of the first visible item with
                // GoodsAdapter.ITEM_NAVTITLE; types at or above it reveal view_nav, lower ones
                // hide it.
                int position = l.findFirstVisibleItemPosition();
                if (adapter.getItemViewType(position) >= GoodsAdapter.ITEM_NAVTITLE) {
                    view_nav.setVisibility(View.VISIBLE);
                } else {
                    view_nav.setVisibility(View.GONE);
                }
            }
        });
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // A zero change duration redraws changed items at once instead of with the default
        // cross-fade.
        animator.setChangeDuration(0L);
        adapter = new GoodsAdapter(mActivity);
        mRecyclerView.setHasFixedSize(true);
        // The in-list sort row reports through adapterCheckListener and the floating bar through
        // navCheckListener; each copies the choice to the other before reloading.
        adapter.setNavCheckListener(adapterCheckListener);
        adapter.setOnItemListener(this);
        manager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        rlg_filter.setListener(navCheckListener);
        OverlayProgressWithArrow header = new OverlayProgressWithArrow();//下拉刷新
        int color = ContextCompat.getColor(mActivity, R.color.main_color);
        header.setProgressColors(color);
        mRefresher = new LoadMoreWithNomoreRefresher();
        refreshRelativeLayout.setPositiveRefresher(header);
        refreshRelativeLayout.setNegativeRefresher(mRefresher);
        refreshRelativeLayout.setNegativeOverlayUsed(false);//设置负刷新不覆盖RecyclerView
        refreshRelativeLayout.setNegativeDragEnable(false);//关闭拖拽负刷新
        refreshRelativeLayout.addPositiveRefreshListener(new ISingleRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts from page 1.
                currentPage = 1;
                httpMain(true, null);
            }
        }); //下拉刷新 当前为正刷新状态
        refreshRelativeLayout.addNegativeRefreshListener(new ISingleRefreshListener() {
            @Override

            public void onRefresh() {
                currentPage++;
                httpMain(false, null);
            }
        });//负刷新状态  类似于上拉加载 更多
        // The first load uses the taxonomy from construction, sort 1 and page 1, so its reply also
        // fills banners and categories.
        httpMain(true, null);//网络请求数据
    }

    private void httpMain(boolean isRefresh, final OnHttpComplete complete) {
        Map<String, String> param = new HashMap<>();
        param.put("taxonomy", taxonomy);
        param.put("sort", String.valueOf(sort));
        param.put("page", String.valueOf(currentPage));
        Http.get("https://api.goods.example/goods/list", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                // The spinner shown by checkChange is hidden on any reply, success or not.
                avi_s.setVisibility(View.GONE);
                if (isRefresh) {
                    // Every refresh reopens load-more; the reply below may close it again when no
                    // goods come back.
                    mRefresher.setHasMore(true);
                    refreshRelativeLayout.positiveRefreshComplete();
                } else {
                    refreshRelativeLayout.negativeRefreshComplete();
                }
                if (code == 200) {
                    // data must be a JSON object here; getString throws JSONException when a key
                    // is absent, which leaves onReturn through its throws clause before complete
                    // runs.
                    JSONObject dataObj = new JSONObject(data);
                    // Banners and categories are set only for page 1 of sort 1; pages of sorts 2
                    // and 3 do not set them again.
                    if (currentPage == 1 && sort == 1) {
                        List<BannerBean> banner = JSON.parseArray(dataObj.getString("banner"), BannerBean.class);
                        if (banner != null)
                            adapter.setBannerData(banner);
                        //icon入口 分类入口
                        List<CategoryBean> taxonom_items = JSON.parseArray(dataObj.getString("taxonom_items"), CategoryBean.class);
                        if (taxonom_items != null)
                            adapter.setCategoryDatas(taxonom_items);
                    }

                    List<GoodsBean> goods = JSON.parseArray(dataObj.getString("goods"), GoodsBean.class);
                    if (goods != null && goods.size() > 0) {
                        adapter.addGoodDatas(goods, isRefresh);
                        mRefresher.setHasMore(true);
                    } else {
                        // a refresh with no goods empties the list
                        if (isRefresh)
                            adapter.addGoodDatas(new ArrayList<GoodsBean>(), true);
                        mRefresher.setHasMore(false);
                    }
                } else if (!isRefresh) {
                    // a failed page is asked for again on the next load-more
                    currentPage--;
                }
                if (complete != null)
                    complete.onHttpComplete();
            }
        });

    }

    /**
     * 排序筛选改变的事件
     */
    private RadioLayoutGroup.OnCheckChangeListener adapterCheckListener = new RadioLayoutGroup.OnCheckChangeListener() {
        @Override
        public void onCheckChange(int checkedId) {
            // Checking the floating bar mirrors a choice made in the in-list row.
            rlg_filter.check(checkedId);
            checkChange(checkedId);
        }
    };
    private RadioLayoutGroup.OnCheckChangeListener navCheckListener = new RadioLayoutGroup.OnCheckChangeListener() {
        @Override
        public void onCheckChange(int checkedId) {
            // Mirrors a choice made in the floating bar into the adapter's sort row.
            adapter.setNavcheckid(checkedId);
            checkChange(checkedId);
        }
    };

    private void checkChange(int checkId) {
        // Example: rl_new gives sort 2; an unknown id keeps the previous sort but still reloads.
        switch (checkId) {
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
        // Shows the spinner and restarts at page 1; after the reply a posted scroll brings adapter
        // position 2 into view once the queued work has run.
        avi_s.setVisibility(View.VISIBLE);
        currentPage = 1;
        httpMain(true, new OnHttpComplete() {
            @Override
            public void onHttpComplete() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.smoothScrollToPosition(2);
                    }
                });
            }
        });
    }

    /**
     * Callback type used by httpMain to run extra work after a reply has been fully handled.
     */
    private interface OnHttpComplete {
        void onHttpComplete();
    }

    /**
     * 点击到banner 获取类型
     *
     * @param bannerBean
     */
    @Override
    public void onBannerClick(BannerBean bannerBean) {
        // Type 1 opens the data string in GoodPageActivity under "tag_url"; any other type goes to
        // BannerSpecialActivity with both type and data.
        int type = bannerBean.type;
        if (type == 1) {//跳转到网页
            Bundle bundle = new Bundle();
            bundle.putString("tag_url", bannerBean.data);
            changeView(GoodPageActivity.class, bundle);
        } else {//跳转到特殊页面
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("data", bannerBean.data);
            changeView(BannerSpecialActivity.class, bundle);
        }
    }

    @Override
    public void onCategoryItemClick(CategoryBean bean) {
        // Logs an "id_second_category" analytics event carrying the category name, then opens
        // CategoryListActivity with the bean under "bean".
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("分类", bean.name);
        MobclickAgent.onEvent(mActivity, "id_second_category", map);
        changeView(CategoryListActivity.class, bundle);
    }

    @Override
    public void onGoodsItemClick(GoodsBean goodBean) {
        // The history event is posted on the default EventBus first, then the item goes to the
        // inherited uland.
        EventBus.getDefault().post(new MessageEvent(goodBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(goodBean);
    }
}
