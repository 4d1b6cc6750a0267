/*
 * Fills the activity's sg_group field from a view tree and clears it on unbind. The one-argument
 * constructor reads the window's decor view, so the layout must be set first. unbind nulls the
 * target before the field, so a second call throws.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MineTicketAndCollectAc_ViewBinding implements Unbinder {
    private MineTicketAndCollectAc target;

    @UiThread
    public MineTicketAndCollectAc_ViewBinding(MineTicketAndCollectAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineTicketAndCollectAc_ViewBinding(MineTicketAndCollectAc target, View source) {
        this.target = target;

        // Throws if R.id.sg_group is missing or is not a SegmentedGroup.
        target.sg_group = Utils.findRequiredViewAsType(source, R.id.sg_group, "field 'sg_group'", SegmentedGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineTicketAndCollectAc target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sg_group = null;
    }
}
