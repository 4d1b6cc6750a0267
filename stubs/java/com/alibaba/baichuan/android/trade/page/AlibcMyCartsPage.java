// Stand-in for Alibaba Baichuan's AlibcMyCartsPage (remote trade SDK, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * The shopping cart web page.
 */
public class AlibcMyCartsPage extends AlibcBasePage {
    @Override
    public String getUrl() {
        return "https://h5.m.taobao.com/mlapp/cart.html";
    }
}
