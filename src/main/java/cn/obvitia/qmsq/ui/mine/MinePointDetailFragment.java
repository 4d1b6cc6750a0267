/*
 * Fills a SwipeFragment list with coin records, one page per httpData call, using the base class's
 * currentPage in the query string. Parsed records go to addDatas, and makeListItem shows each
 * record's action, date and coin from the base datas list.
 */
package cn.obvitia.qmsq.ui.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.CoinDetail;
import cn.obvitia.qmsq.ui.SwipeFragment;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class MinePointDetailFragment extends SwipeFragment<CoinDetail> {
    @Override
    public void httpData() {
        // For example, currentPage 3 gives the URL ending "?page=3".
        String url = "https://api.mall-app.example/user/coin?page=" + currentPage;
        httpGet(url, null, new OnHttpSuccessListener() {
            @Override
            public void onSuccess(String data) {
                List<CoinDetail> temps = JSON.parseArray(data, CoinDetail.class);
                // A null parse result adds nothing, so the list keeps what it already holds.
                if (temps != null) {
                    addDatas(temps);
                }
            }
        });
    }

    @Override
    public int getListItemLayout() {
        return R.layout.layout_point_detail_item;
    }

    @Override
    public void makeListItem(int position, View convertView) {
        TextView tv_date = (TextView) findView(convertView, R.id.tv_created);
        TextView tv_action = (TextView) findView(convertView, R.id.tv_action);
        TextView tv_coin = (TextView) findView(convertView, R.id.tv_coin);
        CoinDetail detail = datas.get(position);
        tv_action.setText(detail.action);
        tv_date.setText(detail.created_at);
        tv_coin.setText(detail.coin);
    }

    /**
     * Clicks on a row do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    }
}
