/*
 * Runs a points lottery wheel. httpData loads the draw cost and the prize list, shows whether the
 * balance is enough and hands prize labels to LuckPanLayout. onGo checks that the data loaded and
 * that the balance covers the cost, then posts a draw and spins the wheel to the returned prize's
 * index. When the spin ends, LuckPanLayout calls endAnimation, whose confirm dialog updates the
 * cached balance in App.bean and reloads the data, so each draw is followed by a fresh request.
 */
package cn.obvitia.qmsq.ui.mine;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.PrizeBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.widget.LuckPanLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 幸运转盘页面
 */

public class LuckPanActivity extends BaseActivity implements LuckPanLayout.AnimationEndListener {

    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.luckpan_layout)
    LuckPanLayout luckPanLayout;
    @BindView(R.id.iv_go)
    ImageView iv_go;

    /**
     * Prize order matches the wheel sectors built in setValue, so an index here is also a sector
     * index.
     */
    private List<PrizeBean> prizes;
    /**
     * -1 means no cost is loaded; onGo refuses to draw until httpData sets it.
     */
    private int costCoin = -1;
    /**
     * True from a draw's request until its prize is confirmed; onGo starts no other draw meanwhile.
     */
    private boolean drawing = false;

    @Override
    public int getLayout() {
        return R.layout.layout_luck_pan;
    }

    @Override
    public void initViews() {
        viewTitle("积分抽奖");
        prizes = new ArrayList<>();
        luckPanLayout.setAnimationEndListener(this);
        // Shows the balance cached in App.bean; httpData may replace this text with a warning.
        tv_coin.setText("我的淘币:" + String.valueOf(App.bean.coin));
        httpData();
    }

    /**
     * 获取抽奖数据
     */
    private void httpData() {
        showProgress("加载中...");
        Http.get("https://www.shop.example/user/prize", null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                hideProgress();
                // Any code other than 200 shows the message and closes the screen once it is
                // confirmed.
                if (code == 200) {
                    JSONObject dataObj = new JSONObject(data);
                    costCoin = dataObj.getInt("cost");
                    // Only the visuals change here; onGo repeats the balance check before drawing.
                    if (costCoin > App.bean.coin){
                        tv_coin.setText("您的积分不够");
                        tv_coin.setTextColor(ContextCompat.getColor(LuckPanActivity.this, R.color.main_color));
                        iv_go.setImageResource(R.drawable.ic_start_lunpan2);
                    } else {
                        iv_go.setImageResource(R.drawable.ic_start_lunpan1);
                    }
                    tv_cost.setText(String.valueOf(costCoin));
                    List<PrizeBean> tep = JSON.parseArray(dataObj.getString("prize"), PrizeBean.class);
                    // A null list keeps the previous prizes.
                    if (tep != null){
                        prizes.clear();
                        prizes.addAll(tep);
                    }

                    setValue();
                } else {
                    showSuccess(message, new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void setValue() {
        int size = prizes.size();
        if (size > 0){
            final String[] items = new String[size];
            for (int index = 0; index < size; index++){
                items[index] = "积分+"+prizes.get(index).coin;
            }
            // post runs setStr later on the view's UI queue rather than inside this callback; an
            // empty prize list leaves the wheel unchanged.
            luckPanLayout.post(new Runnable() {
                @Override
                public void run() {
                    luckPanLayout.setStr(items);
                }
            });
        }
    }

    public void onGo(View view){
        // Ignores taps while a draw is pending or the wheel is spinning.
        if (drawing){
            return;
        }
        int coin = App.bean.coin;
        int size = prizes.size();

        if (costCoin < 0 || size <= 0){
            showToast("获取奖项失败，请检查网络");
            return;
        }
        //检查积分够不够
        if (costCoin > coin){
            showToast("积分不足");
            return;
        }
        //抽奖
        drawing = true;
        Http.post("https://www.shop.example/user/prize", null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                if (code == 200) {
                    JSONObject dataObj = new JSONObject(data);
                    PrizeBean pp = new PrizeBean(dataObj.getInt("id"), dataObj.getInt("coin"));
                    // Finds the drawn prize with indexOf, so the match depends on PrizeBean's
                    // equals; no match, or a failed request, clears drawing so another draw can
                    // start.
                    int index = prizes.indexOf(pp);
                    if (index >= 0){
                        luckPanLayout.rotate(index, 100);
                    } else {
                        drawing = false;
                        showToast(message);
                    }
                } else {
                    drawing = false;
                    showToast(message);
                }
            }
        });


    }

    @Override
    public void endAnimation(final int position) {
        // position is the sector the wheel stopped at, the same index as in prizes.
        final PrizeBean bean = prizes.get(position);
        showSuccess("恭喜你，获得积分+" + bean.coin, new OnDialogListener() {
            @Override
            public void onConfirm() {
                // The balance becomes coin plus the prize minus the cost, in App.bean.coin too, so
                // the next draw's checks use it. For example, coin 100, cost 20 and prize 50 give
                // 130.
                int resultCoin = App.bean.coin + bean.coin - costCoin;
                App.bean.coin = resultCoin;
                tv_coin.setText("我的淘币:" + String.valueOf(resultCoin));
                // Reset so that onGo blocks until the reload brings a new cost.
                costCoin = -1;
                drawing = false;
                httpData();
            }
        });
    }
}
