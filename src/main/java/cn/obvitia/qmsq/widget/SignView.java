/*
 * Sign-in bar of seven days that marks how many have been signed. It inflates a fixed layout and
 * collects six segment views and seven day labels into arrays. updateView then paints them from
 * signDay, and sign is the only way to change that count and redraw.
 */
package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;

public class SignView extends LinearLayout {
    private int signDay = 0;
    private View[] viewbgs;
    private TextView[] tvs;
    private int colorSigned;
    private int colorUnsign;
    private Drawable drawableSigned;
    private Drawable drawableUnsigned;

    public SignView(Context context) {
        super(context);
        init(context);
    }

    public SignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with a null root and added afterwards, so its root gets default
        // layout params from this LinearLayout rather than its own layout_ attributes.
        View view = inflate(context, R.layout.layout_sign_ratbar, null);
        addView(view);
        viewbgs = new View[6];
        tvs = new TextView[7];
        viewbgs[0] = findViewById(R.id.view_1);
        viewbgs[1] = findViewById(R.id.view_2);
        viewbgs[2] = findViewById(R.id.view_3);
        viewbgs[3] = findViewById(R.id.view_4);
        viewbgs[4] = findViewById(R.id.view_5);
        viewbgs[5] = findViewById(R.id.view_6);
        tvs[0] = (TextView) findViewById(R.id.tv_1);
        tvs[1] = (TextView) findViewById(R.id.tv_2);
        tvs[2] = (TextView) findViewById(R.id.tv_3);
        tvs[3] = (TextView) findViewById(R.id.tv_4);
        tvs[4] = (TextView) findViewById(R.id.tv_5);
        tvs[5] = (TextView) findViewById(R.id.tv_6);
        tvs[6] = (TextView) findViewById(R.id.tv_7);
        colorSigned = ContextCompat.getColor(context, R.color.signed);
        colorUnsign = ContextCompat.getColor(context, R.color.dark_main);
        drawableSigned = ContextCompat.getDrawable(context, R.drawable.ic_day_signed);
        drawableUnsigned = ContextCompat.getDrawable(context,R.drawable.ic_unsign);
        updateView();
    }

    private void updateView() {
        for (int i = 0; i < 6; i++) {
            // Segment i is coloured signed only when i < signDay - 1. With signDay 3, segments 0
            // and 1 are signed; with 0 or 1, none are.
            viewbgs[i].setBackgroundColor(i < (signDay - 1) ? colorSigned : colorUnsign);
        }
        for (int i = 0; i < 7; i++) {
            // Concatenation runs left to right, so i + 1 is added before it becomes text. For
            // signDay 3, labels 0 to 2 are blank with the signed background, and labels 3 to 6
            // show 4 to 7. Values above 7 mark every day signed; values below 1 leave all days
            // unsigned.
            tvs[i].setText(i < signDay ? "" : i + 1 + "");
            tvs[i].setBackgroundResource(i < signDay ? R.drawable.ic_day_signed : R.drawable.ic_unsign);
        }
    }

    //签到
    public void sign(int signDay) {
        this.signDay = signDay;
        updateView();
    }

}
