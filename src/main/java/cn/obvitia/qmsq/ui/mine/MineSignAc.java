/*
 * Shows the user's coin sign-in state and a list of mall goods that can be exchanged for coins.
 * initViews fills the header from the cached App.bean and loads page one of the goods. onResume
 * fetches the profile again, which redraws the header and stores the raw response through
 * App.setBean. A sign-in and a confirmed exchange both end by fetching the profile again, so the
 * coin count and the sign button always follow the server rather than local arithmetic. The goods
 * list is shared by the adapter, item clicks and exchanges, and all of them index it by list
 * position.
 */
package cn.obvitia.qmsq.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.adapter.ShopAdapter;
import cn.obvitia.qmsq.bean.ChannelBean;
import cn.obvitia.qmsq.bean.MallBean;
import cn.obvitia.qmsq.bean.UserBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.util.Preference;
import cn.obvitia.qmsq.widget.ChannelView;
import cn.obvitia.qmsq.widget.CustomListView;
import cn.obvitia.qmsq.widget.SignView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MineSignAc extends BaseActivity implements ShopAdapter.OnItemExchangeListener, AdapterView.OnItemClickListener {

    @BindView(R.id.btn_sign)
    Button btn_sign;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head ;
    @BindView(R.id.tv_coin)
    TextView tv_coin ;
    @BindView(R.id.tv_signday)
    TextView tv_signday ;
    @BindView(R.id.tv_name)
    TextView tv_name ;
    @BindView(R.id.signview)
    SignView signView ;
    @BindView(R.id.cv_channel)
    ChannelView cv_channel ;
    @BindView(R.id.cv_list)
    CustomListView cv_list ;

    private ShopAdapter adapter ;
    /**
     * Created once in initViews and never reassigned after that; it is cleared and filled in
     * place, with notifyDataSetChanged called after each change.
     */
    private List<MallBean> mallGoodBeens;

    @Override
    public int getLayout() { return R.layout.layout_mine_sign;}
    @Override
    public void initViews() {
        // Draws the cached profile at once, before any request returns; updateInfo ignores null,
        // so with no cached profile the header keeps its layout defaults.
        updateInfo(App.bean);
        mallGoodBeens = new ArrayList<>();
        adapter = new ShopAdapter(this, mallGoodBeens);
        cv_list.setFocusable(false);
        adapter.setListener(this);
        cv_list.setAdapter(adapter);
        cv_list.setOnItemClickListener(this);
        httpData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only at creation, so the header is refreshed
        // each time the activity comes back to the front.
        httpProfile();
        List<ChannelBean> beans = Preference.getListObject(this, "tag_channel", ChannelBean.class);
        // With no saved channel list the channel view is left unchanged.
        if (beans != null)
            cv_channel.setChannelBeens(beans);
    }

    private void httpProfile() {
        Http.get("https://api.shop.example/user/profile", null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                // Only a 200 with a parsable body updates both the header and the stored profile,
                // so the view and the cache are changed together; any other code leaves both as
                // they were.
                if (code == 200){
                    UserBean bean = JSON.parseObject(data, UserBean.class);
                    if (bean != null){
                        updateInfo(bean);
                        App.setBean(MineSignAc.this, data);
                    }
                }
            }
        });
    }

    public void onShop(View v){
        changeView(MinePointShopAc.class);
    }

    public void onSign(View v){
        // The progress dialog is hidden for every response code, but only a 200 shows the success
        // toast and triggers the profile reload.
        showProgress("签到中...");
        Http.post("https://api.shop.example/user/coin", null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                hideProgress();
                if (code == 200){
                    showToast("签到成功");
                    // The button is not disabled here; it changes only when the reloaded profile
                    // reaches updateInfo and its is_coin_today is no longer 0.
                    httpProfile();
                }
            }
        });
    }

    public void onAward(View v){
        changeView(LuckPanActivity.class);
    }

    /**
     * Null is ignored, so both callers can pass a possibly missing profile without checking it
     * first.
     */
    private void updateInfo(UserBean bean){
        if (bean != null){
            int gender = Preference.get(this, "tag_gender", 1);
            int defaultHead ;
            // A stored gender of 1, which is also the default, picks the male placeholder; any
            // other value picks the female one.
            if (gender == 1){
                defaultHead = R.drawable.ic_default_male_normal ;
            }else{
                defaultHead = R.drawable.ic_default_female_normal ;
            }
            Picasso.with(this).load(bean.avatar).placeholder(defaultHead).into(iv_head);
            // Falls back to the phone number when the name is null or empty.
            tv_name.setText(TextUtils.isEmpty(bean.name) ? bean.phone : bean.name);
            tv_signday.setText("已签到"+bean.days_of_coin+"天");
            signView.sign(bean.days_of_coin);
            // Only is_coin_today == 0 allows signing; for example days_of_coin 3 with
            // is_coin_today 1 shows a three-day count, marks three days in the sign view and
            // disables the button.
            boolean canSign = bean.is_coin_today == 0 ;
            btn_sign.setEnabled(canSign);
            // The reward shown on the button comes from preferences, not the profile, and reads 0
            // if nothing was ever stored.
            int sign_coin = Preference.get(this, "tag_sign_coin", 0);
            btn_sign.setText(canSign ? "今日签到+" + sign_coin : "已签到");
            tv_coin.setText(String.valueOf(bean.coin));
        }
    }

    private void httpData(){
        // Always loads page 1 into a cleared list, so a refresh after an exchange replaces the
        // items rather than adding to them. The list is told of the clear at once.
        mallGoodBeens.clear();
        adapter.notifyDataSetChanged();
        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(1));
        Http.get("https://api.shop.example/mall", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                hideLoading();
                if (code == 200) {
                    List<MallBean> dataBean = JSON.parseArray(data, MallBean.class);
                    // A null or empty page leaves the list empty and only shows the toast.
                    if (dataBean != null && dataBean.size() > 0) {
                        mallGoodBeens.addAll(dataBean);
                    }else{
                        showToast("已全部加载");
                    }
                }
                // An empty result needs no notice, as the clear was told already.
                if (mallGoodBeens.size() > 0){
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onExchange(int pos) {
        // Without the stored address flag, the dialog only offers to open the address screen, and
        // no coin check or request happens.
        boolean isAddress = Preference.get(this, "tag_has_address", false);
        if (!isAddress){
            showTip("请先确认您的收货地址,确保信息准确无误!", new OnDialogListener() {
                @Override
                public void onConfirm() {
                    changeView(MineAddressAc.class);
                }
            });
        }else{
            int allCoin = App.bean.coin;
            final MallBean bean = mallGoodBeens.get(pos);
            // Checked against the cached profile before asking; for example 120 coins against a
            // 150-coin item shows the shortage toast and sends nothing.
            if (allCoin < bean.coin){
                showToast("金币不足");
            }else{
                showTip("确定使用"+bean.coin+"金币兑换吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        exchange(String.valueOf(bean.id), bean.coin);
                    }
                });
            }
        }
    }

    /**
     * Always asks for one unit of the given good; the list and the coin total are not changed
     * locally but reloaded after success.
     */
    private void exchange(String id, final int co) {
        showProgress("兑换中...");
        Map<String, String> param = new HashMap<>();
        param.put("good_id", id);
        param.put("number", "1");
        Http.post("https://api.shop.example/mall/exchange", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                hideProgress();
                if (code == 200) {
                    showSuccess("兑换成功,请确保收货地址正确,稍后寄出短信通知!", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Posted to the list view so the reload runs on the UI thread after
                            // the dialog callback returns; goods and profile are reloaded together
                            // so stock and coins match the server.
                            cv_list.post(new Runnable() {
                                @Override
                                public void run() {
                                    httpData();
                                    httpProfile();
                                }
                            });
                        }
                    });

                } else if (code == 1002){
                    showToast("积分不足");
                }else if (code == 1003){
                    showToast("商品已经兑换完");
                }else{
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        MallBean bean = mallGoodBeens.get(position);
        // The whole bean goes to the detail screen as a Serializable extra under "good", so the
        // detail screen needs no new request to show it.
        bundle.putSerializable("good", bean);
        changeView(MinePointExchangeAc.class, bundle);
    }
}
