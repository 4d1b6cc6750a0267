/*
 * Finds the two AutoNewLineLayout rows and the search EditText of a SearchActivity, stores them in
 * its fields and nulls them on unbind. Without a source view, the window's decor view is searched.
 */
package cn.obvitia.qmsq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.widget.AutoNewLineLayout;

/**
 * Binds the history and hot keyword rows and the search box of SearchActivity.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The activity's content view must be set before this constructor runs, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.anll_history = Utils.findRequiredViewAsType(source, R.id.anll_history, "field 'anll_history'", AutoNewLineLayout.class);
    // The field autoNewLineLayout is bound from id anll, so a rename on either side must keep the
    // two paired here.
    target.autoNewLineLayout = Utils.findRequiredViewAsType(source, R.id.anll, "field 'autoNewLineLayout'", AutoNewLineLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The guard makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anll_history = null;
    target.autoNewLineLayout = null;
    target.et_content = null;
  }
}
