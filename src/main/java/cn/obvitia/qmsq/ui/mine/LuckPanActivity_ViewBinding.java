/*
 * Stores the two coin TextViews, the LuckPanLayout wheel and the start ImageView of a
 * LuckPanActivity in its fields, and nulls all four on unbind. Without a source view, the window's
 * decor view is searched.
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
import cn.obvitia.qmsq.widget.LuckPanLayout;

/**
 * Binds the coin texts, the wheel and its start button of LuckPanActivity.
 */
public class LuckPanActivity_ViewBinding implements Unbinder {
  private LuckPanActivity target;

  @UiThread
  public LuckPanActivity_ViewBinding(LuckPanActivity target) {
    // Runs only after the content view is set, since every lookup is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckPanActivity_ViewBinding(LuckPanActivity target, View source) {
    this.target = target;

    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    // The field luckPanLayout is bound from id luckpan_layout, so the two names differ and must
    // stay paired here.
    target.luckPanLayout = Utils.findRequiredViewAsType(source, R.id.luckpan_layout, "field 'luckPanLayout'", LuckPanLayout.class);
    target.iv_go = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'iv_go'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckPanActivity target = this.target;
    // Unbind may run once, and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coin = null;
    target.tv_cost = null;
    target.luckPanLayout = null;
    target.iv_go = null;
  }
}
