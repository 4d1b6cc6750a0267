/*
 * Stores the WebView and loading indicator of a MineCollectFragment in its fields and nulls them
 * on unbind. The caller must pass the view tree to search.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the favourites web view and its loading indicator.
 */
public class MineCollectFragment_ViewBinding implements Unbinder {
  private MineCollectFragment target;

  @UiThread
  public MineCollectFragment_ViewBinding(MineCollectFragment target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectFragment target = this.target;
    // A repeated unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.avi = null;
  }
}
