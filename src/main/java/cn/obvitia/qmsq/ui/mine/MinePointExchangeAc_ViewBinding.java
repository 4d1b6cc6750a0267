/*
 * Stores the title, image, coin price and stock views of a MinePointExchangeAc in its fields and
 * nulls them on unbind. Without a source view, the window's decor view is searched.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

/**
 * Binds the mall item's title, image, coin price and stock views.
 */
public class MinePointExchangeAc_ViewBinding implements Unbinder {
  private MinePointExchangeAc target;

  @UiThread
  public MinePointExchangeAc_ViewBinding(MinePointExchangeAc target) {
    // The content view must be set first, since each of the four lookups is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePointExchangeAc_ViewBinding(MinePointExchangeAc target, View source) {
    this.target = target;

    // The field title is bound from id title, so it holds a TextView in the layout, not a string.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePointExchangeAc target = this.target;
    // Unbind may run once, and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.iv_img = null;
    target.tv_coin = null;
    target.tv_count = null;
  }
}
