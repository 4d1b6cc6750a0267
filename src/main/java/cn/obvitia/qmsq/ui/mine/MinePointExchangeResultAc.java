/*
 * Shows the coin amount passed from the exchange screen and sends the back action to the main
 * screen instead of the previous one.
 */
package cn.obvitia.qmsq.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.MainActivity;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.BaseActivity;

public class MinePointExchangeResultAc extends BaseActivity {
    @BindView(R.id.tv_point)
    TextView tv_point;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_exchange_result;
    }

    @Override
    public void initViews() {
        viewTitle("兑换结果");
        // Reads the "coin" int from the "bundle" extra; getInt gives 0 when that key is missing.
        int coin=getIntent().getBundleExtra("bundle").getInt("coin");
        tv_point.setText(String.valueOf(coin));
    }

    @Override
    public void onBack(View v) {
        changeView(MainActivity.class);
    }
}
