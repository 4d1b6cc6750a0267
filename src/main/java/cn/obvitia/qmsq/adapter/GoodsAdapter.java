/*
 * Drives a home goods list as one RecyclerView of three fixed header rows (banner, category grid,
 * filter tabs) followed by one row per goods item. Position alone picks the row type: positions 0,
 * 1 and 2 are the headers, and position p from 3 up shows goods index p - 3. Callers push data
 * through setBannerData, setCategoryDatas and addGoodDatas. The first two also raise a change
 * flag, so that the header row rebuilds its content on the next bind only. When the RecyclerView
 * uses a GridLayoutManager, the headers span the full width and goods fill single columns. Clicks
 * from all three kinds of content reach one OnItemListener.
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
import cn.obvitia.qmsq.bean.BannerBean;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.tools.Util;
import cn.obvitia.qmsq.widget.CustomGridView;
import cn.obvitia.qmsq.widget.RadioLayoutGroup;

import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; ITEM_BANNER's value 0 also matches the banner
     * row's position, which setBannerData relies on when it notifies.
     */
    public static final int ITEM_BANNER = 0;
    public static final int ITEM_CATEGORY = 1;
    public static final int ITEM_NAVTITLE = 2;
    public static final int ITEM_CONTENT = 3;

    private Activity mContext;
    /**
     * Side length in pixels of each square goods thumbnail, fixed once in the constructor from the
     * screen width.
     */
    private int imgHeight = 0;
    private List<BannerBean> bannerDatas;
    private List<CategoryBean> categoryDatas;
    private LayoutInflater layoutInflater;
    private OnItemListener onItemListener;

    public GoodsAdapter(Activity mContext) {
        this.mContext = mContext;
        bannerDatas = new ArrayList<>();
        categoryDatas = new ArrayList<>();
        layoutInflater = LayoutInflater.from(mContext);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Half the screen width after taking off 24 px, by integer division: a 1080 px wide
        // display gives (1080 - 24) / 2 = 528, and 1081 px also gives 528.
        imgHeight = (size.x - 24) / 2;
    }

    @Override
    public int getItemCount() {
        // The three header rows are always counted, so an empty goods list still yields 3 rows.
        return goodsBeens.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by position only, not by data: position 5, for example, is ITEM_CONTENT and
        // binds goods index 2.
        int type;
        switch (position) {
            case 0:
                type = ITEM_BANNER;
                break;
            case 1:
                type = ITEM_CATEGORY;
                break;
            case 2:
                type = ITEM_NAVTITLE;
                break;
            default:
                type = ITEM_CONTENT;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the four codes getItemViewType can return has a case below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_BANNER:
                holder = new BannerHolder(layoutInflater.inflate(R.layout.layout_home_goods_rv_banner, parent, false));
                break;
            case ITEM_CATEGORY:
                holder = new CategoryHolder(layoutInflater.inflate(R.layout.layout_home_goods_rv_category, parent, false));
                break;
            case ITEM_NAVTITLE:
                holder = new NavTitleHolder(layoutInflater.inflate(R.layout.layout_home_today_rv_navtitle, parent, false));
                break;
            case ITEM_CONTENT:
                // The content holder gets imgHeight so that its thumbnail height is set once, at
                // creation, rather than on every bind.
                holder = new ContentHolder(layoutInflater.inflate(R.layout.layout_findticket_rv_content_item, parent, false), imgHeight);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same position, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_BANNER:
                onBindBannerHolder((BannerHolder) holder);
                break;
            case ITEM_CATEGORY:
                onBindCategoryHolder((CategoryHolder) holder);
                break;
            case ITEM_NAVTITLE:
                onBindNavHolder((NavTitleHolder) holder);
                break;
            case ITEM_CONTENT:
                onBindContentHolder((ContentHolder) holder, position);
                break;
        }
    }

    private void onBindContentHolder(ContentHolder holder, int position) {
        // dataPos is captured once at bind time; the click handler checks it against the list as
        // it is at click time.
        final int dataPos = position - 3;
        final int size = goodsBeens.size();
        // When dataPos is outside the list, the views are left as they were and only the click
        // listener below is replaced.
        if (dataPos >= 0 && size > 0 && dataPos < size) {
            GoodsBean bean = goodsBeens.get(dataPos);
            holder.title.setText(bean.title);
            holder.raw_price.setText("￥" + bean.zk_final_price);
            holder.zk_price.setText(Util.formatPrice(bean.price));
            // Coupon amount is zk_final_price minus price, truncated toward zero: "39.9" and
            // "30.5" give 9.4, shown as "9元券". Float.valueOf throws NumberFormatException on text
            // that is not a number.
            int value = (int) (Float.valueOf(bean.zk_final_price) - Float.valueOf(bean.price));
            holder.coupon_price.setText(value + "元券");
            holder.month_sales.setText(bean.volume + "人购买");
            // Loads a square of imgHeight by imgHeight, center-cropped, with the error drawable on
            // failure; tagging with the activity lets Picasso pause or cancel all of these loads
            // together by that tag.
            Picasso.with(mContext).load(bean.pict_url).resize(imgHeight, imgHeight).centerCrop().error(R.drawable.picasso_place_bg).tag(mContext).into(holder.thumbnail_pic);
        }
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    // Only the upper bound is rechecked here, because a refresh in addGoodDatas
                    // may have shortened the list since bind time.
                    if (dataPos < goodsBeens.size()) {
                        GoodsBean bean = goodsBeens.get(dataPos);
                        onItemListener.onGoodsItemClick(bean);
                    }
                }
            }
        });
    }

    /**
     * Raised by setBannerData and cleared after the banner takes the new list.
     */
    private boolean isBannerHasChange = false;

    private void onBindBannerHolder(BannerHolder bannerHolder) {
        // The banner is refilled once per setBannerData call, and the flag is then cleared. A
        // later rebind keeps the banner shown while data is present.
        if (bannerDatas.size() > 0) {
            bannerHolder.xBanner.setVisibility(View.VISIBLE);
            if (isBannerHasChange) {
                bannerHolder.xBanner.setData(bannerDatas, null);
                isBannerHasChange = false;
            }
        } else {
            bannerHolder.xBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Raised by setCategoryDatas; while it is clear, a rebind keeps the grid's current adapter
     * instead of building a new one.
     */
    private boolean isCategoryHasChange = false;

    private void onBindCategoryHolder(CategoryHolder holder) {
        if (isCategoryHasChange) {
            holder.gv_category.setFocusable(false);
            GoodsCategoryAdapter adapter = new GoodsCategoryAdapter(mContext, categoryDatas);
            holder.gv_category.setAdapter(adapter);
            isCategoryHasChange = false;
        }
        // Set again on every bind; it indexes categoryDatas with the grid position at click time.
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

    /**
     * Receives filter tab changes; it is called from the listener installed in onBindNavHolder.
     */
    private RadioLayoutGroup.OnCheckChangeListener navCheckListener = null;

    public void setNavCheckListener(RadioLayoutGroup.OnCheckChangeListener navCheckListener) {
        this.navCheckListener = navCheckListener;
    }

    /**
     * Id of the filter tab to show as checked; it starts at -1 until the user checks a tab or
     * setNavcheckid is called.
     */
    private int rlg_checkid = -1;

    public void setNavcheckid(int rlg_checkid) {
        this.rlg_checkid = rlg_checkid;
        // Position 2 is the filter row, so only that row rebinds and checks the new id.
        notifyItemChanged(2);
    }

    private void onBindNavHolder(NavTitleHolder holder) {
        // The checked id is stored before it is forwarded, so that the check at the end of this
        // method restores the same tab when the row is bound again.
        holder.rlg_filter.setListener(new RadioLayoutGroup.OnCheckChangeListener() {
            @Override
            public void onCheckChange(int checkedId) {
                rlg_checkid = checkedId;
                navCheckListener.onCheckChange(checkedId);
            }
        });
        holder.rlg_filter.check(rlg_checkid);
    }

    /**
     * Not static, because its constructor reads the adapter's bannerAdapter and bannerItemClick
     * fields; the banner adapter and click handler are attached once per holder, not on each bind.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        XBanner xBanner;

        public BannerHolder(View itemView) {
            super(itemView);
            xBanner = findView(itemView, R.id.xb_data);
            xBanner.setmAdapter(bannerAdapter);
            xBanner.setOnItemClickListener(bannerItemClick);
        }
    }


    static class CategoryHolder extends RecyclerView.ViewHolder {
        CustomGridView gv_category;

        public CategoryHolder(View itemView) {
            super(itemView);
            gv_category = findView(itemView, R.id.gv_category);
        }
    }

    static class NavTitleHolder extends RecyclerView.ViewHolder {

        RadioLayoutGroup rlg_filter;

        public NavTitleHolder(View itemView) {
            super(itemView);
            rlg_filter = findView(itemView, R.id.rlg_filter);
        }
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
            this.title = findView(itemView, R.id.title);
            ll_content = findView(itemView, R.id.ll_content);
            raw_price = findView(itemView, R.id.raw_price);
            // setFlags replaces the paint's flags, leaving just strike-through and anti-aliasing,
            // so the original price is drawn crossed out.
            raw_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            zk_price = findView(itemView, R.id.zk_price);
            month_sales = findView(itemView, R.id.month_sales);
            coupon_price = findView(itemView, R.id.coupon_price);
            thumbnail_pic = findView(itemView, R.id.thumbnail_pic);
            // The cast requires the thumbnail's parent layout to be a LinearLayout; its height is
            // set to imgHeight so that the row matches the square image loaded in
            // onBindContentHolder.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbnail_pic.getLayoutParams();
            params.height = imgHeight;
            thumbnail_pic.setLayoutParams(params);
        }
    }

    /**
     * The unchecked cast defers type checking to the caller: assigning the result to the wrong
     * view type throws ClassCastException there.
     */
    private static <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }

    /**
     * Shared by every BannerHolder; each model it receives is a BannerBean from bannerDatas, and
     * each page view is treated as an ImageView.
     */
    private XBanner.XBannerAdapter bannerAdapter = new XBanner.XBannerAdapter() {
        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            BannerBean bean = (BannerBean) model;
            ImageView iv = (ImageView) view;
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext).load(bean.pic_url).placeholder(R.drawable.picasso_place_bg).into(iv);
        }
    };

    private XBanner.OnItemClickListener bannerItemClick = new XBanner.OnItemClickListener() {
        @Override
        public void onItemClick(XBanner banner, int position) {
            // The banner position indexes bannerDatas directly, so the banner's pages are expected
            // to follow that list's order.
            BannerBean bean = bannerDatas.get(position);
            if (onItemListener != null) {
                onItemListener.onBannerClick(bean);
            }
        }
    };

    /**
     * The span lookup is only installed if a GridLayoutManager is already set when the adapter
     * attaches. With a span count of 2, each header takes both columns and goods sit two per line.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span;
                    int type = getItemViewType(position);
                    switch (type) {
                        case ITEM_BANNER:
                        case ITEM_CATEGORY:
                        case ITEM_NAVTITLE:
                            span = gridManager.getSpanCount();
                            break;
                        case ITEM_CONTENT:
                        default:
                            span = 1;
                            break;
                    }
                    return span;
                }
            });
        }
    }

    /**
     * Copies the given items into the adapter's own list, so the caller's list is not held;
     * position 1 is the category row.
     */
    public void setCategoryDatas(List<CategoryBean> aDatas) {
        isCategoryHasChange = true;
        categoryDatas.clear();
        categoryDatas.addAll(aDatas);
        notifyItemChanged(1);
    }


    /**
     * Copies the items, then notifies position 0, the banner row, through the ITEM_BANNER
     * constant.
     */
    public void setBannerData(List<BannerBean> aDatas) {
        isBannerHasChange = true;
        bannerDatas.clear();
        bannerDatas.addAll(aDatas);
        notifyItemChanged(ITEM_BANNER);
    }

    /**
     * Callback for all three kinds of clicks; nothing is reported while no listener is set.
     */
    public interface OnItemListener {
        void onBannerClick(BannerBean bean);

        void onCategoryItemClick(CategoryBean bean);

        void onGoodsItemClick(GoodsBean bean);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    /**
     * Although declared here, this initializer runs before the constructor body, so getItemCount
     * never sees a null list.
     */
    private List<GoodsBean> goodsBeens = new ArrayList<>();

    /**
     * With isRefresh true the new page replaces the list, otherwise it is appended. Every row
     * rebinds, headers included, but the change flags are untouched, so the banner and category
     * grid keep their content.
     */
    public void addGoodDatas(List<GoodsBean> aDatas, boolean isRefresh) {
        if (isRefresh) {
            goodsBeens.clear();
        }
        goodsBeens.addAll(aDatas);
        notifyDataSetChanged();
    }

}
