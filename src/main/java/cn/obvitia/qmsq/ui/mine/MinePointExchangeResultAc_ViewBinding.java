/*
 * Binds MinePointExchangeResultAc's tv_point field to the view with id tv_point under a root view
 * and clears it on unbind. The one-argument constructor uses the window's decor view, so it needs
 * the content view already set. A second unbind throws IllegalStateException instead of clearing
 * again.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

public class MinePointExchangeResultAc_ViewBinding implements Unbinder {
  private MinePointExchangeResultAc target;

  @UiThread
  public MinePointExchangeResultAc_ViewBinding(MinePointExchangeResultAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePointExchangeResultAc_ViewBinding(MinePointExchangeResultAc target, View source) {
    this.target = target;

    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePointExchangeResultAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_point = null;
  }
}
