// Stand-in for Alibaba Baichuan's AlibcMyOrdersPage (remote trade SDK, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * The order list web page; the stand-in always opens the whole list, whatever status is asked.
 */
public class AlibcMyOrdersPage extends AlibcBasePage {

    public AlibcMyOrdersPage(int status, boolean allOrder) {
    }

    @Override
    public String getUrl() {
        return "https://trade.example/orders";
    }
}
