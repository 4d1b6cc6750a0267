/*
 * Checkable item made of an icon followed by a title, whose drawable and text colour follow a
 * checked flag. The constructors read the custom attributes into fields in initialize, which then
 * calls init to create the two child views and apply the initial state. After that, setChecked
 * only changes the flag and reapplies the drawable and colour through update. Exclusivity among
 * items is left to RadioLayoutGroup.
 */
package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;

public class RadioLayout extends LinearLayout {

    private ImageView icon;
    private TextView title;

    private Drawable drawableOn;
    private Drawable drawableOff;
    /**
     * A value of -1 means no size was given, and the icon keeps wrap_content. match_parent also
     * has the value -1, so it has the same effect.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;
    private String titleText = "";
    private float textSize=15;
    private int textColorOn;
    private int textColorOff;
    private boolean textBold=false;
    private float itemMargin = 0;
    private boolean isChecked = false;

    public RadioLayout(Context context) {
        super(context);
        initialize(context, null, 0, 0);
    }

    public RadioLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0, 0);
    }

    public RadioLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.RadioLayout, defStyleAttr, defStyleRes);

        // Orientation defaults to vertical.
        int orientation = styleAttributes.getInt(R.styleable.RadioLayout_android_orientation, 1);
        drawableOn = styleAttributes.getDrawable(R.styleable.RadioLayout_drawableOn);
        drawableOff = styleAttributes.getDrawable(R.styleable.RadioLayout_drawableOff);
        drawableWidth = styleAttributes.getLayoutDimension(R.styleable.RadioLayout_drawableWidth, drawableWidth);
        drawableHeight = styleAttributes.getLayoutDimension(R.styleable.RadioLayout_drawableHeight, drawableHeight);
        // getString returns null when the attribute is absent, which replaces the empty default.
        titleText = styleAttributes.getString(R.styleable.RadioLayout_titleText);
        isChecked = styleAttributes.getBoolean(R.styleable.RadioLayout_checked,false);
        // The default of 18 is in raw pixels, matching the pixel unit init uses when applying it.
        // The field's initial 15 is always overwritten here.
        textSize = styleAttributes.getDimension(R.styleable.RadioLayout_textSize,18);
        itemMargin = styleAttributes.getDimension(R.styleable.RadioLayout_itemMargin,0);
        textColorOn = styleAttributes.getColor(R.styleable.RadioLayout_textColorOn, ContextCompat.getColor(context, R.color.main_color));
        textColorOff = styleAttributes.getColor(R.styleable.RadioLayout_textColorOff, ContextCompat.getColor(context, R.color.color112));
        textBold = styleAttributes.getBoolean(R.styleable.RadioLayout_textBold,false);

        this.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        // All values have already been copied into fields, so the TypedArray can be recycled
        // before init uses them.
        styleAttributes.recycle();

        init(context);
    }

    private void init(Context context) {
        icon = new ImageView(context);
        this.setGravity(Gravity.CENTER);
        // The icon is added first so it comes before the title in either orientation.
        addView(icon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title = new TextView(context);

        LayoutParams titleParam=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (this.getOrientation() == LinearLayout.HORIZONTAL){
            // itemMargin is already a pixel dimension, so it is used as the margin as it is.
            titleParam.leftMargin = (int) itemMargin;
        }else {
            titleParam.topMargin = (int) itemMargin;
        }
        addView(title,titleParam);
        title.setText(titleText);
        TextPaint paint = title.getPaint();
        // Fake bold thickens the stroke in the paint instead of switching to a bold typeface.
        paint.setFakeBoldText(textBold);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        // addView with a width and height gives the icon LinearLayout.LayoutParams, so this cast
        // holds.
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        if (drawableWidth != -1)
            params.width = drawableWidth;
        if (drawableHeight != -1)
            params.height = drawableHeight;
        icon.setLayoutParams(params);

        // This applies the checked state read from the attributes, so an item declared checked
        // shows its on drawable and colour before any click.
        update();
    }

    public void setChecked(boolean isChecked){
        this.isChecked = isChecked;
        update();
    }

    public boolean isChecked(){
        return isChecked;
    }

    private void update() {
        title.setTextColor(isChecked?textColorOn:textColorOff);
        // If the matching drawable attribute was not set, the drawable is null and the icon shows
        // nothing.
        icon.setImageDrawable(isChecked?drawableOn:drawableOff);
    }
}
