/*
 * Binds and clears the three BindView fields of MinePointShopAc, ButterKnife style. The
 * one-argument constructor looks them up in the activity window's decor view; the two-argument one
 * takes any root view. findRequiredViewAsType fails at once if an id is missing or the view has
 * the wrong type. unbind nulls the fields and the target, so a second call throws.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class MinePointShopAc_ViewBinding implements Unbinder {
    private MinePointShopAc target;

    @UiThread
    public MinePointShopAc_ViewBinding(MinePointShopAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePointShopAc_ViewBinding(MinePointShopAc target, View source) {
        this.target = target;

        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mlist = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mlist'", ListView.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePointShopAc target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToLoadLayout = null;
        target.mlist = null;
        target.tv_point = null;
    }
}
