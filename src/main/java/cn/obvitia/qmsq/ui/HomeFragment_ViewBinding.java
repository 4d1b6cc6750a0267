/*
 * Connects HomeFragment's fields and click handlers to views in the inflated source layout, and
 * reverses this in unbind. The constructor looks up each required id and fails straight away when
 * one is missing or has another type. It keeps the four clickable views in its own fields so
 * unbind can remove their listeners later. unbind clears the fragment reference first, so a second
 * call throws instead of clearing twice.
 */
package cn.obvitia.qmsq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.maning.library.SwitcherView;
import com.wang.avi.AVLoadingIndicatorView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the home tab's views and its four click targets (cart, search, category pop-up, sign-in menu).
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard at the start of unbind depends on this.
   */
  private HomeFragment target;

  /**
   * The clickable views are stored here because the fragment has no fields of its own for them,
   * and unbind needs them to detach listeners.
   */
  private View btnCartView;

  private View ivSearchView;

  private View ivCategoryView;

  private View rlMenuView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name when the id is absent from the layout or the
    // view is not of the given class.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.switcherView = Utils.findRequiredViewAsType(source, R.id.switcherView, "field 'switcherView'", SwitcherView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.iv_ticket = Utils.findRequiredViewAsType(source, R.id.iv_ticket, "field 'iv_ticket'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cart, "method 'onCart'");
    btnCartView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next message, so a
    // quick double tap calls onCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only onCart receives the clicked view; the other three handlers take no argument.
        target.onCart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearch'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "method 'onCategory'");
    ivCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu, "method 'onSign'");
    rlMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind reaches the exception above rather than
    // touching null fields.
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.switcherView = null;
    target.avi = null;
    target.ll_content = null;
    target.rl_top = null;
    target.iv_ticket = null;

    // Removing the listeners stops these views from keeping the released fragment reachable
    // through their click handlers.
    btnCartView.setOnClickListener(null);
    btnCartView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivCategoryView.setOnClickListener(null);
    ivCategoryView = null;
    rlMenuView.setOnClickListener(null);
    rlMenuView = null;
  }
}
