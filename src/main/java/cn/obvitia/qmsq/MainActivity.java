package cn.obvitia.qmsq;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.obvitia.qmsq.adapter.MainFragmentAdapter;
import cn.obvitia.qmsq.bean.GoodsBean;
import cn.obvitia.qmsq.bean.MessageEvent;
import cn.obvitia.qmsq.bean.VirtualBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.http.Urls;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.util.Preference;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.fragmentnavigator.FragmentNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher: the three bottom tabs of MainFragmentAdapter (home, tickets, mine). It also records the
 * goods events of the whole app on the server for a logged-in user, and loads the virtual buyers
 * that GoodPageActivity shows.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_tab;
    private FragmentNavigator navigator;

    /**
     * The recording requests need no answer.
     */
    private HttpListener ignoreListener = new HttpListener() {
        @Override
        public void onReturn(int code, String message, String data) throws Exception {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_main;
    }

    @Override
    public void initViews() {
        navigator = new FragmentNavigator(getSupportFragmentManager(), new MainFragmentAdapter(), R.id.main_content);
        // Position 0 is the home tab, matching the first radio button.
        navigator.setDefaultPosition(0);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        // Called by hand because the listener only fires on a change; this colours the buttons and
        // shows the home tab on first start.
        onCheckedChanged(rg_tab, R.id.rb_home);
        // Stays registered until onDestroy, so goods events from any screen are recorded while the
        // launcher lives.
        EventBus.getDefault().register(this);
        httpVirtual();
    }

    /**
     * Shows the tab at the checked button's index and colours the buttons by their state.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            boolean checked = button.getId() == checkedId;
            button.setTextColor(ContextCompat.getColor(this, checked ? R.color.main_color : R.color.color112));
            if (checked) {
                navigator.showFragment(i);
            }
        }
    }

    private void httpVirtual() {
        Http.get(Urls.virtual, null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                if (code == 200) {
                    // When parsing yields null, the list stored earlier under tag_virtual is kept
                    // as it was.
                    List<VirtualBean> beans = JSON.parseArray(data, VirtualBean.class);
                    if (beans != null) {
                        Preference.saveListObject(MainActivity.this, "tag_virtual", beans);
                    }
                }
            }
        });
    }

    /**
     * History and collect send the goods' fields, a taken coupon only its num_iid; nothing is
     * recorded when logged out or when the event carries no goods or num_iid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (!App.isLogin()) {
            return;
        }
        // Each event gets a new map, so fields of one event never reach another request.
        Map<String, String> param = new HashMap<>();
        switch (event.getEvent()) {
            case TYPE_GOODS_HISTORY:
                if (putGoods(param, event.getGoodsBean())) {
                    Http.post(Urls.history, param, ignoreListener);
                }
                break;
            case TYPE_GOODS_COUPON:
                if (!TextUtils.isEmpty(event.getNum_iid())) {
                    // The fav endpoint tells the two kinds apart by type: 1 for a taken coupon, 2
                    // for a collect.
                    param.put("type", "1");
                    param.put("num_iid", event.getNum_iid());
                    Http.post(Urls.fav, param, ignoreListener);
                }
                break;
            case TYPE_GOODS_COLLECT:
                if (putGoods(param, event.getGoodsBean())) {
                    // Put after the goods fields, so it overrides any goods field that is also
                    // named "type".
                    param.put("type", "2");
                    Http.post(Urls.fav, param, ignoreListener);
                }
                break;
        }
    }

    /**
     * Puts every non-null field of the goods under its own name; false when there are no goods.
     */
    private boolean putGoods(Map<String, String> param, GoodsBean goods) {
        if (goods == null) {
            return false;
        }
        // Values are sent in their string form: a number 9.9 becomes "9.9", and a nested object
        // becomes its JSON text.
        JSONObject obj = (JSONObject) JSON.toJSON(goods);
        for (String key : obj.keySet()) {
            param.put(key, String.valueOf(obj.get(key)));
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so events no longer reach this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
