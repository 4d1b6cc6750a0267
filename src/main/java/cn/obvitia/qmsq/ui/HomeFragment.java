/*
 * Home screen with a category tab strip over a swipeable page per category, a rolling switcher,
 * and a floating ticket icon. On first run, with no stored gender, a sex dialog asks for one;
 * afterwards cached categories are shown at once and then refreshed from the server. httpCategory
 * fetches categories for the stored gender, caches them and calls updateData, which rebuilds the
 * page list so it lines up with the tabs. EventBus events re-fetch categories on a gender change
 * or show and shake the ticket icon. The category popup and tab clicks both move the same
 * ViewPager.
 */
package cn.obvitia.qmsq.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.FragmentMainPagerAdapter;
import cn.obvitia.qmsq.bean.BusEvent;
import cn.obvitia.qmsq.bean.CategoryBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.Util;
import cn.obvitia.qmsq.ui.mine.MineSignAc;
import cn.obvitia.qmsq.ui.taoke.TaoBaoPageActivity;
import cn.obvitia.qmsq.util.Preference;
import cn.obvitia.qmsq.widget.PopCategory;

import com.alibaba.fastjson.JSON;
import com.maning.library.SwitcherView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements PopCategory.OnCategoryClickListener {
    /**
     * A new fragment for each call, so a new host never gets one still tied to an old one.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.switcherView)
    SwitcherView switcherView;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.iv_ticket)
    ImageView iv_ticket;

    /**
     * Shares mFragments with the pager; updateData fills that list in place and then notifies this
     * adapter.
     */
    private FragmentMainPagerAdapter viewPageAdapter;
    /**
     * Reads mCategoryBeens directly, so the tab count always matches the category list after
     * notifyDataSetChanged.
     */
    private CommonNavigatorAdapter titleNaviAdapter;
    /**
     * One entry per tab; index i here is also page i in mFragments.
     */
    private List<CategoryBean> mCategoryBeens;
    private List<Fragment> mFragments;

    @Override
    public int getLayout() {
        return R.layout.layout_home;
    }

    @Override
    public void initViews(View parent) {
        // Registered here and unregistered in onDestroyView, so events arrive only while views
        // exist.
        EventBus.getDefault().register(this);
        mCategoryBeens = new ArrayList<>();
        mFragments = new ArrayList<>();
        viewPageAdapter = new FragmentMainPagerAdapter(getChildFragmentManager(), mFragments);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        titleNaviAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCategoryBeens.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color112));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.main_color));
                CategoryBean bean = mCategoryBeens.get(index);
                colorTransitionPagerTitleView.setText(bean.name);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.main_color));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        };
        commonNavigator.setAdapter(titleNaviAdapter);
        magicIndicator.setNavigator(commonNavigator);

        switcherView.startRolling();
        viewPager.setAdapter(viewPageAdapter);
        // Keeps two pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // 0 means no gender has been chosen yet.
        int tempGender = Preference.get(mActivity, "tag_gender", 0);
        if (tempGender == 0) {
            Util.showSexDialog(mActivity, 1, new Util.OnSexSelectListener() {
                @Override
                public void onSex(int sex) {
                    // The choice is saved before httpCategory, which reads the gender back from
                    // preferences.
                    Preference.save(mActivity, "tag_gender", sex);
                    avi.setVisibility(View.VISIBLE);
                    httpCategory();
                }
            });
        } else {
            // Cached categories from the last successful fetch let tabs appear before the network
            // replies; the fetch below then replaces them.
            List<CategoryBean> beanList = Preference.getListObject(mActivity, "tag_cagegory", CategoryBean.class);
            mCategoryBeens.clear();
            if (beanList != null && beanList.size() > 0) {
                mCategoryBeens.addAll(beanList);
                avi.setVisibility(View.GONE);
                updateData(tempGender);
            } else {
                avi.setVisibility(View.VISIBLE);
            }
            httpCategory();
        }
    }

    /**
     * synchronized only covers building and sending the request, not the later callback. If no
     * gender is stored the request uses 1.
     */
    private synchronized void httpCategory() {
        final int gender = Preference.get(mActivity, "tag_gender", 1);
        Map<String, String> param = new HashMap<>();
        param.put("gender", gender + "");
        Http.get("https://www.shop-host.example/taxonomy", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                // The spinner is hidden on any response code; on a non-200 reply or an empty list
                // the current tabs are left as they are.
                avi.setVisibility(View.GONE);
                if (code == 200) {
                    List<CategoryBean> categoryBeens = JSON.parseArray(data, CategoryBean.class);
                    if (categoryBeens != null && categoryBeens.size() > 0) {
                        // The cache is overwritten only by a non-empty list, so an empty reply
                        // never erases working categories.
                        Preference.saveListObject(mActivity, "tag_cagegory", categoryBeens);
                        EventBus.getDefault().post(BusEvent.EVENT_UPDATE_CATEGORY);
                        mCategoryBeens.clear();
                        mCategoryBeens.addAll(categoryBeens);
                        updateData(gender);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds every page from mCategoryBeens: page 0 is always a recommendation page for the
     * gender, and each later category gets a goods page by its id. With 5 categories there is 1
     * recommendation page plus 4 goods pages, 5 in all, matching the 5 tabs; the first category's
     * id is not used.
     */
    private void updateData(int gender) {
        mFragments.clear();
        RecoFragment recoFragment = new RecoFragment(gender);
        mFragments.add(recoFragment);
        // With no categories the content area is hidden, leaving only the recommendation page in
        // the list.
        if (mCategoryBeens.size() > 0) {
            titleNaviAdapter.notifyDataSetChanged();
            int len = mCategoryBeens.size();
            for (int index = 1; index < len; index ++) {
                GoodsFragment goodsFragment = new GoodsFragment(mCategoryBeens.get(index).id);
                mFragments.add(goodsFragment);
            }
            viewPageAdapter.notifyDataSetChanged();
            // Returns to the first tab, since the old pages have been replaced.
            viewPager.setCurrentItem(0);
            ll_content.setVisibility(View.VISIBLE);
        } else {
            ll_content.setVisibility(View.GONE);
        }
    }

    /**
     * POSTING runs this on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(BusEvent event) {
        // A gender change re-fetches categories for the new gender; the fetch itself rebuilds the
        // pages.
        if (event == BusEvent.EVENT_UPDATE_GENDER) {
            avi.setVisibility(View.VISIBLE);
            httpCategory();
        } else if (event == BusEvent.EVENT_PRIZE_ICON) {
            String prize_icon = Preference.get(mActivity, "tag_prize_icon");
            if (!TextUtils.isEmpty(prize_icon)) {
                iv_ticket.setVisibility(View.VISIBLE);
                Picasso.with(mActivity).load(prize_icon).error(R.drawable.ic_sing_hongbao).into(iv_ticket);
                // Removing first keeps a single 5-second shake chain running, however often this
                // event arrives.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 5000);
            } else {
                iv_ticket.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        switcherView.destroySwitcher();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_cart)
    public void onCart(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", TaoBaoPageActivity.PAGE_CART);
        changeView(TaoBaoPageActivity.class, bundle);
    }

    @OnClick(R.id.iv_search)
    void onSearch() {
        changeView(SearchActivity.class);
    }

    @OnClick(R.id.iv_category)
    void onCategory() {
        // The popup gets the live list, so its positions line up with tab and page positions.
        PopCategory popCategory = new PopCategory(mActivity, mCategoryBeens);
        popCategory.setOnCategoryClickListener(this);
        popCategory.showAsDropDown(rl_top);
    }

    /**
     * index is a position in mCategoryBeens, which is also the page index; the category name is
     * logged as an analytics event before switching pages.
     */
    @Override
    public void onCategory(int index) {
        CategoryBean c = mCategoryBeens.get(index);
        HashMap<String, String> map = new HashMap<>();
        map.put("分类", c.name);
        MobclickAgent.onEvent(mActivity, "id_main_category", map);
        viewPager.setCurrentItem(index);
    }

    @OnClick(R.id.rl_menu)
    void onSign() {
        // Signed-out users are sent to login with a slide-up animation instead of the sign-in
        // screen.
        if (!App.isLogin()) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_origin);
        } else {
            changeView(MineSignAc.class);
        }
    }

    private Handler handler = new Handler();
    /**
     * Shakes the ticket icon and posts itself again, repeating every 5 seconds until
     * removeCallbacks.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.home_item_shake); //加載動畫資源文件
            shake.setFillAfter(false); //動畫終止時不停留在最后一幀，回到執行前的狀態
            iv_ticket.startAnimation(shake);

            handler.postDelayed(runnable, 5000);
        }
    };
}
