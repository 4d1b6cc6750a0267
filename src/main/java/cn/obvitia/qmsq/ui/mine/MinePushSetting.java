/*
 * A screen with one switch that stops or resumes JPush notifications; the switch image always
 * comes from JPushInterface.isPushStopped rather than from a stored flag.
 */
package cn.obvitia.qmsq.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * 推送 设置
 **/
public class MinePushSetting extends BaseActivity {

    @BindView(R.id.switch_push)
    ImageView switch_push;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_pushsetting;
    }

    @Override
    public void initViews() {
        viewTitle("推送设置");
        updateSwitch();
    }

    private void updateSwitch() {
        boolean isStop = JPushInterface.isPushStopped(getApplicationContext());
        switch_push.setImageResource(isStop ? R.drawable.ic_switch_off : R.drawable.ic_switch_on);
    }

    public void onSwitch(View v) {
        boolean isStop = JPushInterface.isPushStopped(getApplicationContext());
        // Resuming happens at once, while stopping waits for the user to confirm the tip dialog;
        // in both cases updateSwitch reads the state back from JPush to redraw the image.
        if (isStop) {
            JPushInterface.resumePush(getApplicationContext());
            updateSwitch();
        }
        else{
            showTip("关闭通知后，将不会受到最新上线的超值优惠券", new OnDialogListener() {
                @Override
                public void onConfirm() {
                    JPushInterface.stopPush(getApplicationContext());
                    updateSwitch();
                }
            });
        }
    }

}
