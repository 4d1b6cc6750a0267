/*
 * Shows up to six hot keyword tiles, each with a title, an optional picture and one of six fixed
 * backgrounds chosen by position. Tapping a tile passes its keyword to an optional listener.
 */
package cn.obvitia.qmsq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.HotwordBean;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HotAdapter extends DataAdapter<HotwordBean> {

    public HotAdapter(Context mContext, List<HotwordBean> mList) {
        super(mContext, mList);
    }

    @Override
    public int getCount() {
        // Caps the count at six: 10 keywords show 6 tiles, 4 keywords show 4.
        return mList.size() < 6 ? mList.size() : 6;
    }

    /**
     * One background per tile position, indexed 0 to 5; the cap in getCount keeps positions in
     * this range.
     */
    private static int[] bg = {R.drawable.tic_shape1, R.drawable.tic_shape2, R.drawable.tic_shape3, R.drawable.tic_shape4, R.drawable.tic_shape5, R.drawable.tic_shape6};

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_ticket_hot_item, parent, false);
        }
        ImageView iv = getViewById(convertView, R.id.iv);
        TextView tv = getViewById(convertView, R.id.tv);
        final HotwordBean bean = mList.get(position);
        LinearLayout ll_item = getViewById(convertView, R.id.ll_item);
        if (position < 6) {
            ll_item.setBackgroundResource(bg[position]);
        }
        tv.setText(bean.title);
        // The category default icon shows while the picture loads.
        if (!TextUtils.isEmpty(bean.pic_url)) {
            Picasso.with(mContext).load(bean.pic_url).placeholder(R.drawable.ic_category_default).into(iv);
        }

        // Replaced on every bind and closes over this position's bean, so a recycled tile reports
        // its current keyword.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHotItemClickListener != null) {
                    onHotItemClickListener.onHotItemClick(bean.keyword);
                }

            }
        });
        return convertView;
    }


    public interface OnHotItemClickListener {
        void onHotItemClick(String keyword);
    }

    private OnHotItemClickListener onHotItemClickListener;

    public void setOnHotItemClickListener(OnHotItemClickListener onHotItemClickListener) {
        this.onHotItemClickListener = onHotItemClickListener;
    }

}
