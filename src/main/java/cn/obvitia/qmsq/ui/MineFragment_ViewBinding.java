package cn.obvitia.qmsq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view2131624244;

  private View view2131624250;

  private View view2131624249;

  private View view2131624251;

  private View view2131624252;

  private View view2131624254;

  private View view2131624260;

  private View view2131624255;

  private View view2131624256;

  private View view2131624257;

  private View view2131624261;

  private View view2131624262;

  private View view2131624264;

  private View view2131624248;

  private View view2131624253;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type; the quoted text names
    // the field in that error.
    target.tv_tb_auth = Utils.findRequiredViewAsType(source, R.id.tv_tb_auth, "field 'tv_tb_auth'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_save_money = Utils.findRequiredViewAsType(source, R.id.tv_save_money, "field 'tv_save_money'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_cachesize = Utils.findRequiredViewAsType(source, R.id.tv_cachesize, "field 'tv_cachesize'", TextView.class);
    target.tv_cachetitle = Utils.findRequiredViewAsType(source, R.id.tv_cachetitle, "field 'tv_cachetitle'", TextView.class);
    // A layout lacking any of these ids fails here at bind time, not on the first click.
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "method 'onItem'");
    view2131624244 = view;
    // The debouncing listener drops repeat taps that come too close together, so a double tap does
    // not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_collect, "method 'onItem'");
    view2131624250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_ticket, "method 'onItem'");
    view2131624249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_viewd, "method 'onItem'");
    view2131624251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_sign, "method 'onItem'");
    view2131624252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_point_shop, "method 'onItem'");
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_share, "method 'onMenu'");
    view2131624255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_push, "method 'onMenu'");
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_clean, "method 'onMenu'");
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_feedback, "method 'onMenu'");
    view2131624261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_auth, "method 'onMenu'");
    view2131624262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_exit, "method 'onMenu'");
    view2131624264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_order, "method 'onMenu'");
    view2131624248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_ticket_guide, "method 'onMenu'");
    view2131624253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_comment, "method 'onMenu'");
    view2131624260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of nulling twice; target is cleared first so that check
    // works.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs later, such as handler
    // posts or login callbacks, would hit null views.
    target.tv_tb_auth = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_save_money = null;
    target.tv_gender = null;
    target.tv_status = null;
    target.tv_cachesize = null;
    target.tv_cachetitle = null;

    // Removing listeners stops the views holding the fragment through the anonymous classes.
    view2131624244.setOnClickListener(null);
    view2131624244 = null;
    view2131624250.setOnClickListener(null);
    view2131624250 = null;
    view2131624249.setOnClickListener(null);
    view2131624249 = null;
    view2131624251.setOnClickListener(null);
    view2131624251 = null;
    view2131624252.setOnClickListener(null);
    view2131624252 = null;
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624255.setOnClickListener(null);
    view2131624255 = null;
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624261.setOnClickListener(null);
    view2131624261 = null;
    view2131624262.setOnClickListener(null);
    view2131624262 = null;
    view2131624264.setOnClickListener(null);
    view2131624264 = null;
    view2131624248.setOnClickListener(null);
    view2131624248 = null;
    view2131624253.setOnClickListener(null);
    view2131624253 = null;
    view2131624260.setOnClickListener(null);
    view2131624260 = null;
  }
}
