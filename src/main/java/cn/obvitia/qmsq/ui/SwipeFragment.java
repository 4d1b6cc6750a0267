package cn.obvitia.qmsq.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.DataAdapter;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A paged list with pull to refresh and load more. Subclasses request page currentPage in
 * httpData, pass the parsed rows to addDatas and fill each row in makeListItem.
 */
public abstract class SwipeFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Handed to the adapter in initViews. addDatas changes this list in place and then notifies
     * the adapter.
     */
    protected List<T> datas = new ArrayList<>();

    /**
     * Starts at 1. onRefresh resets it, onLoadMore raises it before the request, and a failed or
     * empty later page lowers it.
     */
    protected int currentPage = 1;

    private SwipeToLoadLayout swipeToLoadLayout;
    private DataAdapter<T> adapter;
    private View ll_empty;
    private TextView tv_empty;

    @Override
    public int getLayout() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews(View v) {
        swipeToLoadLayout = findView(v, R.id.swipeToLoadLayout);
        ListView listView = findView(v, R.id.swipe_target);
        ll_empty = findView(v, R.id.ll_empty);
        tv_empty = findView(v, R.id.tv_empty);
        // A recycled row is only refilled, never inflated again. makeListItem must set every view
        // it uses, or values from another row stay visible.
        adapter = new DataAdapter<T>(mActivity, datas) {
            @Override
            protected View makeView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // attachToRoot is false because the ListView adds the row itself.
                    convertView = mInflater.inflate(getListItemLayout(), parent, false);
                }
                makeListItem(position, convertView);
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posting defers the first load until the layout is attached, so the refresh spinner can
        // be shown.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is shown by hand because a programmatic first load fires no pull
                // gesture.
                swipeToLoadLayout.setRefreshing(true);
                httpData();
            }
        });
    }

    /**
     * Subclasses that load through httpGet get the spinner stops and the page rollback for free.
     */
    public abstract void httpData();

    public abstract int getListItemLayout();

    public abstract void makeListItem(int position, View convertView);

    @Override
    public void onRefresh() {
        // The reset comes before the request, so addDatas sees page 1 and replaces the rows.
        currentPage = 1;
        httpData();
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        httpData();
    }

    /**
     * Page 1 replaces the rows, later pages append. An empty later page means the end of the
     * list; the page count then stays on the last page that had rows.
     */
    protected void addDatas(List<T> list) {
        if (currentPage == 1) {
            datas.clear();
        } else if (list.size() == 0) {
            // Example: pages 1 to 3 had rows and page 4 came back empty. currentPage returns to 3,
            // so the next load more asks for page 4 again.
            currentPage--;
            showToast("已全部加载");
        }
        datas.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty view depends on all rows, not on this page, so an empty later page keeps the
        // list visible.
        setEmptyVisible(datas.size() == 0 ? "暂无记录" : null);
    }

    /**
     * Stops both spinners on every reply and passes data on only for code 200; otherwise the
     * server message is shown and a failed later page is asked again on the next load more.
     */
    protected void httpGet(String url, Map<String, String> params, final OnHttpSuccessListener listener) {
        Http.get(url, params, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (code == 200) {
                    listener.onSuccess(data);
                } else {
                    // Page 1 is never lowered, so currentPage stays at 1 or above.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    showToast(message);
                    // A failed first load with no earlier rows still shows the empty view.
                    setEmptyVisible(datas.size() == 0 ? "暂无记录" : null);
                }
            }
        });
    }

    /**
     * null hides the empty view. Any other text shows the view with that text.
     */
    private void setEmptyVisible(String text) {
        if (text == null) {
            ll_empty.setVisibility(View.GONE);
        } else {
            tv_empty.setText(text);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    public interface OnHttpSuccessListener {
        void onSuccess(String data);
    }
}
