/*
 * Shared string keys for intent bundles and stored preferences, plus a cache folder path on
 * external storage.
 */
package cn.obvitia.qmsq.util;

import android.os.Environment;

import java.io.File;

public class Constant {

    /**
     * The string values, not the constant names, are what get written into bundles and
     * preferences, so changing a value stops earlier stored data from being found.
     */
    public static final String TAG_BASE_TICKET = "tag_base_ticket";

    /**
     * Key ChannelView uses to pass a web URL to GoodPageActivity.
     */
    public static final String TAG_URL = "tag_url";

    public static final String TAG_COUPONURL = "tag_coupon_url";

    public static final String TAG_GOODS_BEAN = "tag_goods_bean";

    public static final String TAG_CHANNEL = "tag_channel";

    public static final String TAG_CATEGORY = "tag_cagegory";

    public static final String TAG_HISTORY_KEYWORDS = "tag_history_keywords";

    public static final String TAG_SIGN_COIN = "tag_sign_coin";

    public static final String TAG_PRIZE_ICON = "tag_prize_icon";

    public static final String TAG_HOME = "tag_home";

    public static final String TAG_LAST_KEYWORD = "tag_last_keywrod";

    public static final String TAG_VIRTUAL = "tag_virtual";

    /**
     * Preference key ChannelView reads to find the URL for the "special" channel.
     */
    public static final String TAG_SPECIAL = "tag_special";

    public static final String TAG_SPLASH = "tag_splash";

    public static final String TAG_GENDER = "tag_gender";

    public static final String TAG_HAS_ADDRESS = "tag_has_address";

    public static final String TAG_PID = "tag_pid";

    /**
     * Built once, when the class loads, from the external storage root plus the "conpon" folder.
     */
    public static final String CACHE_FOLDER = Environment
            .getExternalStorageDirectory().getPath() + File.separator
            + "conpon";

    /**
     * Matches the "bundle" literal that TaoBaoPageActivity reads with getBundleExtra.
     */
    public static final String EXTRA_BUNDLE = "bundle";
}
