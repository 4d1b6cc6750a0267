/*
 * Shows one exchangeable item received in the intent and trades coins for it. onExchange checks in
 * order: a stored address flag, then the local coin balance against the price, then a confirmation
 * dialog. Only after all three does exchange post one unit of the item to the exchange endpoint. A
 * 200 reply opens the result screen with the price and closes this screen. Codes 1002 and 1003
 * each show a toast, and other codes show nothing.
 */
package cn.obvitia.qmsq.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.MallBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.util.Preference;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MinePointExchangeAc extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_count)
    TextView tv_count;
    private MallBean bean;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_point_exchange;
    }

    @Override
    public void initViews() {
        viewTitle("兑换详情");
         // The caller must put a Bundle extra named "bundle" that holds a MallBean under "good";
         // every later method reads the item from this field.
         bean = (MallBean) getIntent().getBundleExtra("bundle").getSerializable("good");
        Picasso.with(this).load(bean.img_url).placeholder(R.drawable.picasso_place_bg).into(iv_img);
        title.setText(bean.title);
        // Concatenating with "" passes a String to setText, because setText with a bare int would
        // look it up as a string resource id.
        tv_coin.setText("" + bean.coin);
        tv_count.setText(""+ bean.stock);
    }

    public void onExchange(View v) {
        // Defaults to false when the flag was never stored, so the address prompt shows.
        boolean isAddress = Preference.get(this, "tag_has_address", false);
        if (!isAddress) {
            showTip("请先确认您的收货地址,确保信息准确无误!", new OnDialogListener() {
                @Override
                public void onConfirm() {
                    changeView(MineAddressAc.class);
                }
            });
        } else {
            int coin = App.bean.coin;
            // Compares the cached balance with the price: a balance of 50 against a price of 80
            // shows the toast, while equal values pass. The server can still refuse with code
            // 1002.
            if (coin < bean.coin) {
                showToast("金币不足");
            } else {
                showTip("确定使用"+bean.coin+"金币兑换吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        exchange();
                    }
                });
            }
        }
    }

    private void exchange() {
        showProgress("兑换中...");
        Map<String, String> param = new HashMap<>();
        param.put("good_id", String.valueOf(bean.id));
        // Always asks for exactly one unit.
        param.put("number", "1");
        Http.post("https://api.mall-app.example/mall/exchange", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                hideProgress();
                if (code == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("coin", bean.coin);
                    changeView(MinePointExchangeResultAc.class,bundle);
                    // Closing this screen after opening the result means going back does not
                    // return to an item that was already exchanged.
                    finish();
                } else if (code == 1002) {
                    showToast("积分不足");
                }else if(code==1003){
                    showToast("商品已经兑换完");
                }
            }
        });
    }
}
