/*
 * Edits the user's delivery address. httpData fetches the saved address, fills the name, phone and
 * detail fields, and parses province, city and district from "id|name" strings into AddressBean
 * fields that are shown together in tv_pcp. The text fields are edited in TextEditActivity through
 * onItem and onActivityResult, and the region through AddressWheelDialog, which reports back via
 * onAddressConfirm. onSave validates every field, posts them with the regions joined back into
 * "id|name" form, and on success records a has-address preference and closes the screen.
 */
package cn.obvitia.qmsq.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.AddressBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.listener.OnAddressChangeListener;
import cn.obvitia.qmsq.ui.BaseActivity;
import cn.obvitia.qmsq.ui.TextEditActivity;
import cn.obvitia.qmsq.util.Preference;
import cn.obvitia.qmsq.widget.AddressWheelDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 收货地址
 */

public class MineAddressAc extends BaseActivity implements OnAddressChangeListener {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_pcp)
    TextView tv_pcp;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * The three region selections; all must be non-null for onSave, and they are set either from
     * the loaded address or from the wheel dialog.
     */
    private AddressBean province = null;
    private AddressBean city = null;
    private AddressBean district = null;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_address;
    }

    @Override
    public void initViews() {
        viewTitle("收货地址");
        httpData();
    }

    private void httpData() {
        showProgress("获取中...");
        Http.get("https://www.shop.example/user/address", null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                hideProgress();
                if (code == 200) {
                    // getString throws JSONException for a missing key, which stops the remaining
                    // fields from being filled.
                    JSONObject dataObj = new JSONObject(data);

                    String name = dataObj.getString("name");
                    tv_name.setText(name);

                    String address = dataObj.getString("address");
                    tv_address.setText(address);

                    String phone = dataObj.getString("phone");
                    tv_phone.setText(phone);

                    String provinceStr = dataObj.getString("province");
                    if (!TextUtils.isEmpty(provinceStr)) {
                        // The pipe is escaped because split takes a regex; only a value with
                        // exactly two parts, such as "12|X", becomes an AddressBean, and its name
                        // part is shown.
                        String[] items = provinceStr.split("\\|");
                        if (items != null && items.length == 2) {
                            province = new AddressBean(items[0], items[1]);
                            tv_pcp.setText(items[1]);
                        }
                    }
                    String cityStr = dataObj.getString("city");
                    if (!TextUtils.isEmpty(cityStr)) {
                        String[] citems = cityStr.split("\\|");
                        if (citems != null && citems.length == 2) {
                            city = new AddressBean(citems[0], citems[1]);
                            // The city and district names are appended, each after a space, to
                            // whatever text the province step left in tv_pcp.
                            tv_pcp.append(" " + citems[1]);
                        }
                    }
                    String districtStr = dataObj.getString("block");
                    if (!TextUtils.isEmpty(districtStr)) {
                        String[] ditems = districtStr.split("\\|");
                        if (ditems != null && ditems.length == 2) {
                            district = new AddressBean(ditems[0], ditems[1]);
                            tv_pcp.append(" " + ditems[1]);
                        }
                    }

                    // The has-address flag is set only when these four values are non-empty; city
                    // and district aren't checked here.
                    if (!TextUtils.isEmpty(name)
                            && !TextUtils.isEmpty(address)
                            && !TextUtils.isEmpty(phone)
                            && !TextUtils.isEmpty(provinceStr)){
                        Preference.save(MineAddressAc.this, "tag_has_address", true);
                    }
                }
            }
        });
    }

    public void onSave(View v) {
        // Checks run in the order name, phone, address, region, and stop with a toast at the first
        // one missing.
        String name = tv_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("填写收货人姓名");
            return;
        }

        String phone = tv_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("填写收货人电话");
            return;
        }

        String address = tv_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            showToast("填写收货人地址");
            return;
        }

        if (province == null
                || city == null
                || district == null) {
            showToast("选择省市区");
            return;
        }

        showProgress("提交中...");

        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        // Joins id and name with a pipe, the same form httpData splits, so a saved address loads
        // back into the same selections.
        map.put("province", province.id + "|" + province.data);
        map.put("city", city.id + "|" + city.data);
        map.put("block", district.id + "|" + district.data);

        Http.post("https://www.shop.example/user/address", map, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws JSONException {
                // A failed save shows the server's message.
                hideProgress();
                // On success the flag is set whatever the earlier load found, since every field
                // was just validated.
                if (code == 200) {
                    Preference.save(MineAddressAc.this, "tag_has_address", true);
                    showSuccess("保存收货地址成功", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Each text row opens TextEditActivity with its title, hint and current text; request codes
     * 100, 101 and 102 tell onActivityResult which field to update.
     */
    public void onItem(View v) {
        switch (v.getId()) {
            case R.id.rl_name: {
                Bundle bundle = new Bundle();
                bundle.putString("tag_title", "收货人");
                bundle.putString("tag_hint", "收货人姓名");
                bundle.putString("tag_text", tv_name.getText().toString());
                changeViewForResult(TextEditActivity.class, bundle, 100);
            }
            break;
            case R.id.rl_pcp: {
                AddressWheelDialog dialog = new AddressWheelDialog(this);
                // The dialog is preset only when all three regions are known; otherwise initValue
                // isn't called.
                if (province != null &&
                        city != null &&
                        district != null){
                    dialog.initValue(province, city, district);
                }
                dialog.setOnAddressChangeListener(this);
                dialog.show();
            }
            break;
            case R.id.rl_address: {
                Bundle bundle = new Bundle();
                bundle.putString("tag_title", "详细地址");
                bundle.putString("tag_hint", "输入您的详细地址");
                bundle.putString("tag_text", tv_address.getText().toString());
                changeViewForResult(TextEditActivity.class, bundle, 101);
            }
            break;
            case R.id.rl_phone: {
                Bundle bundle = new Bundle();
                bundle.putString("tag_title", "手机号码");
                bundle.putString("tag_hint", "收货人手机号码");
                bundle.putString("tag_text", tv_phone.getText().toString());
                changeViewForResult(TextEditActivity.class, bundle, 102);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4567 with an Intent updates a field; a cancelled edit or any other code
        // leaves the text as it was.
        if (resultCode == 4567 && data != null) {
            String text = data.getStringExtra("tag_result_text");
            if (requestCode == 100) {
                tv_name.setText(text);
            } else if (requestCode == 101) {
                tv_address.setText(text);
            } else if (requestCode == 102) {
                tv_phone.setText(text);
            }
        }
    }

    @Override
    public void onAddressConfirm(AddressBean aProvince, AddressBean aCity, AddressBean aDistrict) {
        // Replaces all three selections together and rebuilds tv_pcp from their names, so the
        // label and the values onSave posts match.
        province = aProvince;
        city = aCity;
        district = aDistrict;
        tv_pcp.setText(province.data + " " + city.data + " " + district.data);
    }
}
