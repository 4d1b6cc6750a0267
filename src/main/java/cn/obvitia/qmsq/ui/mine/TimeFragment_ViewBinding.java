/*
 * Sets TimeFragment's mlist from the ListView with id mlist in the given source view, and unbind
 * nulls it again.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

public class TimeFragment_ViewBinding implements Unbinder {
  private TimeFragment target;

  @UiThread
  public TimeFragment_ViewBinding(TimeFragment target, View source) {
    this.target = target;

    target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlist = null;
  }
}
