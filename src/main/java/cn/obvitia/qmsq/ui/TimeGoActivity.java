/*
 * Shows a limited-time sale screen with one tab and one page for each hourly slot the server
 * returns. initViews sets up empty lists, the pager adapter and a title navigator whose count
 * reads times, then starts the request. The response fills times and allDatas, and updateData
 * picks the slot matching the current hour, refreshes the titles and adds one TimeFragment per
 * slot. times, allDatas and mFragments share one index order, so tab i, page i and the goods for
 * times.get(i) stay aligned. selectIndex decides both which page opens first and how each tab's
 * status line reads.
 */
package cn.obvitia.qmsq.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.FragmentMainPagerAdapter;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.ui.mine.TimeFragment;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONObject;

public class TimeGoActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    private CommonNavigatorAdapter navAdapter;
    /**
     * Pages shown by adapter; filled only in updateData, one for each entry of times.
     */
    private List<Fragment> mFragments;
    /**
     * Taken once in initViews, so the hour updateData uses is the time the screen was set up, not
     * the time the data arrives.
     */
    private Calendar calendar;
    private FragmentMainPagerAdapter adapter;
    /**
     * Maps each slot key to its List<GoodsBean>; only keys with at least one item are stored.
     */
    private Map<String, Object> allDatas;
    /**
     * Slot keys as integer hour strings, in the order the response's keys were iterated; this
     * order gives the tab and page positions.
     */
    private List<String> times;
    private int colorMain;
    private int color170;
    /**
     * Index into times of the slot now running; stays 0 until updateData computes it.
     */
    private int selectIndex = 0;

    @Override
    public int getLayout() {
        return R.layout.layout_time_go;
    }

    @Override
    public void initViews() {
        viewTitle("限时购");
        calendar = Calendar.getInstance();
        colorMain = ContextCompat.getColor(this, R.color.main_color);
        color170 = ContextCompat.getColor(this, R.color.color170);
        allDatas = new HashMap<>();
        times = new ArrayList<>();
        mFragments = new ArrayList<>();
        // The adapter holds this same mFragments list, so pages appear by adding to the list and
        // then calling notifyDataSetChanged.
        adapter = new FragmentMainPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        navAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return times.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(TimeGoActivity.this);
                commonPagerTitleView.setContentView(R.layout.layout_time_go_top_item);
                // Keys must be integer strings; any other key makes parseInt throw here.
                int time = Integer.parseInt(times.get(position));
                final TextView tv_time = (TextView) commonPagerTitleView.findViewById(R.id.tv_time);
                final TextView tv_text = (TextView) commonPagerTitleView.findViewById(R.id.tv_text);

                // The status label compares this tab with selectIndex as it is when the view is
                // built; updateData calls notifyDataSetChanged after setting selectIndex, so the
                // titles are rebuilt with the right labels.
                if (position == selectIndex){
                    tv_text.setText("正在开抢");
                } else if (position > selectIndex){
                    tv_text.setText("即将开抢");
                } else {
                    tv_text.setText("已开抢");
                }
                tv_time.setText(time + ":00");
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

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

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Clicking a title moves the pager, and ViewPagerHelper then keeps the navigator
                // in step.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Supplies no indicator view, so the selection shows only through the title colors
                // set in the listener above.
                return null;
            }
        };
        commonNavigator.setAdapter(navAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // Links scrolling both ways between the indicator and the pager.
        ViewPagerHelper.bind(magic_indicator, viewPager);

        httpData();
    }

    /**
     * 获取后台限时购所有时间段内的数据
     */
    private void httpData() {
        String url = "https://www.shop.example/goods/channel?channel=time";
        showLoading();
        Http.get(url, null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                // The response code isn't checked; data is parsed as an object whose keys are slot
                // hours and whose values are goods arrays.
                hideLoading();
                JSONObject jsonObject = new JSONObject(data);
                Iterator it = jsonObject.keys();//获取jsonobject中的key
                while (it.hasNext()) {
                    String key = it.next().toString();
                    List<GoodsBean> goods = JSON.parseArray(jsonObject.getString(key), GoodsBean.class);
                    // Slots with a null or empty goods list get no tab.
                    if (goods != null && goods.size() > 0) {
                        times.add(key);
                        allDatas.put(key, goods);
                    }
                }
                updateData();
            }
        });
    }

    /**
     * 获取完所有时间段的数据之后更新 viewPager 和 indicator
     */
    private void updateData() {
        int len = times.size();
        // With no slots, the pager and the navigator stay empty.
        if (len == 0) {
            return;
        }

        /**
         * 计算出当前时间所在时间段的 index
         */
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 所有时间段都已开始时，当前时间段是最后一个
        selectIndex = len - 1;
        // Finds the first slot that starts after the current hour and takes the one before it,
        // treating times as ascending. With times 10, 14 and 20, hour 15 stops at 20 and picks
        // index 1; hour 8 stops at 10 with i equal to 0 and picks 0, the first upcoming slot.
        for (int i=0; i<len; i++){
            int time = Integer.parseInt(times.get(i));
            if (time > hour){
                if (i == 0){
                    selectIndex = 0;
                } else {
                    selectIndex = i-1;
                }
                break;
            }
        }

        LogUtil.e("===>正在开抢的index="+selectIndex + ", 时间：" + times.get(selectIndex));
        navAdapter.notifyDataSetChanged();

        //给viewPager添加每个时间段的fragment
        for (int index=0; index<len; index++){
            String key = times.get(index);
            List<GoodsBean> bean = (List<GoodsBean>) allDatas.get(key);
            // Each page gets that slot's goods list.
            TimeFragment timeFragment = new TimeFragment(bean);
            mFragments.add(timeFragment);
        }
        adapter.notifyDataSetChanged();
        // Runs after the adapter knows its pages; before that there is no item at selectIndex to
        // move to.
        viewPager.setCurrentItem(selectIndex); // 滚动到当前时间段的数据区域
    }

}
