// Stand-in for Alibaba Baichuan's AlibcBasePage (remote trade SDK, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * A trade page, known by a web address with a host.
 */
public abstract class AlibcBasePage {
    public abstract String getUrl();
}
