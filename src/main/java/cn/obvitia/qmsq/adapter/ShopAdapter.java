/*
 * Fills each row of a shop goods list from the MallBean at that index, showing title, coin cost,
 * stock and a Picasso-loaded image. Taps on the row's exchange button go to one optional listener
 * as the row's position. Rows reuse convertView when the list supplies one, so every field is
 * rewritten on each call.
 */
package cn.obvitia.qmsq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.MallBean;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopAdapter extends DataAdapter<MallBean> {
    private OnItemExchangeListener listener=null;

    public ShopAdapter(Context mContext, List<MallBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.layout_shop_good_item,parent,false);
        }
        ImageView iv_img = getViewById(convertView,R.id.iv_img);
        TextView tv_title=getViewById(convertView,R.id.tv_title);
        TextView tv_coin=getViewById(convertView,R.id.tv_coin);
        TextView tv_stock=getViewById(convertView,R.id.tv_stock);

        MallBean bean = mList.get(position);
        tv_title.setText(bean.title);
        tv_coin.setText(String.valueOf(bean.coin));
        tv_stock.setText(String.valueOf(bean.stock));
        // With an empty image url no load is started, and the row shows the placeholder.
        if (!TextUtils.isEmpty(bean.img_url)){
            Picasso.with(mContext)
                    .load(bean.img_url)
                    .placeholder(R.drawable.picasso_place_bg)
                    .into(iv_img);
        }else{
            // A recycled row may still have a Picasso load pending from its earlier item;
            // cancelling it stops that image from landing over the placeholder set next.
            Picasso.with(mContext).cancelRequest(iv_img);
            iv_img.setImageResource(R.drawable.picasso_place_bg);
        }

        Button btn_get=getViewById(convertView,R.id.btn_get);
        // A new listener is attached on every bind so a reused button reports this row's position,
        // not the one it was first inflated for; with no listener set, taps do nothing.
        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onExchange(position);
                }
            }
        });

        return convertView;
    }

    public void setListener(OnItemExchangeListener listener) {
        this.listener = listener;
    }
    public interface OnItemExchangeListener{
        void onExchange(int position);
    }
}
