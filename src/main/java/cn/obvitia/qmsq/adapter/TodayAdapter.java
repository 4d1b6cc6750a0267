/*
 * Drives a home-screen RecyclerView whose first four rows are fixed sections (banner carousel,
 * channel strip, horizontal recommendation list, filter title bar), followed by one row per
 * GoodsBean. Callers push data through setBannerData, setChannelBeens, setRecommendBeens and
 * addGoodDatas. Each copies into a list the adapter owns and asks for only the affected row to be
 * rebound, with flags recording that fresh data exists. Taps in any section go to one
 * OnTodayListener, and the filter bar's checked id is kept here so rebinding restores it.
 */
package cn.obvitia.qmsq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.obvitia.qmsq.bean.BannerBean;
import cn.obvitia.qmsq.bean.ChannelBean;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.tools.Util;
import cn.obvitia.qmsq.widget.ChannelView;
import cn.obvitia.qmsq.widget.RadioLayoutGroup;

import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class TodayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private List<BannerBean> bannerDatas;
    private List<GoodsBean> goodsBeens;
    private List<GoodsBean> recommendBeens;
    private List<ChannelBean> channelBeens;
    private LayoutInflater layoutInflater;
    private int screenWidth=0;
    private int imgHeight =0;
    /**
     * Shared by every banner holder; XBanner calls it for each page with a model from bannerDatas,
     * and the picture is cropped to fill the page.
     */
    private XBanner.XBannerAdapter bannerAdapter=new XBanner.XBannerAdapter() {
        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            BannerBean bean = (BannerBean) model;
            ImageView iv = (ImageView) view;
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext)
                    .load(bean.pic_url)
                    .placeholder(R.drawable.picasso_place_bg)
                    .into(iv);
        }
    };
    /**
     * The position indexes bannerDatas, the list handed to XBanner in onBindBannerHolder; the
     * outer listener is read at click time, so one set later still receives clicks.
     */
    private XBanner.OnItemClickListener bannerItemClick =new XBanner.OnItemClickListener() {
        @Override
        public void onItemClick(XBanner banner, int position) {
            BannerBean bean = bannerDatas.get(position);
            if (onTodayListener !=null){
                onTodayListener.onBannerClick(bean);
            }
        }
    };

    /**
     * getItemViewType ties types 0 to 3 to the same positions, so each header type also names its
     * row.
     */
    public static final int ITEM_BANNER=0;
    public static final int ITEM_CATEGORY=1;
    public static final int ITEM_ADSDATA=2;
    public static final int ITEM_NAVTITLE=3;
    public static final int ITEM_CONTENT=4;

    private OnTodayListener onTodayListener;

    /**
     * Set by the matching setter and checked on bind; only the recommendation flag is cleared
     * after use, so the banner and channel rows reapply their data on every later bind.
     */
    private boolean isChannelHasChange=false;
    private boolean isBannerHasChange =false;
    private boolean isRecommendHasChange=false;

    public TodayAdapter(Activity mContext){
        this.mContext=mContext;

        bannerDatas=new ArrayList<>();
        goodsBeens =new ArrayList<>();
        recommendBeens=new ArrayList<>();
        channelBeens=new ArrayList<>();
        layoutInflater=LayoutInflater.from(mContext);

        // The display width in pixels goes to the recommendation list, which sizes its tiles from
        // it.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth=size.x;
        // 74 dp converted to pixels is the square size goods thumbnails are resized to.
        imgHeight = Util.dip2px(mContext,74);
    }

    @Override
    public int getItemCount() {
        // Four header rows always come first, so an empty goods list still yields four rows and 10
        // goods give 14.
        return goodsBeens.size()+4;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType=-1;
        switch (position){
            case 0:
                itemType=ITEM_BANNER;
                break;
            case 1:
                itemType=ITEM_CATEGORY;
                break;
            case 2:
                itemType=ITEM_ADSDATA;
                break;
            case 3:
                itemType=ITEM_NAVTITLE;
                break;
            default:
                itemType=ITEM_CONTENT;
                break;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case ITEM_BANNER:
                holder=new BannerHolder(layoutInflater.inflate(R.layout.layout_home_today_rv_banner,parent,false));
                break;
            case ITEM_CATEGORY:
                holder=new ChannelHolder(layoutInflater.inflate(R.layout.layout_home_reco_category_view,parent,false));
                break;
            case ITEM_ADSDATA:
                holder=new RecommendHolder(layoutInflater.inflate(R.layout.layout_home_today_rv_ads,parent,false));
                break;
            case ITEM_NAVTITLE:
                holder=new NavTitleHolder(layoutInflater.inflate(R.layout.layout_home_today_rv_navtitle,parent,false));
                break;
            case ITEM_CONTENT:
                holder=new ContentHolder(layoutInflater.inflate(R.layout.layout_home_today_rv_content_item,parent,false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder; both come
        // from getItemViewType, so they match.
        int type = getItemViewType(position);
        switch (type){
            case ITEM_BANNER:
                onBindBannerHolder((BannerHolder) holder);
                break;
            case ITEM_CATEGORY:
                onBindChannelHolder((ChannelHolder) holder);
                break;
            case ITEM_ADSDATA:
                onBindRecommendHolder((RecommendHolder)holder);
                break;
            case ITEM_CONTENT:
               onBindContentHolder((ContentHolder)holder,position);
                break;
            case ITEM_NAVTITLE:
                onBindNavHolder((NavTitleHolder)holder);
                break;
        }
    }

    private void onBindContentHolder(ContentHolder holder, int position) {
        // content rows follow the four header rows
        final int dataPos = position - 4;
        int size = goodsBeens.size();
        // The range check covers a content position with no goods behind it; such a row keeps
        // whatever text and image it last showed.
        if (dataPos>=0 && size>0 && dataPos<size){
            GoodsBean bean = goodsBeens.get(dataPos);
            holder.title.setText(bean.title);

            holder.raw_price.setText("￥"+bean.zk_final_price);
            holder.zk_price.setText(Util.formatPrice(bean.price));

            // Coupon value is the final price minus the price, both parsed as floats and truncated
            // by the int cast: 29.9 and 20.0 give 9.9, shown as 9.
            int val= (int) (Float.valueOf(bean.zk_final_price)-Float.valueOf(bean.price));
            holder.coupon_price.setText(val+"元券");

            holder.month_sales.setText(bean.volume+"人购买");

            // Tagging with the activity groups these loads so they can be paused or cancelled
            // together through Picasso's tag calls.
            Picasso.with(mContext)
                   .load(bean.pict_url)
                   .resize(imgHeight,imgHeight)
                   .centerCrop()
                   .error(R.drawable.picasso_place_bg)
                   .tag(mContext)
                   .into(holder.thumbnail_pic);
        }
        // dataPos is captured at bind time; the size is checked again at click time because a
        // refresh may have cleared goodsBeens since.
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTodayListener!=null && dataPos<goodsBeens.size()){
                    onTodayListener.onGoodsItemClick(goodsBeens.get(dataPos));
                }
            }
        });

    }

    private void onBindBannerHolder(BannerHolder bannerHolder) {
        // The banner gets data only after a setter has supplied a non-empty list.
        if (isBannerHasChange && bannerDatas.size()>0) {
            bannerHolder.xBanner.setData(bannerDatas, null);
        }
    }

    private void onBindChannelHolder(ChannelHolder holder) {
        if (isChannelHasChange && channelBeens.size()>0){
            holder.cv_channel.setChannelBeens(channelBeens);
        }
    }

    private void onBindRecommendHolder(RecommendHolder holder) {
        // The inner adapter holds recommendBeens itself, so notifying it is enough to show the new
        // items; clearing the flag makes later binds skip the redraw.
        if (recommendBeens.size()>0 && isRecommendHasChange){
            holder.recomendAdapter.notifyDataSetChanged();
            isRecommendHasChange=false;
        }
    }

    /**
     * Non-static because it wires the outer adapter's shared banner loader and click listener into
     * its XBanner once, at creation.
     */
    class BannerHolder extends RecyclerView.ViewHolder{
        XBanner xBanner;
        public BannerHolder(View itemView) {
            super(itemView);
            xBanner = findView(itemView,R.id.xb_data);
            xBanner.setmAdapter(bannerAdapter);
            xBanner.setOnItemClickListener(bannerItemClick);
        }
    }
    static class ChannelHolder extends RecyclerView.ViewHolder{
        ChannelView cv_channel;
        public ChannelHolder(View itemView) {
            super(itemView);
            cv_channel=findView(itemView,R.id.cv_channel);
        }
    }
    /**
     * Builds its own horizontal list and a TodayRecomendAdapter over the outer recommendBeens list
     * itself, which is why setRecommendBeens refills that list in place.
     */
    class RecommendHolder extends RecyclerView.ViewHolder{
        RecyclerView rv_ads;
        TodayRecomendAdapter recomendAdapter;
        public RecommendHolder(View itemView) {
            super(itemView);
            rv_ads=findView(itemView,R.id.rv_ads);
            rv_ads.setFocusable(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_ads.setLayoutManager(linearLayoutManager);
            recomendAdapter=new TodayRecomendAdapter(mContext,recommendBeens,screenWidth);
            // Recommendation taps are forwarded to the outer listener as onRecommendItemClick,
            // which is read at tap time.
            recomendAdapter.setItemClickListener(new TodayRecomendAdapter.OnGoodsItemClickListener() {
                @Override
                public void onGoodsItemClick(GoodsBean goodsBean) {
                    if (onTodayListener!=null){
                        onTodayListener.onRecommendItemClick(goodsBean);
                    }
                }
            });
            rv_ads.setAdapter(recomendAdapter);
        }
    }
     static class NavTitleHolder extends RecyclerView.ViewHolder{
        RadioLayoutGroup rlg_filter;
        public NavTitleHolder(View itemView) {
            super(itemView);
            rlg_filter=findView(itemView,R.id.rlg_filter);


            // This listener only logs; onBindNavHolder replaces it with one that records the
            // checked id and forwards it.
            rlg_filter.setListener(new RadioLayoutGroup.OnCheckChangeListener() {
                @Override
                public void onCheckChange(int checkedId) {
                    switch (checkedId){
                        case R.id.rl_reco:
                            LogUtil.e("==>精选==");
                            break;
                        case R.id.rl_hot:
                            LogUtil.e("==>热门==");
                            break;
                        case R.id.rl_new:
                            LogUtil.e("==>最新==");
                            break;
                    }
                }
            });
        }
    }
    static class ContentHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_bg;
        ImageView thumbnail_pic;
        TextView title;
        TextView raw_price;
        TextView month_sales;
        TextView coupon_price;
        TextView zk_price;
        public ContentHolder(View itemView) {
            super(itemView);
            ll_bg=findView(itemView,R.id.ll_bg);
            thumbnail_pic=findView(itemView,R.id.thumbnail_pic);
            title=findView(itemView,R.id.title);
            raw_price=findView(itemView,R.id.raw_price);
            month_sales=findView(itemView,R.id.month_sales);
            coupon_price=findView(itemView,R.id.coupon_price);
            zk_price = findView(itemView,R.id.zk_price);

        }
    }

    /**
     * The target type comes from the assignment, so the cast is unchecked and a mismatched view
     * type fails with ClassCastException where the result is assigned.
     */
    private static <T extends View> T findView(View v, int id){
        return (T) v.findViewById(id);
    }

    /**
     * Copying into the owned list keeps later changes to the caller's list out of the adapter; row
     * 1 is the channel strip.
     */
    public void setChannelBeens(List<ChannelBean> aChannelBeens){
        isChannelHasChange=true;
        channelBeens.clear();
        channelBeens.addAll(aChannelBeens);
        notifyItemChanged(1);
    }

    public void setBannerData(List<BannerBean> aDatas){
        isBannerHasChange =true;
        bannerDatas.clear();
        bannerDatas.addAll(aDatas);
        notifyItemChanged(0);
    }

    /**
     * A refresh replaces the goods, otherwise they are appended after the existing ones; either
     * way the whole list is notified, so the header rows rebind too.
     */
    public void addGoodDatas(List<GoodsBean> aDatas,boolean isRefresh){
        if (isRefresh){
            goodsBeens.clear();
        }
        goodsBeens.addAll(aDatas);
        notifyDataSetChanged();
    }

    /**
     * Cleared and refilled in place because the recommendation row's adapter holds this same list;
     * row 2 is that row.
     */
    public void setRecommendBeens(List<GoodsBean> aRecommendBeens){
        isRecommendHasChange=true;
        recommendBeens.clear();
        recommendBeens.addAll(aRecommendBeens);
        notifyItemChanged(2);
    }

    public void setOnTodayListener(OnTodayListener onTodayListener) {
        this.onTodayListener = onTodayListener;
    }

    /**
     * Called without a null check whenever the filter changes, so it needs setting before the
     * title row can be tapped.
     */
    private RadioLayoutGroup.OnCheckChangeListener navCheckListener=null;

    public void setNavCheckListener(RadioLayoutGroup.OnCheckChangeListener navCheckListener) {
        this.navCheckListener = navCheckListener;
    }

    /**
     * Stays -1 until a filter is chosen in the bar or set through setNavcheckid.
     */
    private int rlg_checkid =-1;

    public void setNavcheckid(int id){
        this.rlg_checkid =id;
        // Index 3 is the nav title row.
        notifyItemChanged(3);
    }

    /**
     * A fresh listener on each bind records the chosen id before forwarding it, and check then
     * reapplies the stored id, so a recycled or rebound title row shows the last choice.
     */
    private void onBindNavHolder(NavTitleHolder holder){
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
     * One callback for each clickable section: banner page, recommendation tile and goods row.
     */
    public interface OnTodayListener {
        void onBannerClick(BannerBean bannerBean);
        void onRecommendItemClick(GoodsBean goodsBean);
        void onGoodsItemClick(GoodsBean goodsBean);
    }
}
