package cn.obvitia.qmsq.ui;

import android.os.Bundle;

import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.http.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Special-topic screen of a banner whose type is not 1: the goods of the banner's "type" and
 * "data" in the two-column grid of SearchResultListActivity.
 */
public class BannerSpecialActivity extends SearchResultListActivity {

    private int type;
    private String specialData;

    @Override
    protected String readExtras(Bundle bundle) {
        // getInt gives 0 when "type" is missing.
        type = bundle.getInt("type");
        specialData = bundle.getString("data");
        return "专题";
    }

    @Override
    protected void request(int page, HttpListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("type", String.valueOf(type));
        param.put("data", specialData);
        // Only the page changes between requests; type and data stay fixed for the whole screen.
        param.put("page", String.valueOf(page));
        Http.get(Urls.activity, param, listener);
    }
}
