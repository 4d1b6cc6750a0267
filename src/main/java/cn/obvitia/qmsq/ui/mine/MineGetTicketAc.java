/*
 * Shows a paged list of records from the user favorite endpoint (type 1), newest first, and lets a
 * long press delete one record after the user confirms. initViews builds the list, the adapter and
 * a footer load view, then fetches page 1. Each load-more raises currentPage and fetches again.
 * Each reply appends its page to historyBeanLists, re-sorts the whole list and toggles the empty
 * view. The adapter draws that same list instance, and the delete path removes from it directly,
 * so every change ends with notifyDataSetChanged.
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

public class MineGetTicketAc extends BaseActivity implements HistoryDataAdapter.OnItemLongClickListener {
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recycler_view;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Raises the page before fetching. The failure branch in httpData steps it back, so a retry
     * asks for the same page: if page 2 fails, currentPage returns to 1 and the next load-more
     * asks for 2 again.
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            currentPage++;
            httpData();
        }
    };


    /**
     * Built over historyBeanLists, so it reflects any change to that list once notified.
     */
    private HistoryDataAdapter adapter;
    private List<HistoryBean> historyBeanLists;
    /**
     * Pages start at 1 and grow, stepping back only when a page fails; nothing in this screen
     * resets the count.
     */
    private int currentPage = 1;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_viewd_list;
    }

    @Override
    public void initViews() {
        viewTitle("我的优惠券");
        // The list must exist before the adapter is built, because the adapter is handed this
        // exact instance.
        historyBeanLists = new ArrayList<>();
        adapter = new HistoryDataAdapter(this, historyBeanLists);
        recycler_view.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.color233)));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        DefineLoadView loadMoreView = new DefineLoadView(this);
        // The same DefineLoadView is both the footer and the load-more view, so loadMoreFinish and
        // loadMoreError calls change what it shows.
        recycler_view.addFooterView(loadMoreView);
        recycler_view.setLoadMoreView(loadMoreView);
        recycler_view.setLoadMoreListener(mLoadMoreListener);
        adapter.setOnItemLongClickListener(this);
        recycler_view.setAdapter(adapter);
        // The loading indicator is hidden at the start of every reply, whatever the code.
        showLoading();
        httpData();
    }

    /**
     * Requests page currentPage with type 1 and merges the reply into the shared list; a 200 reply
     * with a null or empty array counts as the end of the data.
     */
    private void httpData() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "1");
        data.put("page", String.valueOf(currentPage));
        Http.get("https://api.mall-app.example/user/favorite", data, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                hideLoading();
                if (code == 200) {
                    List<HistoryBean> bens = JSON.parseArray(data, HistoryBean.class);
                    if (bens == null || bens.size() <= 0) {
                        // A missing or empty page ends load-more; only such a page stops paging.
                        recycler_view.loadMoreFinish(true, false);
                    } else {
                        historyBeanLists.addAll(bens);
                        // Any non-empty page, even a short one, leaves load-more enabled, so the
                        // next scroll to the end asks for the following page.
                        recycler_view.loadMoreFinish(false, true);
                    }
                    if (historyBeanLists.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        // The whole list is re-sorted after each append, so items from a later
                        // page can move above items from earlier ones; Long.compare avoids the
                        // overflow a subtraction of two longs could give.
                        Collections.sort(historyBeanLists, new Comparator<HistoryBean>() {
                            @Override
                            public int compare(HistoryBean o1, HistoryBean o2) {
                                // Newer created_at sorts first.
                                return Long.compare(o2.created_at, o1.created_at);
                            }
                        });
                        ll_empty.setVisibility(View.GONE);
                        // Notified after sorting, so the adapter draws the list in its new order.
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // A failure ends the load-more with an error and steps the page back; the empty
                    // view shows only while the list is empty.
                    currentPage--;
                    // Reports the error on the footer load view with the text shown to the user.
                    recycler_view.loadMoreError(0, "请求网络失败");
                    if (historyBeanLists.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation, then sends the record's id in a delete request. On 200 the record is
     * dropped from the local list without refetching; other codes leave the list as it is and show
     * the server message in a toast.
     */
    @Override
    public void onItemLongClick(final int position) {
        // The item is taken at long press time, so a change of the list before the confirm or
        // the reply does not change which one is deleted.
        final HistoryBean bean = historyBeanLists.get(position);
        showTip("确定要删除此记录吗?",new OnDialogListener(){

            @Override
            public void onConfirm() {
                RequestParams params = new RequestParams();
                params.put("id", bean.id);
                // The progress dialog is closed in the reply for every code.
                showProgress("删除中....");
                Http.deleteParams("https://api.mall-app.example/user/favorite", params, new HttpListener() {
                    @Override
                    public void onReturn(int code, String message, String data) throws Exception {
                        hideProgress();
                        if (code == 200) {
                            // Uses remove(Object), which drops the first element equal to the
                            // captured bean, not an index, so positions that shifted since the
                            // press do not pick a different row.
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
