/*
 * Gives every screen one start-up order and a set of shared helpers. onCreate sets the layout from
 * getLayout, keeps the title view, binds fields, and then calls initViews. The changeView helpers
 * pass extras to the next screen as a single Bundle under one key. There are two separate
 * overlays: a reused ProgressDialog and a transparent loading Dialog, and each is closed only by
 * its own hide method. uland opens a goods link in the Baichuan trade page, either straight from
 * the coupon click URL or after asking the server for a uland URL.
 */
package cn.obvitia.qmsq.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpContentListener;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.util.Preference;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import org.json.JSONObject;

/**
 * Base for activities that set one layout, bind it with ButterKnife and hand over to initViews.
 * Screen layouts include layout_title_bar, whose back control calls onBack and whose tv_title
 * shows viewTitle.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgress and reused after that. Its message is set only at
     * creation, so a later call with different text still shows the first text.
     */
    private ProgressDialog progressDialog;

    /**
     * Extra key under which the changeView helpers store the caller's Bundle inside the Intent.
     */
    protected final String BUNDLE = "bundle";

    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title lookup and ButterKnife.bind, because both search
        // the content view this call creates.
        setContentView(getLayout());
        // Taken before any list rows exist, since row layouts may carry a tv_title of their own.
        titleView = (TextView) findViewById(R.id.tv_title);
        // Bound fields are filled before initViews runs, so subclasses can use them there.
        ButterKnife.bind(this);
        initViews();
    }

    public abstract int getLayout();

    public abstract void initViews();

    /**
     * Screens without the title bar ignore the title.
     */
    public void viewTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * A null bundle adds no extra, so the started screen finds nothing under BUNDLE.
     */
    protected void changeView(Class customClass, Bundle bundle) {
        Intent intent = new Intent(this, customClass);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        startActivity(intent);
    }

    protected void changeView(Class customClass) {
        Intent intent = new Intent(this, customClass);
        startActivity(intent);
    }

    /**
     * The result comes back through this activity's onActivityResult with the same requestCode.
     */
    protected void changeViewForResult(Class customClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, customClass);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * When isFinish is true this activity is finished right after the new one is started.
     */
    protected void changeView(Class customClass, Bundle bundle, boolean isFinish) {
        changeView(customClass, bundle);
        if (isFinish) {
            finish();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("温馨提示");
            progressDialog.setMessage(text);
        }
        // Shows the dialog only when it is not already showing, so repeated calls during one
        // request keep a single dialog on screen.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showTip(String meg, OnDialogListener listener) {
        // The 取消 button has no listener, so it only closes the dialog and onConfirm does not run.
        notice(meg, listener).setNegativeButton("取消", null).create().show();
    }

    /**
     * A notice with one button. It closes any progress dialog first and cannot be cancelled, so
     * onConfirm always runs.
     */
    protected void showSuccess(String meg, OnDialogListener listener) {
        hideProgress();
        notice(meg, listener).create().show();
    }

    /**
     * A "温馨提示" dialog that cannot be cancelled, whose "确定" calls the listener if there is one.
     */
    private AlertDialog.Builder notice(String meg, final OnDialogListener listener) {
        return new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(meg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
    }

    public interface OnDialogListener {
        void onConfirm();
    }

    public interface OnHttpComplete {
        void onHttpComplete();
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with a ClassCastException where
     * the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Loading overlay of showLoading, kept apart from progressDialog. Each showLoading builds a
     * new one and keeps only the latest, which is the one hideLoading closes.
     */
    private Dialog dialog = null;

    protected void showLoading() {
        // No overlay is created while the activity is finishing.
        if (!isFinishing()) {
            final View mContentView = LayoutInflater.from(this).inflate(
                    R.layout.layout_loading, null);
            dialog = new Dialog(this, R.style.transparentDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(mContentView);
            dialog.show();
        }
    }

    protected void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A non-null text shows the layout's ll_empty with that text in tv_empty; null hides it.
     * Layouts without an empty view are left alone.
     */
    protected void setEmptyVisible(String text) {
        // The lookup runs on each call, so layouts may add or leave out ll_empty freely.
        View emptyView = findViewById(R.id.ll_empty);
        if (emptyView == null) {
            return;
        }
        if (text == null) {
            emptyView.setVisibility(View.GONE);
        } else {
            TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
            if (tv_empty != null) {
                tv_empty.setText(text);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void uland(final GoodsBean goodsBean) {
        // With a coupon_click_url the link is opened directly, with the stored "tag_pid" appended
        // as one more query parameter. For example, pid p1 turns …?id=5 into …?id=5&pid=p1, and an
        // empty pid leaves the URL unchanged.
        if (goodsBean != null && !TextUtils.isEmpty(goodsBean.coupon_click_url)) {
            String pid = Preference.get(this, "tag_pid");
            String url = goodsBean.coupon_click_url;
            if (!TextUtils.isEmpty(pid)) {
                url += ("&pid=" + pid);
            }

            LogUtil.e("=直接点击=url = " + url);
            openTrade(url);
        } else {
            // Without a click URL, the server builds a uland link from item_url and coupon_url,
            // sending an empty string when there is no coupon_url.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("item_url", goodsBean.item_url);
                jsonObject.put("quan_url", TextUtils.isEmpty(goodsBean.coupon_url) ? "" : goodsBean.coupon_url);
            } catch (Exception e) {
            }

            // The overlay stays up until the reply arrives. It cannot be cancelled, so the user
            // waits for the callback.
            showLoading();
            Http.postOrigin(this, "https://www.shop-backend.example/taobaogaoyong/api/get_uland_url", jsonObject, new HttpContentListener() {
                @Override
                public void onReturn(JSONObject data) throws Exception {
                    hideLoading();
                    String resultUrl;
                    // data is null when the request failed. The link then falls back in order:
                    // uland_url, then coupon_click_url, then item_url.
                    String tempUrl = data != null ? data.optString("uland_url") : null;
                    if (!TextUtils.isEmpty(tempUrl)) {
                        resultUrl = tempUrl;
                    } else if (!TextUtils.isEmpty(goodsBean.coupon_click_url)) {
                        resultUrl = goodsBean.coupon_click_url;
                    } else {
                        resultUrl = goodsBean.item_url;
                    }
                    openTrade(resultUrl);
                }
            });
        }
    }

    private void openTrade(String url) {
        // Opens the page in native mode. Both outcomes of the trade callback are ignored, so
        // nothing returns to this screen.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        AlibcBasePage page = new AlibcPage(url);
        AlibcTrade.show(this, page, showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes a loading dialog still open when the activity is destroyed.
        super.onDestroy();
        hideLoading();
    }
}
