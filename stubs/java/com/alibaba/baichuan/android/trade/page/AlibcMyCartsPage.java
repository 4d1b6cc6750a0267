// Stand-in for Alibaba Baichuan's AlibcMyCartsPage (remote trade SDK, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * The shopping cart web page.
 */
public class AlibcMyCartsPage extends AlibcBasePage {
    @Override
    public String getUrl() {
        return "https://trade.example/cart";
    }
}
