/*
 * Binds views from the activity's layout into the fields of GoodPageActivity and routes clicks on
 * the collect card to its onCollect method. Either constructor runs the lookups at once. Each
 * lookup is required, so a missing view fails at bind time. unbind reverses the work: it clears
 * every bound field and detaches the card's listener, and calling it a second time throws.
 */
package cn.obvitia.qmsq.ui.taoke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obvitia.qmsq.R;

import com.wang.avi.AVLoadingIndicatorView;

public class GoodPageActivity_ViewBinding implements Unbinder {
  private GoodPageActivity target;

  /**
   * Holds the same view instance that got the click listener, so unbind can detach it after
   * target.cv_collect has already been nulled.
   */
  private View cvCollectView;

  @UiThread
  public GoodPageActivity_ViewBinding(GoodPageActivity target) {
    // Searches the whole window's decor view, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodPageActivity_ViewBinding(final GoodPageActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    target.btn_buy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", Button.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // Fetched once as a plain View so that one instance is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.cv_collect, "field 'cv_collect' and method 'onCollect'");
    target.cv_collect = Utils.castView(view, R.id.cv_collect, "field 'cv_collect'", CardView.class);
    cvCollectView = view;
    // The library's debouncing listener drops rapid repeat taps, so onCollect is not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPageActivity target = this.target;
    // The first unbind nulls this.target, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rl_close = null;
    target.btn_buy = null;
    target.avi = null;
    target.cv_collect = null;
    target.iv_card = null;
    target.tv_card = null;
    target.ll_nav = null;

    // The anonymous listener captures target, so removing it keeps the view from referencing the
    // activity after unbinding.
    cvCollectView.setOnClickListener(null);
    cvCollectView = null;
  }
}
