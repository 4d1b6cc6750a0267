/*
 * Loads a province, city and district tree from a JSON asset into a static array on first
 * construction. Lookups fill a caller-supplied list with AddressBean id and name pairs. provinces
 * lists the top level, citys finds a province by id, and districts searches every province's
 * cities for a city id. Lookups only append to the given list and never clear it.
 */
package cn.obvitia.qmsq.util;

import android.content.Context;

import cn.obvitia.qmsq.bean.AddressBean;
import cn.obvitia.qmsq.tools.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Region data for the address wheel, read once from assets/region.json: provinces, each with
 * "city", each city with "district"; every entry has a stable "id" and a "name".
 */
public class DBManager {

    /**
     * Shared by all instances and never reloaded. A failed load stores an empty array, not null,
     * so the asset is not read again and lookups stay empty for the rest of the process.
     */
    private static JSONArray regions;

    public DBManager(Context context) {
        if (regions == null) {
            regions = load(context);
        }
    }

    private static JSONArray load(Context context) {
        try {
            InputStream in = context.getAssets().open("region.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies the asset in chunks of up to 4096 bytes until read reports the end.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            // The bytes are decoded as UTF-8 only after the whole file is read, so a multi-byte
            // character split across two chunks is still decoded correctly.
            return JSON.parseArray(out.toString("UTF-8"));
        } catch (Exception e) {
            // Any read or parse error yields an empty tree, and every lookup then adds nothing.
            LogUtil.e("region data: " + e);
            return new JSONArray();
        }
    }

    public void provinces(List<AddressBean> list) {
        addAll(list, regions);
    }

    public void citys(List<AddressBean> list, String provinceId) {
        addAll(list, children(regions, provinceId, "city"));
    }

    public void districts(List<AddressBean> list, String cityId) {
        // Provinces are scanned in order, and the first one holding the city id supplies the
        // districts. A city id found nowhere leaves the list unchanged.
        for (int i = 0; i < regions.size(); i++) {
            JSONArray citys = regions.getJSONObject(i).getJSONArray("city");
            JSONArray districts = children(citys, cityId, "district");
            if (districts != null) {
                addAll(list, districts);
                return;
            }
        }
    }

    private static JSONArray children(JSONArray items, String id, String key) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                // fastjson's getString turns a numeric id into its text, so an id stored as 12
                // matches "12".
                if (item.getString("id").equals(id)) {
                    // Returns the first match's child array, which is null if that entry has no
                    // such key.
                    return item.getJSONArray(key);
                }
            }
        }
        // districts reads this null, not an empty array, as "this province does not hold the city"
        // and moves on.
        return null;
    }

    private static void addAll(List<AddressBean> list, JSONArray items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                list.add(new AddressBean(item.getString("id"), item.getString("name")));
            }
        }
    }
}
