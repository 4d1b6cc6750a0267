/*
 * Shows an hour slot as "H:00" with a status label, for use as a MagicIndicator pager title. The
 * constructor inflates the item layout, binds both text views and loads the two colours. setTime
 * then fills the texts, and onSelected and onDeselected switch both texts between the main colour
 * and color170.
 */
package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvitia.qmsq.R;

import java.util.Calendar;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PageTitleView extends LinearLayout implements IPagerTitleView {

    private TextView tv_time;
    private TextView tv_text;
    private String time;
    private Calendar calendar;
    private int colorMain;
    private int color170;
    private Context context;

    public PageTitleView(Context context) {
        super(context);
        // Inflating into this view does not call its own onFinishInflate, so it is called here to
        // find tv_time and tv_text before the constructor returns.
        inflate(context, R.layout.layout_time_go_top_item, this);
        onFinishInflate();
        // The current hour is read from this Calendar. It is created once here and not refreshed,
        // so setTime compares against the hour at construction.
        calendar = Calendar.getInstance();
        colorMain = ContextCompat.getColor(context, R.color.main_color);
        color170 = ContextCompat.getColor(context, R.color.color170);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_text = (TextView) findViewById(R.id.tv_text);
    }

    /**
     * Only selection changes colour. The scroll-progress callbacks here and in onLeave leave the
     * view as it is.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        tv_text.setTextColor(colorMain);
        tv_time.setTextColor(colorMain);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tv_text.setTextColor(color170);
        tv_time.setTextColor(color170);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    public void setTime(String time) {
        this.time = time;
        // This throws NumberFormatException if time is not a plain integer. For time "9" the label
        // reads "9:00", and the first status text is chosen only when the constructor-time hour is
        // also 9.
        int timeInt = Integer.parseInt(time);
        tv_time.setText(timeInt+":00");
        int nowTime = calendar.get(Calendar.HOUR_OF_DAY);
        if (timeInt==nowTime){
            tv_text.setText("正在开抢");
        }else {
            tv_text.setText("即将开抢");
        }
    }
}
