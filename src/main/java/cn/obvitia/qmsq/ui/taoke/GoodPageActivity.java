/*
 * Shows a product page in a WebView opened through AlibcTrade in H5 mode, with this class's own
 * clients watching each navigation. The clients set the title, track whether the URL is an item
 * detail page, and show or hide the buy and collect controls. When the Alibc session is not logged
 * in, order, buy and login links from a detail page go to uland instead. On detail pages, if
 * stored VirtualBean records exist, handler message 10 shows a popup with a random name and avatar
 * for three seconds of every ten.
 */
package cn.obvitia.qmsq.ui.taoke;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.bean.VirtualBean;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.ui.LoginActivity;
import cn.obvitia.qmsq.util.Preference;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class GoodPageActivity extends BaseActivity {
    @BindView(R.id.btn_buy)
    Button btn_buy;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.cv_collect)
    CardView cv_collect;
    @BindView(R.id.iv_card)
    ImageView iv_card;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    /**
     * Last URL whose load finished, starting as tag_url; onBuy opens this address.
     */
    private String murl = "";
    /**
     * The id query parameter of the latest detail URL, null when that URL has none; sent with the
     * coupon event for order, buy and login links.
     */
    private String itemId = "";
    /**
     * True only when stored VirtualBean records exist, so the popup loop never picks from an empty
     * list.
     */
    private boolean isVirtual = false;
    private PopupWindow popupWindow;
    private RoundedImageView riv_img;
    private TextView tv_name;
    private TextView tv_minitues;
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that look like addresses (null, empty, starting with http or containing .com)
            // are replaced by a fixed title, so shop.com/item is not shown.
            if (title != null && !title.startsWith("http") && !title.equals("") && !title.contains(".com")) {
                viewTitle(title);
            } else {
                viewTitle("淘你喜欢");
            }
        }
    };
    private WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Uri uri = Uri.parse(url);
            String authority = uri.getAuthority();
            String path = uri.getPath();
            murl = url;
            avi.hide();
            if (webView.canGoBack()) {
                rl_close.setVisibility(View.VISIBLE);
            } else {
                rl_close.setVisibility(View.GONE);
            }
            // The collect card shows for uland pages whose path holds edetail, and only when a
            // goods bean was passed in.
            if (goodsBean != null && !TextUtils.isEmpty(authority) && authority.contains("uland") && !TextUtils.isEmpty(path) && path.contains("edetail")) {
                cv_collect.setVisibility(View.VISIBLE);
            } else {
                cv_collect.setVisibility(View.GONE);
            }
            // A pending popup start is dropped on every finished load, so reloads do not stack
            // loops and only the current page can schedule one.
            handler.removeMessages(10);
            // Detail pages match on an authority containing detail or a path containing
            // detail.htm; on a match the first popup is queued three seconds later if isVirtual.
            if (goodsBean != null && ((!TextUtils.isEmpty(authority) && authority.contains("detail")) || (!TextUtils.isEmpty(path) && path.contains("detail.htm")))) {
                itemId = uri.getQueryParameter("id");
                btn_buy.setVisibility(View.VISIBLE);
                cv_collect.setVisibility(View.VISIBLE);
                if (isVirtual) {
                    handler.sendEmptyMessageDelayed(10, 3000);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            avi.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("=========1================" + url);
            Uri uri = Uri.parse(url);
            String page = uri.getLastPathSegment();
            String auth = uri.getAuthority();
            String path = uri.getPath();
            LogUtil.e("==>uri==" + auth + ", page = " + page);
            // On an order, buy or login link, a coupon event is posted with the last detail page's
            // itemId. If that page is a detail page with goods and the Alibc session is not logged
            // in, returning true cancels the navigation and the goods go to uland.
            if ((!TextUtils.isEmpty(page) && page.contains("order.html")) || (!TextUtils.isEmpty(auth) && auth.contains("buy")) || (!TextUtils.isEmpty(auth) && auth.contains("login"))) {
                EventBus.getDefault()
                        .post(new MessageEvent(itemId, MessageEvent.TYPE_EVENT.TYPE_GOODS_COUPON));
                if (isDetailPage && goodsBean != null && !AlibcLogin.getInstance().isLogin()) {
                    go2Ticket();
                    return true;
                }
            }
            // isDetailPage changes only after the check above, so that check sees the page being
            // left; returning false lets the WebView load the URL.
            if (goodsBean != null && ((!TextUtils.isEmpty(auth) && auth.contains("detail")) || (!TextUtils.isEmpty(path) && path.contains("detail.htm")))) {
                itemId = uri.getQueryParameter("id");
                btn_buy.setVisibility(View.VISIBLE);
                isDetailPage = true;
            } else {
                btn_buy.setVisibility(View.GONE);
                isDetailPage = false;
            }
            return false;
        }
    };
    private boolean isDetailPage = false;
    private GoodsBean goodsBean;
    private List<VirtualBean> beanLists;
    /**
     * Set when the activity closes or is destroyed; the popup loop stops at its next message.
     */
    private boolean isOver = false;
    private Random random = new Random();
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each cycle picks a random VirtualBean and a minute count from 1 to 15 (nextInt(15)
            // gives 0 to 14, plus 1). It shows the popup offset 30 pixels from ll_nav, starts the
            // three-second timer that dismisses it, and queues the next cycle ten seconds later.
            if (msg.what == 10) {
                if (popupWindow != null && !GoodPageActivity.this.isFinishing() && !isOver) {
                    VirtualBean bean = beanLists.get(random.nextInt(beanLists.size()));
                    tv_name.setText(bean.name);
                    Picasso.with(GoodPageActivity.this)
                            .load(bean.avatar)
                            .error(R.drawable.ic_default_female_normal)
                            .placeholder(R.drawable.ic_default_female_normal)
                            .into(riv_img);
                    tv_minitues.setText(String.valueOf(random.nextInt(15) + 1));
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(ll_nav, 30, 30);
                    }
                    timer.start();
                    handler.sendEmptyMessageDelayed(10, 10000);
                }
            }
            return false;
        }
    });
    /**
     * Only onFinish acts, dismissing the popup three seconds after timer.start; the ticks every 10
     * ms do nothing.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (popupWindow != null && !GoodPageActivity.this.isFinishing()) {
                popupWindow.dismiss();
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_goods_detail;
    }

    @Override
    public void initViews() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The intent must carry a bundle named "bundle"; without tag_goods_bean, goodsBean stays
        // null and the clients never show the buy or collect controls.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        murl = bundle.getString("tag_url");
        goodsBean = (GoodsBean) bundle.getSerializable("tag_goods_bean");
        AlibcBasePage page = new AlibcPage(murl);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        // Passing the WebView and both clients loads the page in this activity, where the clients
        // observe each navigation; trade callbacks are ignored.
        AlibcTrade.show(this, webView, webClient, webChromeClient, page, showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

        popupWindow = new PopupWindow(this);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_tip, null);
        popupWindow.setContentView(view);
        // The popup's views are looked up once here and reused by every cycle.
        riv_img = (RoundedImageView) findView(view, R.id.riv_img);
        tv_name = (TextView) findView(view, R.id.tv_name);
        tv_minitues = (TextView) findView(view, R.id.tv_minitues);
        // A null or empty stored list leaves isVirtual false, which keeps the popup loop off.
        beanLists = Preference.getListObject(this, "tag_virtual", VirtualBean.class);
        isVirtual = beanLists != null && beanLists.size() > 0;
    }

    public void onClose(View v) {
        // isOver is set before finish so a message already queued does nothing.
        isOver = true;
        finish();
    }

    @Override
    public void onBack(View v) {
        // Back steps through web history first and closes the screen only when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            isOver = true;
            finish();
        }
    }

    public void onBuy(View v) {
        // The last finished URL opens natively unless a detail page with goods is showing while
        // logged out; in that case the goods go to uland.
        if (!(isDetailPage && goodsBean != null && !AlibcLogin.getInstance().isLogin())) {
            go2Taobao(murl);
        } else {
            uland(goodsBean);
        }
    }

    private void go2Taobao(String url) {
        // The coupon event carries the bean's num_iid when there is a bean; isv_code goes to
        // AlibcTrade as an extra parameter.
        if (goodsBean != null) {
            EventBus.getDefault()
                    .post(new MessageEvent(goodsBean.num_iid, MessageEvent.TYPE_EVENT.TYPE_GOODS_COUPON));
        }
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        AlibcBasePage page = new AlibcPage(url);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(this, page, showParams, null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @OnClick(R.id.cv_collect)
    void onCollect() {
        // Logged-out users go to LoginActivity and nothing is marked. Otherwise the card switches
        // to collected at once and a collect event carries goodsBean, without waiting for a
        // result.
        if (!App.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_origin);
        } else {
            iv_card.setImageResource(R.drawable.ic_collected);
            tv_card.setText("已收藏");
            EventBus.getDefault().post(new MessageEvent(goodsBean, MessageEvent.TYPE_EVENT.TYPE_GOODS_COLLECT));
        }
    }

    private void go2Ticket() {
        uland(goodsBean);
    }

    /**
     * isOver is set, message 10 removed, the timer stopped and the buyer popup closed before the
     * WebView is destroyed, so no later cycle touches released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOver = true;
        if (handler != null) {
            handler.removeMessages(10);
        }
        timer.cancel();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        webView.destroy();
    }
}
