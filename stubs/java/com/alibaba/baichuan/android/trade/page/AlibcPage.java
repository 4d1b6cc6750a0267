// Stand-in for Alibaba Baichuan's AlibcPage (remote trade SDK, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * The page at the given address.
 */
public class AlibcPage extends AlibcBasePage {

    private final String mUrl;

    public AlibcPage(String url) {
        mUrl = url;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
