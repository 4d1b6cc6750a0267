/*
 * Binds the five views that RecoFragment uses from its inflated layout and clears them again. Each
 * lookup fails at once when its id is absent or of another type, naming the field in the error.
 * unbind drops both the target and its view fields, and works only once.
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

public class RecoFragment_ViewBinding implements Unbinder {
  private RecoFragment target;

  @UiThread
  public RecoFragment_ViewBinding(RecoFragment target, View source) {
    this.target = target;

    target.view_nav = Utils.findRequiredView(source, R.id.view_nav, "field 'view_nav'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshRelativeLayout = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'refreshRelativeLayout'", RefreshRelativeLayout.class);
    target.rlg_filter = Utils.findRequiredViewAsType(source, R.id.rlg_filter, "field 'rlg_filter'", RadioLayoutGroup.class);
    target.avi_start = Utils.findRequiredViewAsType(source, R.id.avi_start, "field 'avi_start'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_nav = null;
    target.mRecyclerView = null;
    target.refreshRelativeLayout = null;
    target.rlg_filter = null;
    target.avi_start = null;
  }
}
