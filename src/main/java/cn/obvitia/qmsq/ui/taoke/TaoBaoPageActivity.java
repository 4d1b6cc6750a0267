/*
 * Shows the user's Taobao cart or order list through the Alibaba Baichuan trade SDK inside an
 * embedded WebView. initViews reads a page selector from the intent and hands the chosen page to
 * AlibcTrade.show, together with this activity's two web clients. The clients then drive the
 * loading spinner, the screen title and the close button as pages load. Back navigation steps
 * through the web history before the activity finishes.
 */
package cn.obvitia.qmsq.ui.taoke;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.ui.BaseActivity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class TaoBaoPageActivity extends BaseActivity {

    /**
     * Key inside the intent's "bundle" extra; its int value is PAGE_ORDER or PAGE_CART.
     */
    public static final String PAGE = "page";
    public static final int PAGE_ORDER = 100;
    public static final int PAGE_CART = 101;

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    @Override
    public int getLayout() {
        return R.layout.layout_taobao_detail;
    }

    @Override
    public void initViews() {
        // Callers must attach a Bundle under "bundle"; if PAGE is missing from it, the cart page
        // is shown.
        int page = getIntent().getBundleExtra("bundle").getInt(PAGE, PAGE_CART);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        // H5 open type renders the trade page as web content in the supplied webView.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        AlibcBasePage myPage = new AlibcMyCartsPage();
        // Only PAGE_ORDER switches to the order list; PAGE_CART and any other value keep the cart
        // page.
        if (page == PAGE_ORDER) {
            myPage = new AlibcMyOrdersPage(0, true);
        }
        // The trade callback only logs the result, so success or failure changes nothing on
        // screen.
        AlibcTrade.show(this, webView, webClient, webChromeClient, myPage, showParams, null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                LogUtil.e("===onTradeSuccess===");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("===onFailure===");
            }
        });
    }

    /**
     * Passes each page title to viewTitle so the screen header follows the current web page.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            viewTitle(title);
        }
    };

    private WebViewClient webClient = new WebViewClient() {

        // Hides the spinner after every load. The close button appears only when there is web
        // history, because back then goes back a page instead of leaving.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            avi.hide();
            if (TaoBaoPageActivity.this.webView.canGoBack()) {
                rl_close.setVisibility(View.VISIBLE);
            } else {
                rl_close.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            avi.show();
        }
    };

    /**
     * Finishes at once, skipping any web history that back navigation would walk through.
     */
    public void onClose(View view) {
        finish();
    }

    @Override
    public void onBack(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
