/*
 * Binds the single switch_push ImageView of MinePushSetting from the window's decor view or a
 * given root, failing at once if the id is missing or the view is not an ImageView. unbind clears
 * the field and the target, and a second call throws IllegalStateException.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

public class MinePushSetting_ViewBinding implements Unbinder {
    private MinePushSetting target;

    @UiThread
    public MinePushSetting_ViewBinding(MinePushSetting target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePushSetting_ViewBinding(MinePushSetting target, View source) {
        this.target = target;

        target.switch_push = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'switch_push'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePushSetting target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switch_push = null;
    }
}
