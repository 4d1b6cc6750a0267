/*
 * Lists goods passed in through the constructor and, on a tap, posts the tapped item on the
 * default EventBus as a goods-history event before handing it to uland.
 */
package cn.obvitia.qmsq.ui.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.TimeGoAdapter;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.ui.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.mlist)
    ListView mlist;
    private List<GoodsBean> goodsBeens;

    /**
     * Leaves goodsBeens null; only the list constructor supplies the data that initViews and
     * onItemClick read.
     */
    public TimeFragment() {

    }

    @SuppressLint("ValidFragment")
    public TimeFragment(List<GoodsBean> goodsBeens) {
        this.goodsBeens = goodsBeens;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_time_list;
    }

    @Override
    public void initViews(View parent) {
        // The adapter and the click handler read the same list, so a click position indexes the
        // item that row shows.
        TimeGoAdapter adapter = new TimeGoAdapter(mActivity, goodsBeens);
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsBean goodBean = goodsBeens.get(position);
        EventBus.getDefault().post(new MessageEvent(goodBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_HISTORY));
        uland(goodBean);
    }
}
