/*
 * Shows a home feed: banner, channel and recommend sections on page one of the recommend sort,
 * followed by pages of goods. initViews wires the list, the pull-down and load-more refreshers and
 * both filter bars, shows the cached "tag_home" reply, then requests page one. httpData sends
 * gender, sort and page and passes each current successful reply to updateUI, which fills the
 * adapter and stores several settings. The page and sort fields are the state that every request,
 * refresh and tab change reads and resets. Banner and goods clicks open other screens.
 */
package cn.obvitia.qmsq.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.TodayAdapter;
import cn.obvitia.qmsq.bean.BannerBean;
import cn.obvitia.qmsq.bean.BusEvent;
import cn.obvitia.qmsq.bean.ChannelBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.ui.taoke.GoodPageActivity;
import cn.obvitia.qmsq.util.Preference;
import cn.obvitia.qmsq.widget.LoadMoreWithNomoreRefresher;
import cn.obvitia.qmsq.widget.RadioLayoutGroup;

import com.alibaba.fastjson.JSON;
import com.syvaren.library.DefaultPositiveRefreshers.OverlayProgressWithArrow;
import com.syvaren.library.ISingleRefreshListener;
import com.syvaren.library.RefreshRelativeLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RecoFragment extends BaseFragment implements TodayAdapter.OnTodayListener {

    @BindView(R.id.view_nav)
    View view_nav;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.base_refresh)
    RefreshRelativeLayout refreshRelativeLayout;
    @BindView(R.id.rlg_filter)
    RadioLayoutGroup rlg_filter;
    @BindView(R.id.avi_start)
    AVLoadingIndicatorView avi_start;

    private TodayAdapter adapter;
    /**
     * Only set through the second constructor; requests read the gender preference instead.
     */
    private int gender = 1;
    /**
     * Server sort code chosen by the filter bars in checkChange: 1 for recommend, 2 for new, 3 for
     * hot.
     */
    private int sort = 1;
    /**
     * 1-based page number, reset to 1 by pull-down and tab changes, bumped by load-more before the
     * request is sent and stepped back when that request fails.
     */
    private int page = 1;
    private LinearLayoutManager manager;
    /**
     * Load-more footer; its hasMore flag is set from each reply's goods so paging stops at an
     * empty page.
     */
    private LoadMoreWithNomoreRefresher mRefresher;

    public RecoFragment() {
    }

    /**
     * When the system recreates the fragment it uses the empty constructor, so a gender passed
     * here falls back to 1.
     */
    @SuppressLint("ValidFragment")
    public RecoFragment(int gender) {
        this.gender = gender;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_reco_rv;
    }

    @Override
    public void initViews(View parent) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible item's view type decides whether the floating filter bar
                // shows, so it appears once the in-list bar scrolls out of view.
                LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = l.findFirstVisibleItemPosition();
                int type = adapter.getItemViewType(position);
                // item types from 3 on sit below the in-list filter bar
                if (TodayAdapter.ITEM_NAVTITLE <= type) {
                    view_nav.setVisibility(View.VISIBLE);
                } else if (TodayAdapter.ITEM_NAVTITLE >= type) {
                    view_nav.setVisibility(View.GONE);
                }
            }
        });
        // A zero change duration stops updated rows from cross-fading when the adapter refreshes
        // them.
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        adapter = new TodayAdapter(mActivity);
        adapter.setOnTodayListener(this);
        mRecyclerView.setHasFixedSize(true);
        manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(adapter);

        // Two filter bars exist, one inside the list and rlg_filter above it; each listener
        // mirrors its check onto the other bar before reloading.
        adapter.setNavCheckListener(adapterCheckListener);
        rlg_filter.setListener(navCheckListener);

        OverlayProgressWithArrow header = new OverlayProgressWithArrow();
        header.setProgressColors(ContextCompat.getColor(mActivity, R.color.main_color));
        mRefresher = new LoadMoreWithNomoreRefresher();
        refreshRelativeLayout.setPositiveRefresher(header);
        refreshRelativeLayout.setNegativeRefresher(mRefresher);
        refreshRelativeLayout.setNegativeOverlayUsed(false);
        refreshRelativeLayout.setNegativeDragEnable(false);
        refreshRelativeLayout.addPositiveRefreshListener(new ISingleRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always starts again from page one of the current sort.
                page = 1;
                httpData(true, null);
            }
        });
        refreshRelativeLayout.addNegativeRefreshListener(new ISingleRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is raised before the request; httpData lowers it again if the request
                // fails.
                page++;
                httpData(false, null);
            }
        });
        // The cached reply is parsed with page and sort still at 1, so it fills the header
        // sections as well as the goods before the network reply arrives.
        String data = Preference.get(mActivity, "tag_home");
        try {
            if (!TextUtils.isEmpty(data)) {
                updateUI(data, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the cache was shown, so the cached content is replaced by the fresh page
        // one.
        httpData(true, null);
    }

    private void httpData(boolean isRefresh, final OnHttpComplete complete) {
        // The gender sent comes from the "tag_gender" preference, defaulting to 1.
        int gender = Preference.get(mActivity, "tag_gender", 1);
        Map<String, String> param = new HashMap<>();
        param.put("gender", String.valueOf(gender));
        param.put("sort", String.valueOf(sort));
        param.put("page", String.valueOf(page));
        // Captured so the reply can be compared with page and sort as they stand when it arrives.
        final int sentPage = page, sentSort = sort;

        Http.get("https://www.shop.example/home", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, final String data) throws Exception {
                // The refresh indicators are closed before the staleness check, so a dropped reply
                // still ends the spinner it started.
                avi_start.setVisibility(View.GONE);
                if (isRefresh) {
                    // A pull-down re-enables load-more; updateUI may switch it off again if the
                    // page has no goods.
                    mRefresher.setHasMore(true);
                    refreshRelativeLayout.positiveRefreshComplete();
                } else {
                    refreshRelativeLayout.negativeRefreshComplete();
                }
                // A reply to a page or sort that a pull-down or tab change has since replaced is
                // dropped.
                if (sentPage != page || sentSort != sort) {
                    return;
                }
                if (code == 200) {
                    // Only page one of the recommend tab is kept in the "tag_home" cache that
                    // initViews shows at the next start.
                    if (page == 1 && sort == 1) {
                        Preference.save(mActivity, "tag_home", data);
                    }
                    updateUI(data, isRefresh);
                    if (complete != null) {
                        // Called only for a current, successful reply, after updateUI has applied
                        // it.
                        complete.onHttpComplete();
                    }
                } else if (!isRefresh) {
                    // Example: page 2 is shown, load-more sends 3 and fails, page goes back to 2,
                    // so the next load-more asks for 3 again.
                    page--;
                }
            }
        });
    }

    /**
     * 更新页面
     * @param data
     */
    private synchronized void updateUI(String data,boolean isRefresh) throws Exception {
        JSONObject dataObj = new JSONObject(data);
        if (page == 1) {//第一页
            if (sort == 1) {
                List<BannerBean> banner = JSON.parseArray(dataObj.getString("banner"), BannerBean.class);
                if (banner != null) {
                    adapter.setBannerData(banner);
                }
                List<ChannelBean> channel = JSON.parseArray(dataObj.getString("channel"), ChannelBean.class);
                if (channel != null) {
                    Preference.saveListObject(mActivity, "tag_channel", channel);
                    adapter.setChannelBeens(channel);
                }
                // optInt and optString give 0 or an empty string for an absent key, so sign_coin
                // and splash are stored even then and overwrite earlier values.
                int isRecommend =dataObj.optInt("is_recommend");
                int sign_coin = dataObj.optInt("sign_coin");
                Preference.save(mActivity, "tag_sign_coin", sign_coin);
                String splash = dataObj.optString("splash");
                Preference.save(mActivity, "tag_splash", splash);
                List<GoodsBean> recommend = JSON.parseArray(dataObj.getString("recommend"), GoodsBean.class);
                // When is_recommend is not 1 the adapter's recommend list is left as it was.
                if (recommend != null&&isRecommend==1) {
                    adapter.setRecommendBeens(recommend);
                }
                String prize_icon = dataObj.optString("prize_icon");
                if(!TextUtils.isEmpty(prize_icon)){
                    Preference.save(mActivity,"tag_prize_icon",prize_icon);
                    // Posted after the icon is saved, so subscribers reading "tag_prize_icon" see
                    // the new value.
                    EventBus.getDefault().post(BusEvent.EVENT_PRIZE_ICON);
                }
                String pid =dataObj.optString("pid");
                if(!TextUtils.isEmpty(pid)){
                    Preference.save(mActivity,"tag_pid",pid);
                    // The pid also goes to the App instance, so code holding it need not read the
                    // preference.
                    App app = (App) mActivity.getApplication();
                    app.setPid(pid);
                }
                //专题连接
                String special = dataObj.optString("special");
                if(!TextUtils.isEmpty(special)){
                    Preference.save(mActivity,"tag_special",special);
                }
                //优惠券连接
                String couponUrl = dataObj.optString("conpon_url");
                if(!TextUtils.isEmpty(couponUrl)){
                    Preference.save(mActivity,"tag_coupon_url",couponUrl);
                }
            }
        }
        List<GoodsBean> goods = JSON.parseArray(dataObj.getString("goods"), GoodsBean.class);
        // An empty or missing goods list marks the end of paging, so load-more stops; on a refresh
        // it empties the list.
        if (goods != null&&goods.size()>0) {
            // Any non-empty page keeps load-more enabled.
            mRefresher.setHasMore(true);
            adapter.addGoodDatas(goods, isRefresh);
        }else{
            if (isRefresh) adapter.addGoodDatas(new ArrayList<GoodsBean>(), true);
            mRefresher.setHasMore(false);
        }
    }

    /*广告点击事件*/
    @Override
    public void onBannerClick(BannerBean bannerBean) {
        // Type 1 opens the goods page with the banner data as "tag_url"; any other type passes
        // both type and data to BannerSpecialActivity.
        int type = bannerBean.type;
        LogUtil.e("==>bbb = "+bannerBean.toString());
        if (type==1){
            Bundle bundle = new Bundle();
            bundle.putString("tag_url",bannerBean.data);
            changeView(GoodPageActivity.class,bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("type",type);
            bundle.putString("data",bannerBean.data);
            changeView(BannerSpecialActivity.class,bundle);
        }
    }

    /*猜你喜欢点击事件返回处理*/
    @Override
    public void onGoodsItemClick(GoodsBean goodBean) {
        go2GoodPage(goodBean);
    }

    /*推荐点击事件返回处理*/
    @Override
    public void onRecommendItemClick(GoodsBean goodBean) {
        go2GoodPage(goodBean);
    }

    //跳转到商品页面
    private void go2GoodPage(GoodsBean goodBean){
        // The item is posted as a goods-history event before uland is called with it.
        EventBus.getDefault().post(new MessageEvent(goodBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(goodBean);
    }

    //导航栏变化监听
    private RadioLayoutGroup.OnCheckChangeListener adapterCheckListener = new RadioLayoutGroup.OnCheckChangeListener() {
        @Override
        public void onCheckChange(int checkedId) {
            // Keeps the floating bar in step with the in-list bar's choice.
            rlg_filter.check(checkedId);
            checkChange(checkedId);
        }
    };

    private RadioLayoutGroup.OnCheckChangeListener navCheckListener = new RadioLayoutGroup.OnCheckChangeListener() {
        @Override
        public void onCheckChange(int checkedId) {
            // Keeps the in-list bar in step with the floating bar's choice.
            adapter.setNavcheckid(checkedId);
            checkChange(checkedId);
        }
    };

    /**
     * An id outside the three cases leaves sort unchanged but still reloads page one with the
     * loading indicator shown.
     */
    private void checkChange(int checkId){
        switch (checkId) {
            case R.id.rl_reco:
                sort = 1;
                break;
            case R.id.rl_hot:
                sort = 3;
                break;
            case R.id.rl_new:
                sort = 2;
                break;
        }
        // Hidden again in httpData when any reply arrives.
        avi_start.setVisibility(View.VISIBLE);
        page = 1;
        httpData(true, new OnHttpComplete() {
            @Override
            public void onHttpComplete() {
                // Posted so the scroll runs after the list has laid out the new data; it scrolls
                // to adapter position 4 with no offset.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        manager.scrollToPositionWithOffset(4,0);
                        manager.setStackFromEnd(true);
                    }
                });
            }
        });
    }

    /**
     * Callback httpData runs only after a current, successful reply has been applied.
     */
    private interface OnHttpComplete {
        public void onHttpComplete();
    }


}
