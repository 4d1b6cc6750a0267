package cn.obvitia.qmsq.listener;

import cn.obvitia.qmsq.bean.AddressBean;

/**
 * Receives the province, city and district confirmed in the address wheel.
 */
public interface OnAddressChangeListener {
    /**
     * The three arguments are one confirmed choice, from province down to district.
     */
    void onAddressConfirm(AddressBean province, AddressBean city, AddressBean district);
}
