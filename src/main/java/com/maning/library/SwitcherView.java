/*
 * A TextSwitcher that sets the same default text again on a timer, so it animates out and back in.
 * The constructor reads color, size, interval and text from XML attributes, falling back to the
 * field defaults. startRolling installs the view factory and animations on its first call, then
 * schedules the rolling Runnable, which re-posts itself each interval until destroySwitcher
 * removes it. makeView builds the switcher's child TextViews from the stored color and size.
 */
package com.maning.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Stands in for the SwitcherView library (com.maning.library), which Maven Central does not serve:
 * a one-line text that rolls up out of sight and back in, every switcherRollingTime ms, showing
 * switcherDefaultText.
 */
public class SwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private int textColor = 0xFF999999;
    private float textSize;
    private int rollingTime = 3000;
    private String defaultText = "";
    private boolean factorySet;

    private final Runnable rolling = new Runnable() {
        @Override
        public void run() {
            // TextSwitcher.setText fills the hidden child and shows it, so an unchanged string
            // still plays the out and in animations.
            setText(defaultText);
            postDelayed(this, rollingTime);
        }
    };

    public SwitcherView(Context context) {
        this(context, null);
    }

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default size in px, e.g. 28 px when the scaled density is 2; makeView applies it as px,
        // matching what getDimension returns.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitcherView);
            textColor = a.getColor(R.styleable.SwitcherView_switcherTextColor, textColor);
            textSize = a.getDimension(R.styleable.SwitcherView_switcherTextSize, textSize);
            rollingTime = a.getInt(R.styleable.SwitcherView_switcherRollingTime, rollingTime);
            String text = a.getString(R.styleable.SwitcherView_switcherDefaultText);
            // A missing or empty attribute keeps the empty default.
            if (!TextUtils.isEmpty(text)) {
                defaultText = text;
            }
            a.recycle();
        }
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return textView;
    }

    /**
     * Shows the default text and starts rolling it; calling it again restarts the timer.
     */
    public void startRolling() {
        // ViewSwitcher refuses a third child, so the factory, which adds two, must be installed
        // only once.
        if (!factorySet) {
            factorySet = true;
            setFactory(this);
            setInAnimation(getContext(), R.anim.m_switcher_vertical_in);
            setOutAnimation(getContext(), R.anim.m_switcher_vertical_out);
            // Sets the first text without animation.
            setCurrentText(defaultText);
        }
        // Removing first keeps a single pending callback, so repeated calls restart the interval
        // rather than doubling the rate.
        removeCallbacks(rolling);
        postDelayed(rolling, rollingTime);
    }

    /**
     * Stops the rolling; safe to call more than once.
     */
    public void destroySwitcher() {
        removeCallbacks(rolling);
    }
}
