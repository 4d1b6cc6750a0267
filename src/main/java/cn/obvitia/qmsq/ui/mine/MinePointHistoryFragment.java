/*
 * Loads the user's coin exchange records one page at a time and fills each list row from one
 * CoinHistory record. The paging state (currentPage) and the row list (datas) come from
 * SwipeFragment. httpData requests the current page and hands the parsed records to addDatas,
 * while getListItemLayout and makeListItem tell the base class how each row is built.
 */
package cn.obvitia.qmsq.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.CoinHistory;
import cn.obvitia.qmsq.ui.SwipeFragment;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MinePointHistoryFragment extends SwipeFragment<CoinHistory> {

    @Override
    public void httpData() {

        String url = "https://www.coupon-shop.example/user/exchange?page=" + currentPage;
        httpGet(url, null, new OnHttpSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // A response that fastjson cannot turn into a list yields null; then nothing is
                // added and the list stays as it was.
                List<CoinHistory> temps = JSON.parseArray(data, CoinHistory.class);
                if (temps != null) {
                    addDatas(temps);
                }
            }
        });
    }

    @Override
    public int getListItemLayout() {
        return R.layout.layout_point_history_item;
    }

    @Override
    public void makeListItem(int position, View convertView) {
        CoinHistory coinHistory = datas.get(position);

        ImageView iv_img = (ImageView) findView(convertView, R.id.iv_img);
        TextView title = (TextView) findView(convertView, R.id.title);
        TextView tv_status = (TextView) findView(convertView, R.id.tv_status);
        TextView tv_order_num = (TextView) findView(convertView, R.id.tv_order_num);
        TextView tv_coin = (TextView) findView(convertView, R.id.tv_coin);
        TextView tv_count = (TextView) findView(convertView, R.id.tv_count);

        Picasso.with(mActivity).load(coinHistory.img_url).placeholder(R.drawable.picasso_place_bg).into(iv_img);
        title.setText(coinHistory.title);
        tv_coin.setText(String.valueOf(coinHistory.coin));
        tv_count.setText(String.valueOf(coinHistory.count));
        tv_status.setText(coinHistory.status);

        // A null or empty order number shows the fixed placeholder text instead of a blank field.
        String sn = coinHistory.order_num;
        if (TextUtils.isEmpty(sn)) {
            sn = "暂无";
        }
        tv_order_num.setText(sn);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
