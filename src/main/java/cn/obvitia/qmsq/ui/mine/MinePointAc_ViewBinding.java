/*
 * Binds MinePointAc's segmented group field to the view with id sg_group under a root view and
 * clears it on unbind. The one-argument constructor uses the window's decor view, so the content
 * view must be set first. A second unbind throws IllegalStateException.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MinePointAc_ViewBinding implements Unbinder {
  private MinePointAc target;

  @UiThread
  public MinePointAc_ViewBinding(MinePointAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePointAc_ViewBinding(MinePointAc target, View source) {
    this.target = target;

    target.sg_group = Utils.findRequiredViewAsType(source, R.id.sg_group, "field 'sg_group'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePointAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sg_group = null;
  }
}
