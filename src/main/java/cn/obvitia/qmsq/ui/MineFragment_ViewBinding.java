/*
 * Connects MineFragment to its layout: the constructor finds each annotated view in the inflated
 * source and stores it in the fragment's field. It also attaches debounced click listeners to
 * fifteen rows. Six rows call onItem and nine call onMenu, each passing the tapped view so the
 * handler can switch on its id. The row views are kept in fields so that unbind can detach every
 * listener and clear every reference, after which the binding cannot be used again.
 */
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
  /**
   * Null after unbind; that null is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * Each row view is kept only so unbind can remove its listener.
   */
  private View llMineInfoView;

  private View llMineCollectView;

  private View llMineTicketView;

  private View llMineViewdView;

  private View llMineSignView;

  private View llMinePointShopView;

  private View rlMenuCommentView;

  private View rlMenuShareView;

  private View rlMenuPushView;

  private View rlMenuCleanView;

  private View rlMenuFeedbackView;

  private View rlMenuAuthView;

  private View rlMenuExitView;

  private View llMineOrderView;

  private View llMineTicketGuideView;

  /**
   * Must run on the UI thread, with source being the inflated layout that holds every id used
   * below.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each row, because each row only needs its own field and listener.
    View view;
    // A missing view or a wrong type fails here with an exception whose text names the field,
    // instead of failing later when the field is used.
    target.tv_tb_auth = Utils.findRequiredViewAsType(source, R.id.tv_tb_auth, "field 'tv_tb_auth'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_save_money = Utils.findRequiredViewAsType(source, R.id.tv_save_money, "field 'tv_save_money'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_cachesize = Utils.findRequiredViewAsType(source, R.id.tv_cachesize, "field 'tv_cachesize'", TextView.class);
    target.tv_cachetitle = Utils.findRequiredViewAsType(source, R.id.tv_cachetitle, "field 'tv_cachetitle'", TextView.class);
    // The text names the handler method, so a missing row's error says which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "method 'onItem'");
    llMineInfoView = view;
    // The debouncing listener drops a second tap that comes before the main thread has run its
    // next queued task, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_collect, "method 'onItem'");
    llMineCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_ticket, "method 'onItem'");
    llMineTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_viewd, "method 'onItem'");
    llMineViewdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_sign, "method 'onItem'");
    llMineSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_point_shop, "method 'onItem'");
    llMinePointShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    // From here on every row goes to onMenu, which tells the rows apart by the id of the view it
    // is passed.
    view = Utils.findRequiredView(source, R.id.rl_menu_share, "method 'onMenu'");
    rlMenuShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_push, "method 'onMenu'");
    rlMenuPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_clean, "method 'onMenu'");
    rlMenuCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_feedback, "method 'onMenu'");
    rlMenuFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_auth, "method 'onMenu'");
    rlMenuAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_exit, "method 'onMenu'");
    rlMenuExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_order, "method 'onMenu'");
    llMineOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_ticket_guide, "method 'onMenu'");
    llMineTicketGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_comment, "method 'onMenu'");
    rlMenuCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, which shows double unbinding as an error rather than leaving it
    // silent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so an unbind that fails part way through still counts as done.
    this.target = null;

    // After this the fragment's view fields are null, so code that runs later must not read them.
    target.tv_tb_auth = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_save_money = null;
    target.tv_gender = null;
    target.tv_status = null;
    target.tv_cachesize = null;
    target.tv_cachetitle = null;

    // Removing the listeners drops the views' references to the fragment before the stored views
    // are cleared.
    llMineInfoView.setOnClickListener(null);
    llMineInfoView = null;
    llMineCollectView.setOnClickListener(null);
    llMineCollectView = null;
    llMineTicketView.setOnClickListener(null);
    llMineTicketView = null;
    llMineViewdView.setOnClickListener(null);
    llMineViewdView = null;
    llMineSignView.setOnClickListener(null);
    llMineSignView = null;
    llMinePointShopView.setOnClickListener(null);
    llMinePointShopView = null;
    rlMenuShareView.setOnClickListener(null);
    rlMenuShareView = null;
    rlMenuPushView.setOnClickListener(null);
    rlMenuPushView = null;
    rlMenuCleanView.setOnClickListener(null);
    rlMenuCleanView = null;
    rlMenuFeedbackView.setOnClickListener(null);
    rlMenuFeedbackView = null;
    rlMenuAuthView.setOnClickListener(null);
    rlMenuAuthView = null;
    rlMenuExitView.setOnClickListener(null);
    rlMenuExitView = null;
    llMineOrderView.setOnClickListener(null);
    llMineOrderView = null;
    llMineTicketGuideView.setOnClickListener(null);
    llMineTicketGuideView = null;
    rlMenuCommentView.setOnClickListener(null);
    rlMenuCommentView = null;
  }
}
