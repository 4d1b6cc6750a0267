/*
 * Provides rows for a history list, inflating the history row layout only when no recycled view is
 * passed in and otherwise returning the recycled view.
 */
package cn.obvitia.qmsq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.HistoryBean;

import java.util.List;

public class HistoryAdapter extends DataAdapter<HistoryBean> {

    /**
     * Kept alongside the context given to DataAdapter.
     */
    private Context mContext;

    public HistoryAdapter(Context aContext, List<HistoryBean> mList) {
        super(aContext, mList);
        this.mContext = aContext;
    }

    @Override
    protected View makeView(int position, View itemView, ViewGroup parent) {
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.layout_history_list_item, parent, false);
        }
        LinearLayout viewById = getViewById(itemView, R.id.ll_bg);
        return itemView;
    }
}
