/*
 * Stores the avatar, nickname and gender views of a MineInfoAc in its fields and nulls them on
 * unbind. Without a source view, the window's decor view is searched.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the avatar, nickname and gender views of MineInfoAc.
 */
public class MineInfoAc_ViewBinding implements Unbinder {
  private MineInfoAc target;

  @UiThread
  public MineInfoAc_ViewBinding(MineInfoAc target) {
    // The content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoAc_ViewBinding(MineInfoAc target, View source) {
    this.target = target;

    // iv_head must be a RoundedImageView, and a plain ImageView under that id makes this lookup
    // throw.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoAc target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_gender = null;
  }
}
