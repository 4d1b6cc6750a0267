package cn.obvitia.qmsq;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.obvitia.qmsq.bean.UserBean;
import cn.obvitia.qmsq.util.Preference;

import com.alibaba.fastjson.JSON;

/**
 * Holds the login state: the token saved by LoginActivity under "tag_token" and the user stored by
 * setBean. Both are read back at start, so a login survives a restart.
 */
public class App extends Application {

    private static final String TAG_USER = "tag_user";

    public static String TOKEN = "";

    public static UserBean bean = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // An empty token means logged out; isLogin and the request headers both treat it that way.
        TOKEN = Preference.get(this, "tag_token");
        String user = Preference.get(this, TAG_USER);
        // An empty stored user means logged out, since setBean saves "" on logout, so it is not
        // parsed.
        bean = TextUtils.isEmpty(user) ? null : JSON.parseObject(user, UserBean.class);
    }

    /**
     * Callers read App.bean right after this returns true, so the user must be present as well as
     * the token.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(TOKEN) && bean != null;
    }

    /**
     * Replaces the user with the given JSON and stores it; null (logout) clears both.
     */
    public static void setBean(Context context, String user) {
        if (TextUtils.isEmpty(user)) {
            bean = null;
            // Saved as "" rather than removed, so onCreate reads it back as empty and restores no
            // user.
            Preference.save(context, TAG_USER, "");
        } else {
            bean = JSON.parseObject(user, UserBean.class);
            Preference.save(context, TAG_USER, user);
        }
    }

    /**
     * The taoke pid from the home reply. Nothing keeps it here: uland reads the same value from
     * "tag_pid", where RecoFragment saves it.
     */
    public void setPid(String pid) {
    }
}
