/*
 * Binds MineSameTicketAc's RecyclerView, SwipeToLoadLayout and empty-state LinearLayout by id,
 * ButterKnife style, either from the activity window's decor view or from a given root. Each
 * lookup uses findRequiredViewAsType, which fails immediately on a missing id or a view of the
 * wrong class and names the field in its message. unbind releases the target and sets the three
 * fields to null; calling it twice throws IllegalStateException.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class MineSameTicketAc_ViewBinding implements Unbinder {
    private MineSameTicketAc target;

    @UiThread
    public MineSameTicketAc_ViewBinding(MineSameTicketAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineSameTicketAc_ViewBinding(MineSameTicketAc target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSameTicketAc target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeToLoadLayout = null;
        target.ll_empty = null;
    }
}
