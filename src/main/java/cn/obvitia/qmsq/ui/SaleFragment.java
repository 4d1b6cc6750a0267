/*
 * Shows a fixed sale page in a WebView, opened through the Alibaba Baichuan trade SDK with the
 * fragment's own page and chrome clients. The chrome client sets the header title from the page
 * title, or falls back to fixed text when the title looks like an address. The page client shows
 * the loading indicator while a page loads and shows the back control only while the WebView has
 * history. The back tap steps back within that history.
 */
package cn.obvitia.qmsq.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.tools.LogUtil;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class SaleFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    private String url="https://temai.m.taobao.com/new/index.htm?pid=YOUR_PID";

    /**
     * A new fragment for each call, so a new host never gets one still tied to an old one.
     */
    public static SaleFragment newInstance(){
        return new SaleFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_sale;
    }

    @Override
    public void initViews(View parent) {
        // JavaScript is enabled before the SDK loads the page into this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        AlibcBasePage page = new AlibcPage(url);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        // webClient and webChromeClient are set when the fragment is built, so both are ready
        // before initViews passes them here; the trade callback only logs.
        AlibcTrade.show(mActivity, webView, webClient, webChromeClient, page, showParams, null, exParams, new AlibcTradeCallback() {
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

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Example: a title "sale.com/x" contains ".com" and so shows the fallback; null, empty
            // or "http..." titles fall back too.
            if(title!=null&&!title.startsWith("http")&&!title.equals("")&&!title.contains(".com")){
                tv_title.setText(title);
            }else{
                tv_title.setText("特卖");
            }
        }
    };

    private WebViewClient webClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            avi.hide();
            // Checked after each load, so the back control follows the history as pages change.
            if(webView.canGoBack()){
                rl_back.setVisibility(View.VISIBLE);
            }else{
                rl_back.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            avi.show();
        }
    };

    @OnClick(R.id.iv_back)
    void onBack(){
        // With no history the tap does nothing.
        if(webView.canGoBack()){
            webView.goBack();
        }
    }

}
