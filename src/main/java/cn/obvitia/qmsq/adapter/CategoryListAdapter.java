/*
 * Shows a flat list of goods in a RecyclerView, one row per GoodsBean, with no header rows.
 * addGoodDatas either replaces or extends the backing list and then redraws every row. Each bound
 * row sends taps on its content area to the OnItemListener given through setOnItemListener. The
 * thumbnail height is computed once in the constructor from the screen width and shared by every
 * holder.
 */
package cn.obvitia.qmsq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.GoodsBean;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private LayoutInflater layoutInflater;
    private OnItemListener onItemListener;
    private int imgHeight = 0;
    private List<GoodsBean> goodsBeens = new ArrayList<GoodsBean>();

    public CategoryListAdapter(Activity mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Half the screen width after 24 px of margin, so a square thumbnail fits two per row; a
        // 1080 px wide display gives (1080 - 24) / 2 = 528.
        imgHeight = (size.x - 24) / 2;
    }


    @Override
    public int getItemCount() {
        return goodsBeens.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ContentHolder(layoutInflater.inflate(R.layout.layout_findticket_rv_content_item, parent, false), imgHeight);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindContentHolder((ContentHolder) holder, position);

    }


    private void onBindContentHolder(ContentHolder holder, final int dataPos) {

        // Captured at bind time; the click handler compares against this value, not against the
        // list's size when the tap happens.
        final int size = goodsBeens.size();
        final GoodsBean bean = goodsBeens.get(dataPos);
        holder.title.setText(bean.title);
        holder.raw_price.setText("￥" + bean.zk_final_price);
        holder.zk_price.setText(bean.price);

        // The coupon amount is the difference of the two price strings, truncated toward zero:
        // "39.9" and "29.5" give about 10.4, shown as 10元券. Both fields must parse as floats, or
        // Float.valueOf throws NumberFormatException.
        int value = (int) (Float.valueOf(bean.zk_final_price) - Float.valueOf(bean.price));
        holder.coupon_price.setText(value + "元券");
        holder.month_sales.setText(bean.volume + "人购买");
        // The image is resized to an imgHeight square and center-cropped to match the height set
        // on the view in ContentHolder; tagging with the activity groups these requests under that
        // tag in Picasso.
        Picasso.with(mContext).load(bean.pict_url).resize(imgHeight, imgHeight).centerCrop().tag(mContext).error(R.drawable.picasso_place_bg).into(holder.thumbnail_pic);
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null && dataPos < size) {
                    GoodsBean bean = goodsBeens.get(dataPos);
                    onItemListener.onGoodsItemClick(bean);
                }
            }
        });

    }


    static class ContentHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout ll_content;
        TextView raw_price;
        TextView zk_price;
        TextView month_sales;

        TextView coupon_price;
        ImageView thumbnail_pic;

        public ContentHolder(View itemView, int imgHeight) {
            super(itemView);
            title = findView(itemView, R.id.title);
            ll_content = findView(itemView, R.id.ll_content);
            raw_price = findView(itemView, R.id.raw_price);
            // Replacing the paint flags strikes through the original price and keeps
            // anti-aliasing.
            raw_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            zk_price = findView(itemView, R.id.zk_price);
            month_sales = findView(itemView, R.id.month_sales);
            coupon_price = findView(itemView, R.id.coupon_price);
            thumbnail_pic = findView(itemView, R.id.thumbnail_pic);
            // The cast assumes the thumbnail's parent is a LinearLayout; the height is forced to
            // imgHeight so every row's image has the computed size.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbnail_pic.getLayoutParams();
            params.height = imgHeight;
            thumbnail_pic.setLayoutParams(params);
        }
    }

    private static <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }


    /**
     * 数据
     *
     * @param aDatas
     */
    public void addGoodDatas(List<GoodsBean> aDatas, boolean isRefresh) {
        // With isRefresh true the old items are dropped first; otherwise the new items are
        // appended after the existing ones. In both cases every row is redrawn.
        if (isRefresh) {
            goodsBeens.clear();
        }
        goodsBeens.addAll(aDatas);
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {

        void onGoodsItemClick(GoodsBean bean);

    }
}
