package cn.obvitia.qmsq.ui.mine;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.util.Preference;

/**
 * 领券指南: the coupon guide page whose URL the home reply stored under "tag_coupon_url".
 */
public class MineTicketGuideAc extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.layout_ticket_guide;
    }

    @Override
    public void initViews() {
        viewTitle("领券指南");
        WebView webView = (WebView) findViewById(R.id.webview);
        // JavaScript is switched on for the guide page.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = Preference.get(this, "tag_coupon_url");
        // Nothing is stored until the home reply has carried a guide URL.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
