/*
 * Fills each cell of a category grid from a CategoryBean, reusing the recycled view when one is
 * passed in; FindTicketAdapter builds one of these for its category row.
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

/**
 * 分类Adapter
 */

public class CategoryAdapter extends DataAdapter<CategoryBean> {


    /**
     * Kept separately so Picasso can be given a context for loading images.
     */
    private Context aContext;

    public CategoryAdapter(Context mContext, List<CategoryBean> mList) {
        super(mContext, mList);
        aContext = mContext;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_home_category_item, parent, false);
        }
        ImageView iv = getViewById(convertView,R.id.iv);
        TextView title = getViewById(convertView,R.id.title);
        CategoryBean bean = mList.get(position);
        String pic_url = bean.pic_url;
        // An empty or null URL skips Picasso and shows the default icon directly, which also
        // replaces any image left in a recycled cell.
        if(!TextUtils.isEmpty(pic_url)){
            Picasso.with(aContext)
                    .load(pic_url)
                    .placeholder(R.drawable.ic_category_default)
                    .error(R.drawable.ic_category_default)
                    .into(iv);
        }else{
            iv.setImageResource(R.drawable.ic_category_default);
        }
        title.setText(bean.name);
        return convertView;
    }
}
