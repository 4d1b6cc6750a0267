/*
 * Fills one grid cell per CategoryBean with its picture and name, reusing convertView when the
 * grid passes one in.
 */
package cn.obvitia.qmsq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.CategoryBean;

import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsCategoryAdapter extends DataAdapter<CategoryBean> {

    public GoodsCategoryAdapter(Context mContext, List<CategoryBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is supplied; otherwise the old
            // cell's views are overwritten below.
            convertView = mInflater.inflate(R.layout.layout_ticket_category_item, parent, false);
        }
        ImageView iv = getViewById(convertView, R.id.iv);
        CategoryBean bean = mList.get(position);
        TextView title = getViewById(convertView, R.id.title);
        // With no picture URL, no load is made and the cell shows the default icon.
        if (!TextUtils.isEmpty(bean.pic_url)) {
            // The default icon shows while the picture loads.
            Picasso.with(mContext).load(bean.pic_url).placeholder(R.drawable.ic_category_default).into(iv);
        } else {
            Picasso.with(mContext).cancelRequest(iv);
            iv.setImageResource(R.drawable.ic_category_default);
        }
        title.setText(bean.name);
        return convertView;
    }
}
