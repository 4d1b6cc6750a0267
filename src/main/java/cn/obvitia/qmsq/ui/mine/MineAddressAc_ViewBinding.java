/*
 * Stores the name, region, address and phone TextViews of a MineAddressAc in its fields and nulls
 * them on unbind. Without a source view, the window's decor view is searched.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

/**
 * Binds the four address texts of MineAddressAc.
 */
public class MineAddressAc_ViewBinding implements Unbinder {
  private MineAddressAc target;

  @UiThread
  public MineAddressAc_ViewBinding(MineAddressAc target) {
    // The content view must be set first, since a missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAddressAc_ViewBinding(MineAddressAc target, View source) {
    this.target = target;

    // Each view must be a TextView, or the lookup throws with the quoted field name.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_pcp = Utils.findRequiredViewAsType(source, R.id.tv_pcp, "field 'tv_pcp'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAddressAc target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_pcp = null;
    target.tv_address = null;
    target.tv_phone = null;
  }
}
