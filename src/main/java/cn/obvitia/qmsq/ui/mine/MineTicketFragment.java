/*
 * Shows a paged list of favorites of type 2, loaded page by page as the user pulls up at the
 * bottom, and deletes a record after a long press and a confirm. currentPage is shared by the load
 * triggers and httpData: it is raised before each request and lowered again when the request
 * fails. Each successful page is appended, then the whole list is re-sorted newest first, so rows
 * from different pages can interleave. The empty view shows only while no rows are loaded, and
 * setHasMore on the refresher follows whether the last page had rows.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.HistoryDataAdapter;
import cn.obvitia.qmsq.bean.HistoryBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.ui.BaseFragment;
import cn.obvitia.qmsq.widget.LoadMoreWithNomoreRefresher;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.loopj.android.http.RequestParams;
import com.syvaren.library.ISingleRefreshListener;
import com.syvaren.library.RefreshRelativeLayout;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 收藏的票
 */
public class MineTicketFragment extends BaseFragment implements OnLoadMoreListener, HistoryDataAdapter
        .OnItemLongClickListener {
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty ;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.base_refresh)
    RefreshRelativeLayout refreshRelativeLayout ;

    /**
     * Starts at 1, and the first request in initViews uses it unchanged.
     */
    private int currentPage = 1 ;
    private HistoryDataAdapter adapter;
    private List<HistoryBean> historyBeanLists;
    private LoadMoreWithNomoreRefresher mRefresher;

    /**
     * A new fragment for each call, so a new host never gets one still tied to an old one.
     */
    public static MineTicketFragment newInstance() {
        return new MineTicketFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_mine_ticket_list;
    }

    @Override
    public void initViews(View parent) {
        historyBeanLists = new ArrayList<>();
        adapter = new HistoryDataAdapter(mActivity, historyBeanLists);

        mRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(mActivity,R.color.color233)));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mRefresher = new LoadMoreWithNomoreRefresher();
        // Only the bottom (negative) refresher is used; pull-down refresh, overlay and dragging
        // are all turned off.
        refreshRelativeLayout.setNegativeRefresher(mRefresher);
        refreshRelativeLayout.setPositiveEnable(false);
        refreshRelativeLayout.setNegativeOverlayUsed(false);
        refreshRelativeLayout.setNegativeDragEnable(false);
        refreshRelativeLayout.addNegativeRefreshListener(new ISingleRefreshListener() {
            @Override
            public void onRefresh() {
                // Moves to the next page before the request. The page is stepped back on
                // failure, so a retry asks for the same page.
                currentPage++;
                httpData();
            }
        });
        adapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Shown only for the first load; httpData hides it on any response, and later pages rely
        // on the bottom refresher instead.
        showLoading();
        httpData();

    }

    private void httpData() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "2");
        data.put("page", String.valueOf(currentPage));
        Http.get("https://api.shop.example/user/favorite", data, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                hideLoading();
                // Completed on every response, so the bottom refresher stops spinning whether the
                // page loaded or failed.
                refreshRelativeLayout.negativeRefreshComplete();
                if (code == 200) {
                    List<HistoryBean> bens = JSON.parseArray(data, HistoryBean.class);
                    // An empty page marks that there is no more to load but keeps currentPage; for
                    // example an empty page 3 leaves currentPage at 3 and the rows unchanged.
                    if (bens != null && bens.size() > 0) {
                        historyBeanLists.addAll(bens);
                        mRefresher.setHasMore(true);
                    }else{
                        mRefresher.setHasMore(false);
                    }
                    if (historyBeanLists.size() == 0){
                        ll_empty.setVisibility(View.VISIBLE);
                    }else {
                        // Sorts newest first across all loaded pages.
                        Collections.sort(historyBeanLists, new Comparator<HistoryBean>() {
                            @Override
                            public int compare(HistoryBean o1, HistoryBean o2) {
                                // Arguments are reversed for descending order; a record with
                                // created_at 200 sorts before one with 100.
                                return Long.compare(o2.created_at, o1.created_at);
                            }
                        });
                        ll_empty.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // A failed page is asked for again next time; the empty view shows only
                    // while no rows are loaded.
                    currentPage--;
                    if (historyBeanLists.size() == 0){
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onLoadMore() {
        // Takes the same step as the bottom refresher's listener: the page is raised first, then
        // lowered again by httpData if the request fails.
        currentPage++;
        httpData();
    }

    @Override
    public void onItemLongClick(final int position) {
        // The record is taken at the long press, so a later page that re-sorts the list does
        // not change which one is deleted.
        final HistoryBean bean = historyBeanLists.get(position);
        showTip("确定要删除此记录吗?", new OnDialogListener() {
            @Override
            public void onConfirm() {
                RequestParams params = new RequestParams();
                // The record's id goes to the server as a request parameter of the delete.
                params.put("id", bean.id);
                showProgress("删除中....");
                Http.deleteParams("https://api.shop.example/user/favorite", params, new HttpListener() {
                    @Override
                    public void onReturn(int code, String message, String data) throws Exception {
                        hideProgress();
                        if (code == 200) {
                            // Removed by object rather than by position, and only after a 200, so
                            // a failed delete leaves the list as it was.
                            historyBeanLists.remove(bean);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                        } else {
                            // The server message is appended to the failure toast.
                            showToast("删除失败,检查网络!" + message);
                        }
                    }
                });

            }
        });
    }
}
