/*
 * Bottom-anchored dialog with three linked wheels that pick a province, city and district from
 * data loaded through DBManager. On construction it loads the provinces, selects the first one and
 * cascades downward. Each province change reloads the cities and resets to the first; each city
 * change reloads the districts. initValue can preselect an existing address. The OK button reports
 * the current selection to the listener and dismisses; cancel only dismisses.
 */
package cn.obvitia.qmsq.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.AddressBean;
import cn.obvitia.qmsq.listener.OnAddressChangeListener;
import cn.obvitia.qmsq.util.DBManager;
import cn.obvitia.qmsq.widget.wheelview.DataAdapter;
import cn.obvitia.qmsq.widget.wheelview.OnWheelChangedListener;
import cn.obvitia.qmsq.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddressWheelDialog extends DiyDialog implements OnWheelChangedListener, View.OnClickListener {

    /**
     * These lists back the wheel adapters and are refilled in place, so a wheel position is always
     * an index into the matching list.
     */
    private List<AddressBean> provinces;
    private List<AddressBean> citys;
    private List<AddressBean> districts;
    private DBManager dbManager;

    private WheelView province_wheel, city_wheel, district_wheel;
    private Context mContext;

    public AddressWheelDialog(Context context) {
        super(context, R.layout.layout_address_wheel_dialog);
        // Runs after super has set the content view, so findViewById in initView can find the
        // wheels.
        init(context);
    }

    /**
     * 监听接口
     */
    private OnAddressChangeListener onAddressChangeListener = null;

    private void init(Context context) {
        mContext = context;
        Window win = getWindow();
        // Bottom gravity with MATCH_PARENT width makes the dialog span the screen along its lower
        // edge.
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.LibAnimBottom);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        initView();
        initAddressData();
    }

    private void initView() {
        province_wheel = (WheelView) findViewById(R.id.province_wheel);
        city_wheel = (WheelView) findViewById(R.id.city_wheel);
        district_wheel = (WheelView) findViewById(R.id.district_wheel);
        province_wheel.setVisibleItems(4);
        province_wheel.addChangingListener(this);
        city_wheel.setVisibleItems(4);
        city_wheel.addChangingListener(this);
        district_wheel.setVisibleItems(4);
        district_wheel.addChangingListener(this);
        findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.rl_ok).setOnClickListener(this);
    }

    private void initAddressData() {
        dbManager = new DBManager(mContext);
        provinces = new ArrayList<>();
        citys = new ArrayList<>();
        districts = new ArrayList<>();
        provinces.clear();
        // DBManager fills the list passed to it; the province data must hold at least one entry,
        // or provinces.get(0) below throws.
        dbManager.provinces(provinces);
        province_wheel.setViewAdapter(new DataAdapter(mContext, provinces));
        province_wheel.setCurrentItem(0);
        // The city list is built by an explicit call here, not left to a wheel change event.
        updateCitys();
    }

    private void updateCitys() {
        int index = province_wheel.getCurrentItem();
        citys.clear();
        // Every province shown must have at least one city, because updateDistrict reads citys.get
        // at the city wheel's position.
        AddressBean province = provinces.get(index);
        dbManager.citys(citys, province.id);
        city_wheel.setViewAdapter(new DataAdapter(mContext, citys));
        city_wheel.setCurrentItem(0);
        updateDistrict();
    }

    private void updateDistrict() {
        int index = city_wheel.getCurrentItem();
        districts.clear();
        AddressBean city = citys.get(index);
        // The district list may come back empty; only onClick later has to deal with that.
        dbManager.districts(districts, city.id);
        district_wheel.setViewAdapter(new DataAdapter(mContext, districts));
        district_wheel.setCurrentItem(0);
    }

    /**
     * Matching goes through indexOf, so AddressBean.equals decides what counts as the same entry.
     * Each lower level is applied only when the level above it was found.
     */
    public void initValue(AddressBean province, AddressBean city, AddressBean district) {
        int provinceIndex = provinces.indexOf(province);
        if (provinceIndex >= 0) {
            province_wheel.setCurrentItem(provinceIndex);
            citys.clear();
            AddressBean selectedProvince = provinces.get(provinceIndex);
            dbManager.citys(citys, selectedProvince.id);
            city_wheel.setViewAdapter(new DataAdapter(mContext, citys));
            int cityIndex = citys.indexOf(city);
            if (cityIndex >= 0) {
                city_wheel.setCurrentItem(cityIndex);
                districts.clear();
                AddressBean selectedCity = citys.get(cityIndex);
                dbManager.districts(districts, selectedCity.id);
                district_wheel.setViewAdapter(new DataAdapter(mContext, districts));
                int districtIndex = districts.indexOf(district);
                if (districtIndex >= 0) {
                    district_wheel.setCurrentItem(districtIndex);
                }
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only province and city moves cascade; a district move needs no reload.
        if (wheel == province_wheel) {
            updateCitys();
        } else if (wheel == city_wheel) {
            updateDistrict();
        }
    }


    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }


    /**
     * Registered only on rl_ok; cancel has its own listener that just dismisses.
     */
    @Override
    public void onClick(View view) {
        if (onAddressChangeListener != null) {
            int provinceIndex = province_wheel.getCurrentItem();
            int cityIndex = city_wheel.getCurrentItem();
            int districtIndex = district_wheel.getCurrentItem();
            AddressBean province = provinces.get(provinceIndex);
            // Cities and districts are queried again from DBManager, and the wheel indexes are
            // applied to these fresh lists instead of the cached ones.
            List<AddressBean> cityList = new ArrayList<>();
            dbManager.citys(cityList, province.id);
            AddressBean city = cityList.get(cityIndex);
            List<AddressBean> districtList = new ArrayList<>();
            dbManager.districts(districtList, city.id);
            // Only the district index is checked. If the city has no districts, for example index
            // 0 with a size of 0, the listener is skipped but the dialog still closes.
            if (districtIndex < districtList.size()) {
                AddressBean district = districtList.get(districtIndex);
                onAddressChangeListener.onAddressConfirm(province, city, district);
            }

        }
        // Dismisses whether or not a listener is set or a district was found.
        dismiss();
    }
}
