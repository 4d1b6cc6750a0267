// Stand-in for Alibaba Baichuan's AlibcLogin (remote login SDK, not on Maven Central): a local logged-in flag.
package com.alibaba.baichuan.trade.biz.login;

/**
 * The trade account binding, kept for the running process: it starts logged out, showLogin
 * binds and logout unbinds, each reporting success.
 */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private boolean mLogin;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return mLogin;
    }

    public void showLogin(AlibcLoginCallback callback) {
        // Binds at once, skipping Baichuan's login page.
        mLogin = true;
        callback.onSuccess(0);
    }

    public void logout(AlibcLoginCallback callback) {
        mLogin = false;
        callback.onSuccess(0);
    }
}
