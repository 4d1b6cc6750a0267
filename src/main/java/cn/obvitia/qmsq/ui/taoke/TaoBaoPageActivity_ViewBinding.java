/*
 * Stores the WebView, close control and loading indicator of a TaoBaoPageActivity in its fields
 * and nulls them on unbind. Without a source view, the window's decor view is searched.
 */
package cn.obvitia.qmsq.ui.taoke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the web view, close control and loading indicator of TaoBaoPageActivity.
 */
public class TaoBaoPageActivity_ViewBinding implements Unbinder {
  private TaoBaoPageActivity target;

  @UiThread
  public TaoBaoPageActivity_ViewBinding(TaoBaoPageActivity target) {
    // The activity's content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaoBaoPageActivity_ViewBinding(TaoBaoPageActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    // The indicator must be an AVLoadingIndicatorView, or the lookup throws with the quoted field
    // name.
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoBaoPageActivity target = this.target;
    // Unbind may run once, and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rl_close = null;
    target.avi = null;
  }
}
