/*
 * Binds a time-limited goods list. Each row shows a GoodsBean's picture, title, price,
 * struck-through final price and sales volume, plus a coupon action whose state follows the
 * remaining coupon count. Views are reused from convertView when given.
 */
package cn.obvitia.qmsq.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.GoodsBean;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TimeGoAdapter extends DataAdapter<GoodsBean> {
    public TimeGoAdapter(Context mContext, List<GoodsBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.layout_time_go_list_item,parent,false);
        }
        ImageView iv_img = getViewById(convertView,R.id.iv_img);
        TextView tv_title=getViewById(convertView,R.id.tv_title);
        TextView tv_price=getViewById(convertView,R.id.tv_price);
        TextView tv_zk_price =getViewById(convertView,R.id.tv_zk_price);
        TextView tv_volume = getViewById(convertView,R.id.tv_volume);
        TextView tv_get=getViewById(convertView,R.id.tv_get);


        // setFlags replaces the paint's whole flag set, so anti-aliasing is set again together
        // with the strike-through; doing it on each bind keeps reused rows consistent.
        tv_zk_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        GoodsBean bean = mList.get(position);
        Picasso.with(mContext)
                .load(bean.pict_url)
                .error(R.drawable.picasso_place_bg)
                .into(iv_img);

        tv_title.setText(bean.title);
        tv_price.setText(bean.price);
        tv_zk_price.setText("￥"+bean.zk_final_price);
        tv_volume.setText(String.valueOf(bean.volume));

        // With zero coupons left the action is disabled and shows the sold-out label; any other
        // count, negative included, keeps it enabled.
        tv_get.setEnabled(bean.coupon_remain_count!=0);
        tv_get.setText(bean.coupon_remain_count==0?"已抢光":"去抢购");
        return convertView;
    }
}
