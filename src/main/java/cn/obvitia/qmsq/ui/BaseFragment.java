/*
 * Provides a base Fragment that inflates and binds a subclass's layout once, plus helpers for
 * starting activities, toasts, snackbars, progress, loading and confirm dialogs. Subclasses supply
 * getLayout and initViews, and onCreateView calls both only on first inflation. mActivity is set
 * in onCreateView, and the toast and dialog helpers read it, so they need the view to have been
 * created first. uland picks a goods link, either directly or through a backend request shown
 * behind the loading dialog, and passes it to go2Taobao, which opens it with the Alibc trade SDK
 * in native mode.
 */
package cn.obvitia.qmsq.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class BaseFragment extends Fragment {

	/**
	 * Created lazily by showProgress and reused on later calls.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Extra key used by the changeView helpers; receivers read the Bundle back with getBundleExtra
	 * under this same key.
	 */
	protected final String BUNDLE = "bundle";

	/**
	 * Assigned in onCreateView; showToast, showProgress, showTip, showLoading and uland all use it
	 * as their context.
	 */
	public Activity mActivity;

	/**
	 * Cached so that a later onCreateView returns the same tree instead of inflating and binding
	 * again.
	 */
	private View rootView = null;
	private boolean hasCreateView = false;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
		// ButterKnife binding and initViews run only on the first pass, so subclass setup is not
		// repeated when the view is recreated.
		if (rootView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			rootView = inflater.inflate(getLayout(), container, false);
			ButterKnife.bind(this, rootView);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public abstract int getLayout();

	public abstract void initViews(View v);

	protected void changeView(Class customClass, Bundle bundle) {
		Intent intent = new Intent(getActivity(), customClass);
		if (bundle != null) {
			intent.putExtra(BUNDLE, bundle);
		}
		startActivity(intent);
	}

	protected void changeView(Class customClass) {
		Intent intent = new Intent(getActivity(), customClass);
		startActivity(intent);
	}

	protected void changeViewForResult(Class customClass, Bundle bundle, int requestCode) {
		Intent intent = new Intent(getActivity(), customClass);
		if (bundle != null) {
			intent.putExtra(BUNDLE, bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * When isFinish is true the host activity finishes right after starting the target, which
	 * removes it from the back stack.
	 */
	protected void changeView(Class customClass, Bundle bundle, boolean isFinish) {
		Intent intent = new Intent(getActivity(), customClass);
		if (bundle != null) {
			intent.putExtra(BUNDLE, bundle);
		}
		startActivity(intent);
		if (isFinish) {
			getActivity().finish();
		}
	}

	public void showToast(String message) {
		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
	}

	public void snack(View view, String text) {
		Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
	}

	/**
	 * The message is applied only when the dialog is first built; later calls re-show it with the
	 * original text.
	 */
	protected void showProgress(String text) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setTitle("温馨提示");
			progressDialog.setMessage(text);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	protected void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The dialog cannot be dismissed by back or outside touch; only the positive button calls
	 * listener, and the negative button just closes it.
	 */
	protected void showTip(String meg, final OnDialogListener listener) {
		new AlertDialog.Builder(mActivity)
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
				}).setNegativeButton("取消", null).create().show();
	}

	public interface OnDialogListener {
		void onConfirm();
	}

	/**
	 * The cast is unchecked, so a T that does not match the real view type fails with
	 * ClassCastException at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

	private Dialog dialog = null;

	/**
	 * Each call builds a new non-cancelable dialog and replaces the dialog field, so hideLoading
	 * can dismiss only the most recent one.
	 */
	protected void showLoading() {
		if (!mActivity.isFinishing()) {
			final View mContentView = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_loading, null);
			dialog = new Dialog(mActivity, R.style.transparentDialog);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(mContentView);

			if (!mActivity.isFinishing()) {
				dialog.show();
			}
		}
	}

	protected void hideLoading() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected void uland(final GoodsBean goodsBean){
		// With a coupon click URL the link opens at once; otherwise the backend is asked for a
		// link.
		if(goodsBean != null && !TextUtils.isEmpty(goodsBean.coupon_click_url)){
			String pid = Preference.get(mActivity, "tag_pid");
			String url = goodsBean.coupon_click_url;
			if(!TextUtils.isEmpty(pid)){
				// The pid is joined with "&", so the stored URL must already carry a query string;
				// for example "...?e=x" with pid "p1" becomes "...?e=x&pid=p1".
				url += ("&pid=" + pid);
			}

            LogUtil.e("=直接点击=url = " + url);
			go2Taobao(url);
		}
		else{
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("item_url", goodsBean.item_url);
				// quan_url is sent as an empty string when the goods has no coupon URL.
				jsonObject.put("quan_url", TextUtils.isEmpty(goodsBean.coupon_url) ? "" : goodsBean.coupon_url);
			}catch (Exception e){}

			showLoading();
			Http.postOrigin(mActivity, "https://www.shop-backend.example/taobaogaoyong/api/get_uland_url", jsonObject, new HttpContentListener() {
				@Override
				public void onReturn(JSONObject data) throws Exception {
					// Loading is hidden before any other step, so it closes whatever the response
					// holds.
					hideLoading();
					String resultUrl;
					// Fallback order is the returned uland_url, then coupon_click_url, then
					// item_url; a null response skips straight to the last two.
					if(data != null ){
						String tempUrl = data.optString("uland_url");
						if(TextUtils.isEmpty(tempUrl)){
							if(!TextUtils.isEmpty(goodsBean.coupon_click_url)){
								resultUrl = goodsBean.coupon_click_url;
							}else{
								resultUrl = goodsBean.item_url;
							}
						}else{
							resultUrl = tempUrl;
						}
					}else{
						if(!TextUtils.isEmpty(goodsBean.coupon_click_url)){
							resultUrl = goodsBean.coupon_click_url;
						}else{
							resultUrl = goodsBean.item_url;
						}
					}

					go2Taobao(resultUrl);
				}
			});
		}
	}

	/**
	 * OpenType.Native asks the SDK to open the page in the native app when it can.
	 */
	private void go2Taobao(String url){
		AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
		AlibcBasePage page = new AlibcPage(url);
		AlibcTrade.show(mActivity, page, showParams, null, null, new AlibcTradeCallback() {
			@Override
			public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog still showing when the fragment goes away, such as when a
		// uland request has not yet returned.
		hideLoading();
	}
}
