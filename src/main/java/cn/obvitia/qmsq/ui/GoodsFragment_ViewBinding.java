/*
 * Assigns the five @BindView fields of a GoodsFragment from the view tree passed as source and
 * nulls them on unbind. view_nav is a plain View, so it is looked up without a type check; the
 * others are checked against their field types.
 */
package cn.obvitia.qmsq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.widget.RadioLayoutGroup;

import com.syvaren.library.RefreshRelativeLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  /**
   * Only a source-view constructor exists because a fragment has no window of its own; the caller
   * passes the inflated layout.
   */
  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    target.view_nav = Utils.findRequiredView(source, R.id.view_nav, "field 'view_nav'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshRelativeLayout = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'refreshRelativeLayout'", RefreshRelativeLayout.class);
    target.avi_s = Utils.findRequiredViewAsType(source, R.id.avi_s, "field 'avi_s'", AVLoadingIndicatorView.class);
    target.rlg_filter = Utils.findRequiredViewAsType(source, R.id.rlg_filter, "field 'rlg_filter'", RadioLayoutGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_nav = null;
    target.mRecyclerView = null;
    target.refreshRelativeLayout = null;
    target.avi_s = null;
    target.rlg_filter = null;
  }
}
