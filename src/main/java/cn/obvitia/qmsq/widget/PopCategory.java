/*
 * Popup that shows a grid of categories at full width and reports which one was tapped. The
 * constructor builds the content view and the adapter from the given list. Tapping the close area
 * dismisses the window; tapping an item also dismisses it and then passes the grid position to the
 * listener set with setOnCategoryClickListener.
 */
package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.CategoryAdapter;
import cn.obvitia.qmsq.bean.CategoryBean;

import java.util.List;

public class PopCategory extends PopupWindow implements AdapterView.OnItemClickListener {
    private OnCategoryClickListener onCategoryClickListener;
    public PopCategory(Context context, List<CategoryBean> categoryBeens) {

        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_category,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with the outside-touchable flag, a touch
        // outside the popup dismisses it on platform versions that need a background for that.
        ColorDrawable drawable = new ColorDrawable();
        setBackgroundDrawable(drawable);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        CustomGridView gridView = (CustomGridView) view.findViewById(R.id.cgv_category);
        CategoryAdapter adapter = new CategoryAdapter(context,categoryBeens);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the callback, so a listener that shows it again is not
        // undone. Nothing is reported if no listener is set.
        dismiss();
        if (onCategoryClickListener!=null)onCategoryClickListener.onCategory(position);
    }

    public interface OnCategoryClickListener{
        void onCategory(int pos);
    }
}
