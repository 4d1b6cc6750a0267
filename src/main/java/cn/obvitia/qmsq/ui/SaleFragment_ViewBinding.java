/*
 * Binds four views of a SaleFragment into its fields and connects the back image to the fragment's
 * onBack. Unbind nulls those fields and detaches that listener. There is only a constructor that
 * takes the source view explicitly, with no decor-view fallback.
 */
package cn.obvitia.qmsq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the sale page's title, web view and loading indicator, and its back control.
 */
public class SaleFragment_ViewBinding implements Unbinder {
  private SaleFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View ivBackView;

  @UiThread
  public SaleFragment_ViewBinding(final SaleFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // iv_back has no field of its own, and the quoted text names the method for the error thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_back = null;
    target.webView = null;
    target.avi = null;

    // Clearing the listener drops the view's hold on the anonymous class, which refers to the
    // fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
