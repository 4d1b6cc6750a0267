/*
 * Connects MineGetTicketAc's two view fields to the views with matching ids under a root view, and
 * clears them again on unbind. Each lookup is required, so a layout without either id fails while
 * binding.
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

public class MineGetTicketAc_ViewBinding implements Unbinder {
  private MineGetTicketAc target;

  @UiThread
  public MineGetTicketAc_ViewBinding(MineGetTicketAc target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineGetTicketAc_ViewBinding(MineGetTicketAc target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", SwipeMenuRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineGetTicketAc target = this.target;
    // unbind works once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.ll_empty = null;
  }
}
