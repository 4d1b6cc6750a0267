/*
 * Shows recommended goods as square tiles with picture, price and title, reading the caller's list
 * directly, so the caller's later changes appear after a notify. The tile side is a quarter of the
 * given screen width, fixed at construction and applied both to the image view's layout size and
 * to the Picasso resize. Tile taps pass the tapped GoodsBean to an optional listener.
 */
package cn.obvitia.qmsq.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.GoodsBean;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TodayRecomendAdapter extends RecyclerView.Adapter<TodayRecomendAdapter.RecommendHolder> {
    private LayoutInflater layoutInflater;
    private List<GoodsBean> goodsBeenDatas;
    private Context mContext;
    private int  imgHeight = 0;
    private OnGoodsItemClickListener itemClickListener=null;

    public TodayRecomendAdapter(Activity aContext,List<GoodsBean> aDatas,int screenWidth) {
        this.layoutInflater=LayoutInflater.from(aContext);
        this.mContext=aContext;
        this.goodsBeenDatas=aDatas;
        // Integer division: a 1080-pixel width gives 270-pixel tiles, so four fit across.
        imgHeight = screenWidth/4;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_home_today_rv_ads_item, parent, false);
        return new RecommendHolder(view,imgHeight);
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        final GoodsBean goodsBean = goodsBeenDatas.get(position);

        holder.price.setText(goodsBean.price);
        holder.title.setText(goodsBean.title);

        // Resizing to the tile side and center-cropping makes the decoded bitmap match the square
        // view; a failed load shows the placeholder drawable.
        Picasso.with(mContext)
               .load(goodsBean.pict_url)
               .resize(imgHeight,imgHeight)
               .error(R.drawable.picasso_place_bg)
               .centerCrop()
               .into(holder.iv_img);
        // The bean, not the position, is captured, so the tap reports the item this view was last
        // bound to.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onGoodsItemClick(goodsBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsBeenDatas.size();
    }

    static class RecommendHolder extends RecyclerView.ViewHolder{
        ImageView iv_img;
        TextView price;
        TextView title;
        LinearLayout ll_item;


        public RecommendHolder(View itemView,int imgHeight) {
            super(itemView);
            iv_img=findView(itemView,R.id.iv_img);
            price=findView(itemView,R.id.price);
            title=findView(itemView,R.id.title);
            ll_item=findView(itemView,R.id.ll_item);

            // The cast assumes the image sits directly in a LinearLayout; the size is set once per
            // holder because every tile uses the same side.
            LinearLayout.LayoutParams rivParams= (LinearLayout.LayoutParams)iv_img.getLayoutParams();
            rivParams.width=imgHeight;
            rivParams.height=imgHeight;
            iv_img.setLayoutParams(rivParams);
        }
    }

    private static <T extends View> T findView(View v, int id){
        return (T) v.findViewById(id);
    }

    public void setItemClickListener(OnGoodsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnGoodsItemClickListener {
        void onGoodsItemClick(GoodsBean goodsBean);
    }
}
