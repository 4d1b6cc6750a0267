/*
 * Shows a favorites web page inside this fragment's WebView by handing the page, a client and H5
 * show parameters to the Baichuan trade SDK's AlibcTrade.show. The webClient field shows the
 * loading indicator when a page starts and hides it when the page finishes; the trade callbacks do
 * nothing.
 */
package cn.obvitia.qmsq.ui.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.BaseFragment;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.wang.avi.AVLoadingIndicatorView;

public class MineCollectFragment extends BaseFragment {

    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * A new fragment for each call, so a new host never gets one still tied to an old one.
     */
    public static MineCollectFragment newInstance() {
        return new MineCollectFragment();
    }

    /**
     * Created along with the fragment, so it exists before initViews passes it to AlibcTrade.show;
     * it reads avi only when a page event fires, after the views are bound.
     */
    private WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            avi.hide();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            avi.show();
        }
    };


    @Override
    public int getLayout() {
        return R.layout.layout_mine_collect_list;
    }

    @Override
    public void initViews(View parent) {
        AlibcBasePage page = new AlibcPage("https://h5.m.taobao.com/fav/index.htm");
        // Requests H5 mode, so the page loads as a web page in the WebView passed below.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        AlibcTrade.show(mActivity, web, webClient, null, page, showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
