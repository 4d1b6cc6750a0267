/*
 * Home-screen block of four channel tiles, each with a title and an image. The view inflates its
 * layout into itself, then onFinishInflate sizes the category row from the screen width and
 * collects the four slots and their click targets. setChannelBeens keeps a copy of the list and
 * fills up to four tiles, loading images with Picasso. A tile click logs an analytics event and
 * opens the channel list, or a stored web page for the "special" channel.
 */
package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.ChannelBean;
import cn.obvitia.qmsq.tools.Util;
import cn.obvitia.qmsq.ui.ChannelListActivity;
import cn.obvitia.qmsq.ui.taoke.GoodPageActivity;
import cn.obvitia.qmsq.util.Constant;
import cn.obvitia.qmsq.util.Preference;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChannelView extends LinearLayout {

    private Context mContext;

    LinearLayout ll_category;
    /**
     * Four slots each; slot i matches click target ll_cate(i+1) and list index i.
     */
    TextView[] tv_channels;
    ImageView[] iv_channels;
    
    /**
     * A private copy, so clicks index into the list passed to the latest setChannelBeens call.
     */
    private List<ChannelBean> channelBeens;

    public ChannelView(Context context) {
        super(context);
        init(context);
    }

    public ChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated children directly to this view.
        inflate(mContext, R.layout.layout_home_today_rv_category, this);
        channelBeens = new ArrayList<>();
    }

    /**
     * The framework calls this when the view is inflated from a layout. The slot arrays are
     * created only here, and setChannelBeens depends on them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ll_category = findView(this, R.id.ll_category);
        LayoutParams ll = (LayoutParams) ll_category
                .getLayoutParams();
        // The row is half of the screen width minus four 6 dp gaps. If 6 dp converts to 18 px, a
        // 1080 px wide screen gives (1080 − 72) / 2 = 504 px.
        ll.height = (size.x - Util.dip2px(mContext, 6)
                * 4) / 2;
        ll_category.setLayoutParams(ll);
        tv_channels = new TextView[4];
        iv_channels = new ImageView[4];
        ll_category = findView(this, R.id.ll_category);
        tv_channels[0] = findView(this, R.id.tv_channel1);
        tv_channels[1] = findView(this, R.id.tv_channel2);
        tv_channels[2] = findView(this, R.id.tv_channel3);
        tv_channels[3] = findView(this, R.id.tv_channel4);
        iv_channels[0] = findView(this, R.id.iv_channel1);
        iv_channels[1] = findView(this, R.id.iv_channel2);
        iv_channels[2] = findView(this, R.id.iv_channel3);
        iv_channels[3] = findView(this, R.id.iv_channel4);
        findView(this, R.id.ll_cate1).setOnClickListener(listener);
        findView(this, R.id.ll_cate2).setOnClickListener(listener);
        findView(this, R.id.ll_cate3).setOnClickListener(listener);
        findView(this, R.id.ll_cate4).setOnClickListener(listener);
    }

    /**
     * Unchecked cast; the assignment target picks T, so a view of the wrong type throws
     * ClassCastException at the caller.
     */
    private static <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }

    public void setChannelBeens(List<ChannelBean> aChannelBeens) {
        channelBeens.clear();
        channelBeens.addAll(aChannelBeens);
        // At most four beans are shown and any extras are ignored. Slots past the list size keep
        // whatever they showed before.
        for (int index = 0; index < channelBeens.size(); index++) {
            if (index >= 4) {
                break;
            }
            ChannelBean bean = channelBeens.get(index);
            tv_channels[index].setText(bean.name);
            Picasso.with(mContext).load(bean.pic_url).into(iv_channels[index]);
        }
    }

    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the four ll_cate ids carry this listener, so each click sets one of the cases
            // below.
            int index = 0;
            switch (v.getId()) {
                case R.id.ll_cate1:
                    index = 0;
                    MobclickAgent.onEvent(mContext, "id_9p9");
                    break;
                case R.id.ll_cate2:
                    index = 1;
                    MobclickAgent.onEvent(mContext, "id_rank");
                    break;
                case R.id.ll_cate3:
                    index = 2;
                    MobclickAgent.onEvent(mContext, "id_today");
                    break;
                case R.id.ll_cate4:
                    index = 3;
                    MobclickAgent.onEvent(mContext, "id_brand");
                    break;
            }
            // Tapping a tile with no bean behind it does nothing.
            if (index < channelBeens.size()) {
                ChannelBean bean = channelBeens.get(index);
                // The bean's slug must be non-null, or this equals call throws.
                if (bean.slug.equals("special")) {
                    // The "special" channel opens the URL stored under TAG_SPECIAL in
                    // GoodPageActivity; with nothing stored it falls back to the channel list like
                    // any other channel.
                    String url = Preference.get(mContext, Constant.TAG_SPECIAL);
                    if (!TextUtils.isEmpty(url)) {
                        Intent i = new Intent(mContext, GoodPageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.TAG_URL, url);
                        i.putExtra(Constant.EXTRA_BUNDLE, bundle);
                        mContext.startActivity(i);
                    } else {
                        Intent intent = new Intent(mContext, ChannelListActivity.class);
                        // The bean itself travels as the "channel" extra to ChannelListActivity.
                        intent.putExtra("channel", bean);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, ChannelListActivity.class);
                    intent.putExtra("channel", bean);
                    mContext.startActivity(intent);
                }
            }
        }
    };
}
