/*
 * Profile screen that shows the avatar, name and gender and edits each of them. The name and
 * avatar come from App.bean, and the gender comes from a stored preference. onItem dispatches row
 * clicks to the image picker, a gender dialog, a text editor for the nickname or the address
 * screen. Each change is shown on screen first and then sent to the profile endpoint. A 200 reply
 * replaces App's user bean with the returned data and posts Event.EVT_LOGIN on EventBus. Activity
 * and permission results go to the ImagePicker, except the nickname editor's result.
 */
package cn.obvitia.qmsq.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.BusEvent;
import cn.obvitia.qmsq.bean.Event;
import cn.obvitia.qmsq.bean.UserBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.listener.OnImagePickListener;
import cn.obvitia.qmsq.tools.Util;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.ui.TextEditActivity;
import cn.obvitia.qmsq.util.ImagePicker;
import cn.obvitia.qmsq.util.Preference;

import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class MineInfoAc extends BaseActivity {

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    /**
     * Created in initViews; the result and permission callbacks forward to it, so they rely on
     * initViews having run.
     */
    private ImagePicker imagePicker;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_info;
    }

    @Override
    public void initViews() {
        viewTitle("我的资料");
        imagePicker = new ImagePicker(this);
        imagePicker.setPickerListener(listener);
        imagePicker.setOutput(220, 220);
        UserBean bean = App.bean;
        // Defaults to 1 when nothing is stored. A value of 1 picks the male placeholder and the
        // label "男", and any other value picks the female ones: a stored 2 gives the female
        // drawable and "女".
        int gender = Preference.get(this, "tag_gender", 1);
        int defaultHead;
        if (gender == 1) {
            defaultHead = R.drawable.ic_default_male_normal;
        } else {
            defaultHead = R.drawable.ic_default_female_normal;
        }
        // The gender-based drawable shows while the avatar URL loads.
        Picasso.with(this).load(bean.avatar).placeholder(defaultHead).into(iv_head);
        tv_name.setText(bean.name);
        tv_gender.setText(gender == 1 ? "男" : "女");
    }

    /**
     * Decodes the picked file to show it at once, then uploads it. The view keeps the new image
     * whether or not the upload succeeds.
     */
    private OnImagePickListener listener = new OnImagePickListener() {

        @Override
        public void onPickerResult(String path, int requestCode) {
            super.onPickerResult(path, requestCode);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            iv_head.setImageBitmap(bitmap);
            updateFile(path);
        }
    };

    /**
     * Dispatches by the clicked view's id; an id not listed here does nothing.
     */
    public void onItem(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                // Request code 100 is not matched in onActivityResult, so its result falls through
                // to the picker there.
                imagePicker.showPath(100);
                break;
            case R.id.rl_sex:
                setSex();
                break;
            case R.id.rl_nickname:
                Bundle bundle = new Bundle();
                bundle.putString("tag_title", "昵称");
                bundle.putString("tag_hint", "您的昵称");
                bundle.putString("tag_text",tv_name.getText().toString());
                // Request code 888 is the one onActivityResult checks, together with result code
                // 4567, to read the edited name.
                changeViewForResult(TextEditActivity.class, bundle, 888);
                break;
            case R.id.rl_address:
                changeView(MineAddressAc.class);
                break;
        }
    }

    private void setSex() {
        // The stored gender, defaulting to 1, is handed to the dialog as the current choice.
        int gender = Preference.get(this, "tag_gender", 1);
        Util.showSexDialog(this, gender, new Util.OnSexSelectListener() {
            @Override
            public void onSex(int sex) {
                tv_gender.setText(sex == 1 ? "男" : "女");
                // The label, the stored preference and the bus event all change before the server
                // replies, and none of them is reverted if the update fails.
                Preference.save(MineInfoAc.this, "tag_gender", sex);
                EventBus.getDefault().post(BusEvent.EVENT_UPDATE_GENDER);
                updateValue("gender",String.valueOf(sex));
            }
        });
    }

    /**
     * Posts a single key/value pair to the profile endpoint. Only code 200 refreshes App's bean
     * and posts EVT_LOGIN; other codes leave the state unchanged.
     */
    private void updateValue(String key,String values) {
        Map<String, String> param = new HashMap<>();
        param.put(key, values);
        Http.post("https://api.mall-app.example/user/profile", param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                if (code == 200) {
                    App.setBean(MineInfoAc.this, data);
                    EventBus.getDefault().post(Event.EVT_LOGIN);
                }
            }
        });
    }

    /**
     * Sends the file as the avatar part of an upload. If the file cannot be found, RequestParams
     * throws FileNotFoundException before any request is sent and the stack trace is printed.
     */
    private void updateFile(String path) {
        try {
            showProgress("保存中...");
            RequestParams params = new RequestParams();
            File file = new File(path);
            params.put("avatar", file);
            Http.upLoadFile("https://api.mall-app.example/user/profile", params, new HttpListener() {
                @Override
                public void onReturn(int code, String message, String data) throws JSONException {
                    hideProgress();
                    if (code == 200) {
                        App.setBean(MineInfoAc.this, data);
                        EventBus.getDefault().post(Event.EVT_LOGIN);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other pair, including a cancelled 888 result, goes to the
        // image picker.
        if (requestCode == 888 && resultCode == 4567) {
            String text = data.getStringExtra("tag_result_text");
            tv_name.setText(text);
            updateValue("name",text);
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so the picker can continue once a permission it asked for is granted or
        // denied.
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
