/*
 * Drives a sectioned RecyclerView: position 0 is a hot-word grid, 1 a category grid, 2 a static
 * title row, and each later position a goods item. setHotwordDatas and setCategoryData each raise
 * a change flag, so the next bind of that header rebuilds its inner grid adapter. setGoodDatas and
 * addGoodDatas fill the goods list, and goods positions map to it by subtracting 3. When the
 * RecyclerView uses a GridLayoutManager, header rows span the full width and goods take one column
 * each. Taps in all three sections go to a single OnItemListener.
 */
package cn.obvitia.qmsq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.HotwordBean;
import cn.obvitia.qmsq.tools.Util;
import cn.obvitia.qmsq.widget.CustomGridView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现卷
 */

public class FindTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 热搜
     */
    public static final int ITEM_HOT = 0;
    /**
     * 分类
     */
    public static final int ITEM_CATEGORY = 1;
    /**
     * 限时好物
     */
    public static final int ITEM_CONTENT_TITLE = 2;
    /**
     * item内容
     */
    public static final int ITEM_CONTENT = 3;

    private Activity mContext;
    private LayoutInflater layoutInflater;
    private OnItemListener onItemListener;

    private List<CategoryBean> categoryDatas;
    /**
     * Set by the matching setter and cleared on the next bind of that header row, so the inner
     * grid adapter is rebuilt only when its data was replaced, not on every rebind.
     */
    private boolean isHotDataChange = false;
    private boolean isCategoryDataChange = false;

    /**
     * Half the screen width after 24 px of margin, used as the thumbnail view height; a 1080 px
     * display gives 528.
     */
    private int imgHeight = 0;


    private List<GoodsBean> goodsBeens = new ArrayList<GoodsBean>();
    private List<HotwordBean> hotwordBeen = new ArrayList<HotwordBean>();


    public FindTicketAdapter(Activity mContext) {
        this.mContext = mContext;
        this.categoryDatas = new ArrayList<>();
        this.layoutInflater = LayoutInflater.from(mContext);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imgHeight = (size.x - 24) / 2;


    }


    @Override
    public int getItemCount() {
        // The three header rows always exist, so with no goods the count is 3, and 10 goods give
        // 13 rows.
        return goodsBeens.size() + 3;
    }

    /**
     * Position alone decides the type: positions 0 to 2 are the fixed headers, and any position
     * from 3 on is a goods item.
     */
    @Override
    public int getItemViewType(int position) {
        int type = ITEM_CONTENT;
        switch (position) {
            case 0:
                type = ITEM_HOT;
                break;
            case 1:
                type = ITEM_CATEGORY;
                break;
            case 2:
                type = ITEM_CONTENT_TITLE;
                break;
            default:
                type = ITEM_CONTENT;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_HOT:
                holder = new HotHolder(layoutInflater.inflate(R.layout.layout_findticket_rv_hot, parent, false));
                break;
            case ITEM_CATEGORY:
                holder = new CategoryHolder(layoutInflater.inflate(R.layout.layout_findticket_rv_category, parent, false));
                break;
            case ITEM_CONTENT_TITLE:
                holder = new ContentTitleHolder(layoutInflater.inflate(R.layout.layout_findticket_rv_content_title, parent, false));
                break;
            case ITEM_CONTENT:
                holder = new ContentHolder(layoutInflater.inflate(R.layout.layout_findticket_rv_content_item, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title row has no case because its holder binds no views.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_HOT:
                onBindHotHolder((HotHolder) holder);
                break;
            case ITEM_CATEGORY:
                onBindCategoryHolder((CategoryHolder) holder);
                break;
            case ITEM_CONTENT:
                onBindContentHolder((ContentHolder) holder, position);
                break;
        }
    }

    private void onBindContentHolder(ContentHolder holder, final int position) {

        // Goods start after the three header rows, so position 3 maps to goods index 0.
        final int dataPos = position - 3;
        final int size = goodsBeens.size();
        // Binding is skipped when the index falls outside the list, which leaves the recycled
        // row's previous contents in place.
        if (dataPos >= 0 && size > 0 && dataPos < size) {
            GoodsBean bean = goodsBeens.get(dataPos);
            holder.title.setText(bean.title);
            holder.raw_price.setText("￥" + bean.zk_final_price);
            holder.zk_price.setText(Util.formatPrice(bean.price));

            // The coupon amount is the original price minus the final price, truncated to an int:
            // "39.9" and "29.5" give about 10.4, shown as 10元券. A string that does not parse makes
            // Float.valueOf throw NumberFormatException.
            int value = (int) (Float.valueOf(bean.zk_final_price) - Float.valueOf(bean.price));
            holder.coupon_price.setText(value + "元券");
            holder.month_sales.setText(bean.volume + "人购买");
            // The bitmap is resized to half of imgHeight on each side and center-cropped; for an
            // imgHeight of 528 that is 264 by 264, while the view itself is imgHeight tall.
            Picasso.with(mContext).load(bean.pict_url).resize(imgHeight / 2, imgHeight / 2).centerCrop().error(R.drawable.picasso_place_bg).tag(mContext).into(holder.thumbnail_pic);

        }

        // The listener is attached even when binding was skipped. It uses the index and size
        // captured at bind time and reads the bean from the list only when tapped.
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

    private void onBindHotHolder(HotHolder hotHolder) {
        hotHolder.cgv_hot.setFocusable(false);
        // The adapter is rebuilt only after setHotwordDatas; otherwise the grid keeps the adapter
        // it already has. Keyword taps from HotAdapter are forwarded as onHotWordItemClick.
        if (isHotDataChange) {
            isHotDataChange = false;
            HotAdapter adapter = new HotAdapter(mContext, hotwordBeen);
            adapter.setOnHotItemClickListener(new HotAdapter.OnHotItemClickListener() {
                @Override
                public void onHotItemClick(String keyword) {
                    if (onItemListener != null) {
                        onItemListener.onHotWordItemClick(keyword);
                    }
                }
            });
            hotHolder.cgv_hot.setAdapter(adapter);
        }
    }

    private void onBindCategoryHolder(CategoryHolder holder) {
        holder.gv_category.setFocusable(false);
        // The CategoryAdapter is given categoryDatas itself, and the flag is cleared so later
        // binds reuse it until setCategoryData runs again.
        if (isCategoryDataChange) {
            CategoryAdapter adapter = new CategoryAdapter(mContext, categoryDatas);
            holder.gv_category.setAdapter(adapter);
            isCategoryDataChange = false;
        }

        // Set on every bind; the tapped grid position indexes categoryDatas, the same list handed
        // to CategoryAdapter.
        holder.gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemListener != null) {
                    CategoryBean bean = categoryDatas.get(position);
                    onItemListener.onCategoryItemClick(bean);
                }
            }
        });
    }



    static class HotHolder extends RecyclerView.ViewHolder {
        CustomGridView cgv_hot;

        public HotHolder(View itemView) {
            super(itemView);
            cgv_hot = findView(itemView, R.id.cgv_hot);
        }
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        CustomGridView gv_category;

        public CategoryHolder(View itemView) {
            super(itemView);
            gv_category = findView(itemView, R.id.gv_category);
        }
    }


    static class ContentTitleHolder extends RecyclerView.ViewHolder {

        public ContentTitleHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Non-static, unlike the other holders, because its constructor reads the adapter's imgHeight.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout ll_content;
        TextView raw_price;
        TextView zk_price;
        TextView month_sales;
        TextView coupon_price;
        ImageView thumbnail_pic;

        public ContentHolder(View itemView) {
            super(itemView);
            title = findView(itemView, R.id.title);
            ll_content = findView(itemView, R.id.ll_content);
            raw_price = findView(itemView, R.id.raw_price);
            raw_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            zk_price = findView(itemView, R.id.zk_price);
            month_sales = findView(itemView, R.id.month_sales);
            coupon_price = findView(itemView, R.id.coupon_price);
            thumbnail_pic = findView(itemView, R.id.thumbnail_pic);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbnail_pic.getLayoutParams();
            params.height = imgHeight;
            thumbnail_pic.setLayoutParams(params);
        }
    }



    private static <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager; with another manager the rows
        // are laid out as that manager decides.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take the full span count so each fills a whole row, while goods take
                    // one span; with a span count of 2, goods fill two columns.
                    int type = getItemViewType(position);
                    int span = 1;
                    switch (type) {
                        case ITEM_HOT:
                        case ITEM_CATEGORY:
                        case ITEM_CONTENT_TITLE:
                            span = gridManager.getSpanCount();
                            break;
                        default:
                            break;
                    }
                    return span;
                }
            });
        }
    }

    /**
     * Replaces the category list in place and refreshes only position 1; the flag makes that bind
     * build a new CategoryAdapter.
     */
    public void setCategoryData(List<CategoryBean> aDatas) {
        this.isCategoryDataChange = true;
        categoryDatas.clear();
        categoryDatas.addAll(aDatas);
        this.notifyItemChanged(1);
    }

    /**
     * Same pattern for hot words: the list is replaced, the flag set, and only position 0 is
     * refreshed.
     */
    public void setHotwordDatas(List<HotwordBean> aDatas) {
        this.isHotDataChange = true;
        hotwordBeen.clear();
        hotwordBeen.addAll(aDatas);
        this.notifyItemChanged(0);
    }

    /**
     * Appends a page of goods after the existing ones and redraws all rows, headers included.
     */
    public void addGoodDatas(List<GoodsBean> aDatas) {
        goodsBeens.addAll(aDatas);
        notifyDataSetChanged();
    }

    /**
     * Replaces all goods; the header rows remain because getItemCount always adds 3.
     */
    public void setGoodDatas(List<GoodsBean> aDatas) {
        goodsBeens.clear();
        goodsBeens.addAll(aDatas);
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * One callback per section: the hot-word keyword, the category bean and the goods bean.
     */
    public interface OnItemListener {
        void onHotWordItemClick(String keyword);

        void onCategoryItemClick(CategoryBean bean);

        void onGoodsItemClick(GoodsBean bean);

    }

}
