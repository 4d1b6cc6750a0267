// Stand-in for Umeng share's SHARE_MEDIA (remote share SDK, not on Maven Central).
package com.umeng.socialize.bean;

/**
 * The share targets the app offers, each with the name shown on the share board.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博");

    private final String mShowWord;

    SHARE_MEDIA(String showWord) {
        mShowWord = showWord;
    }

    public String getShowWord() {
        return mShowWord;
    }
}
