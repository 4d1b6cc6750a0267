/*
 * Shows the user's viewing history as a paged list that keeps every loaded record in one list,
 * newest first, and lets a long press delete a record on the server. initViews connects the
 * adapter, footer and load-more listener to the shared historyBeanLists, then fetches page 1. Each
 * load-more increments currentPage and calls httpData again, whose callback appends, re-sorts and
 * refreshes. A deletion removes the record from the same list only after the server confirms it.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.HistoryDataAdapter;
import cn.obvitia.qmsq.bean.HistoryBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.widget.DefineLoadView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineViewedAc extends BaseActivity implements HistoryDataAdapter.OnItemLongClickListener {
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recycler_view;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private HistoryDataAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; every change here needs
     * notifyDataSetChanged before the rows update.
     */
    private List<HistoryBean> historyBeanLists;
    /**
     * Fired by the recycler when the footer comes into view; it advances to the next page before
     * requesting, so currentPage names the page being fetched.
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            currentPage++;
            httpData();
        }
    };
    /**
     * Page numbers start at 1; the first request in initViews uses this value unchanged.
     */
    private int currentPage = 1;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_viewd_list;
    }

    @Override
    public void initViews() {
        viewTitle("我的足迹");
        historyBeanLists = new ArrayList<>();
        adapter = new HistoryDataAdapter(this, historyBeanLists);
        recycler_view.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.color233)));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        DefineLoadView loadMoreView = new DefineLoadView(this);
        recycler_view.addFooterView(loadMoreView);
        recycler_view.setLoadMoreView(loadMoreView);
        recycler_view.setLoadMoreListener(mLoadMoreListener);
        adapter.setOnItemLongClickListener(this);
        recycler_view.setAdapter(adapter);
        // The loading indicator is shown only for the first page, but every response calls
        // hideLoading.
        showLoading();
        httpData();
    }

    private void httpData() {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(currentPage));
        Http.get("https://shop.example/user/history", data, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                hideLoading();
                LogUtil.e("==>data==" + data);
                if (code == 200) {
                    List<HistoryBean> bens = JSON.parseArray(data, HistoryBean.class);
                    // A non-empty page is appended and the footer is told more may follow; a null
                    // or empty parse marks the list as finished.
                    if (bens != null && bens.size() > 0) {
                        historyBeanLists.addAll(bens);
                        recycler_view.loadMoreFinish(false, true);
                    } else {
                        recycler_view.loadMoreFinish(true, false);
                    }
                    // The empty view depends on the whole list, not the last page, so an empty
                    // later page keeps earlier records visible.
                    if (historyBeanLists.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        // The whole list is re-sorted after each append, newest created_at first:
                        // values 100, 300, 200 become 300, 200, 100, so records from a later page
                        // can land among earlier ones.
                        Collections.sort(historyBeanLists, new Comparator<HistoryBean>() {
                            @Override
                            public int compare(HistoryBean o1, HistoryBean o2) {
                                return Long.compare(o2.created_at, o1.created_at);
                            }
                        });
                        ll_empty.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed request reports an error to the load-more footer and steps
                    // currentPage back to the last page loaded.
                    currentPage--;
                    recycler_view.loadMoreError(0, "请求网络失败");
                }
            }
        });
    }

    @Override
    public void onItemLongClick(final int position) {
        // The record is taken at the long press, so a page that re-sorts the list meanwhile does
        // not change which one is deleted.
        final HistoryBean bean = historyBeanLists.get(position);
        showTip("确定要删除此记录吗?", new OnDialogListener() {
            @Override
            public void onConfirm() {
                RequestParams params = new RequestParams();
                params.put("id", bean.id);
                showProgress("删除中....");
                Http.deleteParams("https://shop.example/user/history", params, new HttpListener() {
                    @Override
                    public void onReturn(int code, String message, String data) throws Exception {
                        hideProgress();
                        if (code == 200) {
                            // Removal uses the object captured at the long press, not the
                            // position. On failure the list stays unchanged and the server message
                            // is appended to the toast.
                            historyBeanLists.remove(bean);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                        } else {
                            showToast("删除失败,检查网络!" + message);
                        }
                    }
                });
            }
        });
    }
}
