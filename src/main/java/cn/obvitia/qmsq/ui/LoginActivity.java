/*
 * Phone-number login screen. onCode checks the number and asks the server to send a code; on
 * success it starts a one-second countdown that disables the send button. onLogin sends phone and
 * code, and on success stops the countdown, stores the token and user data, closes the screen and
 * posts a login event. The countdown runnable and its counter are shared by both paths and by
 * onDestroy.
 */
package cn.obvitia.qmsq.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.Event;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.util.Preference;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.btn_code)
    Button btn_code;

    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown, counted down by runnable.
     */
    private int second = 60;
    @Override
    public int getLayout() {
        return R.layout.layout_login;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBack(View v) {
        finish();
        overridePendingTransition(R.anim.slide_origin, R.anim.slide_bottom_out);
    }

    public void onCode(View v) {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (phone.length() != 11 || !phone.startsWith("1")){
            showToast("请输入合法手机号");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            showProgress("发送验证码中...");
            Http.post("https://www.shop-host.example/sms", map, new HttpListener() {
                @Override
                public void onReturn(int code, String message, String data) throws Exception {
                    hideProgress();
                    if (code == 200) {
                        showToast("验证码已发送");
                        // Starts the countdown at once; the first run shows the full count.
                        mHandler.post(runnable);
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Each run shows the remaining seconds, counts down by one and reposts after 1000 ms. Starting
     * at 60 the button shows 60s down to 1s, then on the next run it is enabled again and the
     * counter is reset for the next send.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (second > 0) {
                btn_code.setEnabled(false);
                btn_code.setText(second + "s");
                second --;
                mHandler.postDelayed(runnable, 1000);
            } else {
                btn_code.setEnabled(true);
                btn_code.setText("重新验证");
                second = 90;
            }
        }
    };

    /**
     * The countdown stops with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reuses the close path so the screen leaves with the slide-down animation.
        onBack(null);
    }

    /**
     * Unlike onCode, only emptiness of the phone is checked here; the server decides whether phone
     * and code match.
     */
    public void onLogin(View v) {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {
            String code = et_code.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else {
                showProgress("登录中...");
                Map<String, String> param = new HashMap<>();
                param.put("phone", phone);
                param.put("code", code);
                Http.post("https://www.shop-host.example/login", param, new HttpListener() {
                    @Override
                    public void onReturn(int code, String message, String data) throws JSONException {
                        hideProgress();
                        if (code == 200) {
                            // A running countdown is stopped so it no longer updates a closing
                            // screen.
                            mHandler.removeCallbacks(runnable);
                            JSONObject dataObj = new JSONObject(data);
                            String token = dataObj.getString("token");
                            // The token is kept both in memory and in preferences.
                            App.TOKEN = token;
                            Preference.save(LoginActivity.this, "tag_token", token);
                            App.setBean(LoginActivity.this, dataObj.getString("user"));
                            finish();
                            // Posted after finish so other screens can react to the new login.
                            EventBus.getDefault().post(Event.EVT_LOGIN);
                        } else {
                            showToast(message);
                        }
                    }
                });
            }
        }
    }
}
