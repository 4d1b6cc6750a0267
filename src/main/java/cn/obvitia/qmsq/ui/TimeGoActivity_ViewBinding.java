/*
 * Binds a TimeGoActivity's ViewPager and MagicIndicator into its fields and nulls them on unbind.
 * When no source view is given, the window's decor view is searched.
 */
package cn.obvitia.qmsq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the time-slot pager and its indicator.
 */
public class TimeGoActivity_ViewBinding implements Unbinder {
  private TimeGoActivity target;

  @UiThread
  public TimeGoActivity_ViewBinding(TimeGoActivity target) {
    // The activity's content view must already be set, or both required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeGoActivity_ViewBinding(TimeGoActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeGoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magic_indicator = null;
  }
}
