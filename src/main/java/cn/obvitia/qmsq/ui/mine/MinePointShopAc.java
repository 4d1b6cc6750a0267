/*
 * Shows the points mall as a paged list with pull-to-refresh and load-more, shows the user's coin
 * balance, and lets the user exchange coins for a listed item. One list, mallGoodBeens, backs the
 * adapter; httpData fills it page by page and notifies the adapter after each response. An
 * exchange runs from onExchange through a confirm dialog to exchange, which posts the order and
 * opens the result page. The balance label is reloaded from the profile request on every resume.
 */
package cn.obvitia.qmsq.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.ShopAdapter;
import cn.obvitia.qmsq.bean.MallBean;
import cn.obvitia.qmsq.bean.UserBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.util.Preference;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MinePointShopAc extends BaseActivity implements AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener, ShopAdapter.OnItemExchangeListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ListView mlist;
    @BindView(R.id.tv_point)
    TextView tv_point;

    /**
     * This is the list handed to ShopAdapter in initViews; it is only cleared and appended to,
     * never reassigned, and each response ends with notifyDataSetChanged.
     */
    private List<MallBean> mallGoodBeens;

    private ShopAdapter adapter;

    /**
     * This is the page last requested: 1 is the first page, refresh resets it to 1, and load-more
     * raises it before the request.
     */
    private int currentPage = 1;

    @Override
    public int getLayout() {
        return R.layout.layout_point_shop_list;
    }

    @Override
    public void initViews() {

        mlist.setOnItemClickListener(this);
        mallGoodBeens = new ArrayList<>();
        adapter = new ShopAdapter(this, mallGoodBeens);
        adapter.setListener(this);
        mlist.setAdapter(adapter);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // The first load is posted to the view's message queue, so it starts after initViews
        // returns, with the refresh spinner shown as for a user pull.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
                httpData(true);
            }
        });

    }

    /**
     * isRefresh decides whether the list is cleared and which spinner to stop when the response
     * arrives.
     */
    private void httpData(final boolean isRefresh) {
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(currentPage));
        Http.get("https://www.coupon-shop.example/mall", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {

                // Spinners are stopped before the result code is checked, so they stop on failed
                // requests as well.
                if (isRefresh) {
                    mallGoodBeens.clear();
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                LogUtil.e("==data=" + data);
                // Example: with currentPage at 3, a load-more asks for page 4; an empty or failed
                // reply puts it back to 3, so the next load-more asks for page 4 again.
                if (code == 200) {
                    List<MallBean> dataBean = JSON.parseArray(data, MallBean.class);
                    if (dataBean != null && dataBean.size() > 0) {
                        mallGoodBeens.addAll(dataBean);
                    } else {
                        // An empty page is read as the end of the list; currentPage goes back to
                        // the last page that had items.
                        if (!isRefresh) currentPage--;
                        showToast("已全部加载");
                    }
                } else if (!isRefresh) {
                    // a failed page is asked for again on the next load-more
                    currentPage--;
                }

                // The adapter is told of every change, a refresh that cleared everything too.
                if (mallGoodBeens.size() == 0) {
                    setEmptyVisible("商城暂无商品");
                } else {
                    setEmptyVisible(null);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onPoint(View v) {
        changeView(MinePointAc.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped item is passed whole as the serializable extra "good" for MinePointExchangeAc
        // to read.
        MallBean bean = mallGoodBeens.get(position);
        bundle.putSerializable("good", bean);
        changeView(MinePointExchangeAc.class, bundle);
    }

    @Override
    public void onLoadMore() {

        // The page is advanced before the request, so later pages follow from this count; a failed
        // or empty page steps it back.
        currentPage++;
        httpData(false);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        httpData(true);
    }

    @Override
    public void onExchange(int pos) {

        // The saved address flag defaults to false, so a user with no stored flag gets the tip and
        // the address page instead of an exchange.
        boolean isAddress = Preference.get(MinePointShopAc.this, "tag_has_address", false);

        if (!isAddress) {
            showTip("请先确认您的收货地址,确保信息准确无误!", new OnDialogListener() {
                @Override
                public void onConfirm() {
                    changeView(MineAddressAc.class);
                }
            });
        } else {
            // The check uses the balance held in App.bean, not the value shown in tv_point; for
            // example, a balance of 80 against an item costing 100 shows only a toast and no
            // dialog.
            final int allCoin = App.bean.coin;
            final MallBean bean = mallGoodBeens.get(pos);
            if (allCoin < bean.coin) {
                showToast("金币不足");
            } else {
                showTip("确定使用" + bean.coin + "金币兑换吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The item's cost is passed along so the result page can be given the
                        // number of coins spent.
                        exchange(String.valueOf(bean.id), bean.coin);
                    }
                });
            }
        }
    }

    private void exchange(String id, final int co) {
        showProgress("兑换中...");
        Map<String, String> param = new HashMap<>();
        param.put("good_id", id);
        // Each exchange orders exactly one unit of the item.
        param.put("number", "1");
        Http.post("https://www.coupon-shop.example/mall/exchange", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                hideProgress();
                if (code == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("coin", co);
                    changeView(MinePointExchangeResultAc.class, bundle);
                    // This activity is finished after the result page opens, so going back does
                    // not return to the mall list.
                    finish();
                } else if (code == 1002) {
                    showToast("积分不足");
                } else if (code == 1003) {
                    showToast("商品已经兑换完");
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so the balance is read again after returning from the
        // exchange, address or points pages.
        super.onResume();
        httpProfile();
    }

    private void httpProfile() {
        Http.get("https://www.coupon-shop.example/user/profile", null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                if (code == 200) {
                    UserBean bean = JSON.parseObject(data, UserBean.class);
                    // Only a 200 reply that parses to a UserBean changes the label; otherwise the
                    // old value stays.
                    if (bean != null) {
                        tv_point.setText(String.valueOf(bean.coin));
                    }

                }
            }
        });
    }
}
