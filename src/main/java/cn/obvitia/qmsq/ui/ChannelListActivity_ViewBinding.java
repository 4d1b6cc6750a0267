/*
 * Assigns the six @BindView fields of a ChannelListActivity from its view tree through
 * ButterKnife's Utils lookups and sets them back to null on unbind. The string passed to each
 * lookup names the field in the error raised when a view is missing.
 */
package cn.obvitia.qmsq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.widget.RadioLayoutGroup;

import com.syvaren.library.RefreshRelativeLayout;

public class ChannelListActivity_ViewBinding implements Unbinder {
  private ChannelListActivity target;

  @UiThread
  public ChannelListActivity_ViewBinding(ChannelListActivity target) {
    // Without an explicit source the activity's window decor view is searched, so the content view
    // must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelListActivity_ViewBinding(ChannelListActivity target, View source) {
    this.target = target;

    target.hsv_category = Utils.findRequiredViewAsType(source, R.id.hsv_category, "field 'hsv_category'", HorizontalScrollView.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshRelativeLayout = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'refreshRelativeLayout'", RefreshRelativeLayout.class);
    target.rlg_filter = Utils.findRequiredViewAsType(source, R.id.rlg_filter, "field 'rlg_filter'", RadioLayoutGroup.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again; target is dropped first, so any
    // later call also fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv_category = null;
    target.ll_category = null;
    target.mRecyclerView = null;
    target.refreshRelativeLayout = null;
    target.rlg_filter = null;
    target.ll_empty = null;
  }
}
