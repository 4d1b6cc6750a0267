package cn.obvitia.qmsq.widget.wheelview;

import android.content.Context;

import cn.obvitia.qmsq.bean.AddressBean;

import java.util.List;

/**
 * Wheel items of an address level, showing each AddressBean's name; the list is read live.
 */
public class DataAdapter {
    private final List<AddressBean> items;

    public DataAdapter(Context context, List<AddressBean> items) {
        // The list itself is kept, so later changes show on the next read; context is not used.
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItemText(int index) {
        // The wheel shows each bean's data field.
        return items.get(index).data;
    }
}
