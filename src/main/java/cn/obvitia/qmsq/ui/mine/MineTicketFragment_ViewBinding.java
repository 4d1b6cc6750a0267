/*
 * Stores the empty view, RecyclerView and refresh layout of a MineTicketFragment in its fields and
 * nulls them on unbind. The caller passes the view tree to search.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.syvaren.library.RefreshRelativeLayout;

/**
 * Binds the list, its refresh layout and the empty view of MineTicketFragment.
 */
public class MineTicketFragment_ViewBinding implements Unbinder {
  private MineTicketFragment target;

  @UiThread
  public MineTicketFragment_ViewBinding(MineTicketFragment target, View source) {
    this.target = target;

    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The field refreshRelativeLayout is bound from id base_refresh, so the names differ and must
    // stay paired here.
    target.refreshRelativeLayout = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'refreshRelativeLayout'", RefreshRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTicketFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty = null;
    target.mRecyclerView = null;
    target.refreshRelativeLayout = null;
  }
}
