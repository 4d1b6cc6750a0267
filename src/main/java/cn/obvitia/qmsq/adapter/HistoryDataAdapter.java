/*
 * Shows browsing history records, one row each, with a date header on the first row of each run of
 * equal viewDate values. The adapter keeps the caller's list reference, so later changes to that
 * list show after a notify call. A tap on a record that is still valid posts its item URL to a
 * link service and opens GoodPageActivity with the returned link, or with the item URL when no
 * link comes back. A tap on an expired record opens CategoryListActivity for coupons in the same
 * taxonomy. Long presses are passed on to an optional listener by position.
 */
package cn.obvitia.qmsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.HistoryBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpContentListener;
import cn.obvitia.qmsq.ui.CategoryListActivity;
import cn.obvitia.qmsq.ui.taoke.GoodPageActivity;
import cn.obvitia.qmsq.util.Constant;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class HistoryDataAdapter extends RecyclerView.Adapter<HistoryDataAdapter.ContentHolder> {

    private Context mContext;
    private List<HistoryBean> mLists;
    private LayoutInflater layoutInflater;

    public HistoryDataAdapter(Context aContext, List<HistoryBean> mList) {
        this.mContext = aContext;
        layoutInflater = LayoutInflater.from(mContext);
        mLists = mList;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(layoutInflater.inflate(R.layout.layout_history_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContentHolder holder, final int position) {

        final HistoryBean bean = mLists.get(position);
        // An expired record shows the cover, the expired label and the similar-coupons label, and
        // hides the coupon amount; a valid one gets the opposite, so recycled rows are always
        // reset.
        holder.view_cover.setVisibility(bean.isOutdate ? View.VISIBLE : View.GONE);
        holder.tv_out.setVisibility(bean.isOutdate ? View.VISIBLE : View.GONE);
        holder.coupon_price.setVisibility(bean.isOutdate ? View.GONE : View.VISIBLE);
        holder.tv_xiangs.setVisibility(bean.isOutdate ? View.VISIBLE : View.GONE);
        holder.title.setText(bean.title);
        // Coupon amount is zk_final_price minus coupon_price, truncated: "59" and "49.5" give 9.5,
        // shown as "9元券"; the price field shows coupon_price itself. Text that is not a number
        // makes Float.valueOf throw NumberFormatException.
        int value = (int) (Float.valueOf(bean.zk_final_price) - Float.valueOf(bean.coupon_price));
        holder.zk_price.setText("￥" + bean.coupon_price);
        holder.coupon_price.setText(value + "元券");
        holder.coupon_end_time.setText(bean.coupon_end_time);
        // Without an image URL, a recycled row drops the old picture and any load still pending.
        if (!TextUtils.isEmpty(bean.image_url)) {
            Picasso.with(mContext).load(bean.image_url).tag(mContext).into(holder.thumbnail_pic);
        } else {
            Picasso.with(mContext).cancelRequest(holder.thumbnail_pic);
            holder.thumbnail_pic.setImageResource(R.drawable.picasso_place_bg);
        }

        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                go2Detail(position);
            }
        });

        holder.ll_bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so the normal click does not follow.
                return true;
            }
        });

        // Assumes records with the same viewDate are next to each other: dates A, A, B show
        // headers on rows 0 and 2 only.
        if (position == 0) {
            holder.ll_date.setVisibility(View.VISIBLE);
            holder.tv_date.setText(bean.viewDate);
        } else {
            HistoryBean lastBean = mLists.get(position - 1);
            if (lastBean.viewDate.equals(bean.viewDate)) {
                holder.ll_date.setVisibility(View.GONE);
            } else {
                holder.ll_date.setVisibility(View.VISIBLE);
                holder.tv_date.setText(bean.viewDate);
            }
        }

    }


    static class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_bg;
        TextView title;
        TextView coupon_end_time;
        TextView zk_price;
        ImageView thumbnail_pic;
        TextView coupon_price;
        View view_cover;
        TextView tv_out, tv_xiangs, tv_date;
        LinearLayout ll_date;

        public ContentHolder(View itemView) {
            super(itemView);
            thumbnail_pic = getViewById(itemView, R.id.thumbnail_pic);
            title = getViewById(itemView, R.id.title);
            coupon_end_time = getViewById(itemView, R.id.coupon_end_time);
            zk_price = getViewById(itemView, R.id.zk_price);
            tv_xiangs = getViewById(itemView, R.id.tv_xiangs);
            coupon_price = getViewById(itemView, R.id.coupon_price);
            view_cover = getViewById(itemView, R.id.view_cover);
            tv_out = getViewById(itemView, R.id.tv_out);
            ll_bg = getViewById(itemView, R.id.ll_bg);
            ll_date = getViewById(itemView, R.id.ll_date);
            tv_date = getViewById(itemView, R.id.tv_date);
        }
    }

    private static <T extends View> T getViewById(View v, int resId) {
        return (T) v.findViewById(resId);
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * For a valid record the page opens only after the request answers in onReturn; no page opens
     * if the listener is never called.
     */
    private void go2Detail(int pos) {
        HistoryBean bean = mLists.get(pos);
        final String item_url = bean.url;
        if (!bean.isOutdate) {
            // Request body: the record's item URL and an empty quan_url.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("item_url", item_url);
                jsonObject.put("quan_url", "");
            } catch (Exception e) {
            }

            Http.postOrigin(mContext, "https://www.coupon.example/taobaogaoyong/api/get_uland_url", jsonObject, new HttpContentListener() {
                @Override
                public void onReturn(JSONObject object) throws Exception {
                    // The original item URL is the fallback when the response is null or has an
                    // empty or missing link.
                    String resultUrl = item_url;
                    if (object != null) {
                        String tempUrl = object.optString("uland_url");
                        if (!TextUtils.isEmpty(tempUrl)) {
                            resultUrl = tempUrl;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("tag_url", resultUrl);
                    // The page records a collect or a taken coupon for the goods it is given.
                    bundle.putSerializable(Constant.TAG_GOODS_BEAN, goods(bean));
                    // The target activity receives its extras wrapped in one Bundle under the key
                    // "bundle".
                    Intent intent = new Intent(mContext, GoodPageActivity.class);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // The category's name is the title shown for the list, and its id is the record's
            // taxonomy_id.
            CategoryBean category = new CategoryBean();
            category.name = "相似的券";
            category.id = bean.taxonomy_id;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", category);
            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * The record's goods, in the form GoodPageActivity reads.
     */
    private static GoodsBean goods(HistoryBean bean) {
        // Fields are renamed on the way: image_url becomes pict_url, url becomes item_url, and
        // coupon_price becomes price, the figure GoodsAdapter also shows from price.
        GoodsBean goods = new GoodsBean();
        goods.num_iid = bean.num_iid;
        goods.title = bean.title;
        goods.pict_url = bean.image_url;
        goods.price = bean.coupon_price;
        goods.zk_final_price = bean.zk_final_price;
        goods.item_url = bean.url;
        goods.coupon_end_time = bean.coupon_end_time;
        return goods;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }

    /**
     * Optional; while it is null, a long press is still consumed but nothing is reported.
     */
    private OnItemLongClickListener onItemLongClickListener = null;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
