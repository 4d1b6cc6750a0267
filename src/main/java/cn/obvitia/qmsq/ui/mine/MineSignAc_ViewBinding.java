/*
 * Fills MineSignAc's eight view fields from a view tree and clears them again on unbind. Each
 * field is found by id with findRequiredViewAsType, which throws when the view is missing or of
 * the wrong type, so the layout must contain all eight ids. unbind nulls the target before the
 * fields, so calling it a second time throws.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.widget.ChannelView;
import cn.obvitia.qmsq.widget.CustomListView;
import cn.obvitia.qmsq.widget.SignView;

import com.makeramen.roundedimageview.RoundedImageView;

public class MineSignAc_ViewBinding implements Unbinder {
    private MineSignAc target;

    @UiThread
    public MineSignAc_ViewBinding(MineSignAc target) {
        // Uses the window's decor view, so the activity's layout must already be set when this is
        // called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineSignAc_ViewBinding(MineSignAc target, View source) {
        this.target = target;

        target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", Button.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
        target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
        target.tv_signday = Utils.findRequiredViewAsType(source, R.id.tv_signday, "field 'tv_signday'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.signView = Utils.findRequiredViewAsType(source, R.id.signview, "field 'signView'", SignView.class);
        target.cv_channel = Utils.findRequiredViewAsType(source, R.id.cv_channel, "field 'cv_channel'", ChannelView.class);
        target.cv_list = Utils.findRequiredViewAsType(source, R.id.cv_list, "field 'cv_list'", CustomListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSignAc target = this.target;
        // The target is cleared first, so a second unbind fails at once instead of nulling fields
        // on an activity that is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_sign = null;
        target.iv_head = null;
        target.tv_coin = null;
        target.tv_signday = null;
        target.tv_name = null;
        target.signView = null;
        target.cv_channel = null;
        target.cv_list = null;
    }
}
