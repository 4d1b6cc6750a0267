/*
 * Binds and releases the two views MineViewedAc reads, recycler_view and ll_empty, by looking each
 * up by id in a source view and casting it to the field's type.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MineViewedAc_ViewBinding implements Unbinder {
  private MineViewedAc target;

  @UiThread
  public MineViewedAc_ViewBinding(MineViewedAc target) {
    // Without an explicit source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineViewedAc_ViewBinding(MineViewedAc target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeMenuRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineViewedAc target = this.target;
    // The target is cleared before both fields are nulled, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.ll_empty = null;
  }
}
