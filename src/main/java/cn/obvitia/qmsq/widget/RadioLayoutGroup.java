/*
 * LinearLayout that makes its clicked RadioLayout children act as one exclusive choice and reports
 * the checked view id. addView hooks each RadioLayout child to a shared click listener and
 * remembers which one was declared checked. onFinishInflate restores that one after inflation, and
 * check moves the checked state from the old id to the new one through findViewById. mCheckedId is
 * the shared state, with -1 meaning nothing is checked.
 */
package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.obvitia.qmsq.R;

public class RadioLayoutGroup extends LinearLayout {
    private  int mCheckedId = -1;
    public RadioLayoutGroup(Context context) {
        super(context);
        initialize(context, null, 0, 0);
    }

    public RadioLayoutGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0, 0);
    }

    public RadioLayoutGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.RadioLayoutGroup, defStyleAttr, defStyleRes);

        int orientation = styleAttributes.getInt(R.styleable.RadioLayoutGroup_android_orientation, 1);

        this.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        styleAttributes.recycle();
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is called even when check returned early. Clicking the already checked
            // item reports its id again, and clicking a child without an id reports the previous
            // id.
            check(v.getId());
            if (listener!=null)listener.onCheckChange(mCheckedId);
        }
    };

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Inflation and the other addView overloads of ViewGroup reach this method, so children
        // from XML and from code are both handled. Any click listener a child already had is
        // replaced.
        if (child instanceof RadioLayout) {
            final RadioLayout radioLayout = (RadioLayout) child;
            radioLayout.setOnClickListener(onClickListener);
            if (radioLayout.isChecked()) {
                mCheckedId = radioLayout.getId();
            }
            // Every child is cleared here, and only the remembered one is checked again in
            // onFinishInflate. If several are declared checked, the last one added wins.
            radioLayout.setChecked(false);
        }
        super.addView(child, index, params);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 初始化默认选中的
        if (mCheckedId != -1) {
            ((RadioLayout) findViewById(mCheckedId)).setChecked(true);
        }
    }

    public void check(int id) {
        // ignore a missing id or the already checked one
        if (id == -1 || id == mCheckedId) {
            return;
        }

        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }

        if (id != -1) {
            setCheckedStateForView(id, true);
        }

        // Example: with 5 checked, check(7) unchecks 5, checks 7 and stores 7. A later check(7)
        // returns at once.
        mCheckedId = id;
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById also searches nested views, and ids that resolve to anything other than a
        // RadioLayout are ignored.
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof RadioLayout) {
            ((RadioLayout) checkedView).setChecked(checked);
        }
    }

    public interface OnCheckChangeListener{
        void onCheckChange(int id);
    }

    private OnCheckChangeListener listener = null;

    public void setListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }
}
