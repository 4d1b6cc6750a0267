// Stand-in for Alibaba Baichuan's AlibcTrade (remote trade SDK, not on Maven Central): opens the page's URL, no trading.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

/**
 * Opens a trade page: in the caller's WebView with the caller's clients, or else in whatever
 * app can view its URL. Returns 0 when the page was handed on, -1 when nothing can open it.
 */
public class AlibcTrade {

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                           Map<String, String> exParams, AlibcTradeCallback callback) {
        // Ignores the params and never calls callback, unlike Baichuan, which reports trade
        // results to it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return -1;
        }
        activity.startActivity(intent);
        return 0;
    }

    public static int show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                           AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                           Map<String, String> exParams, AlibcTradeCallback callback) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(page.getUrl());
        return 0;
    }
}
