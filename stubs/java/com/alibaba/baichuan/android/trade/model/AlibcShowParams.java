// Stand-in for Alibaba Baichuan's AlibcShowParams (remote trade SDK, not on Maven Central).
package com.alibaba.baichuan.android.trade.model;

/**
 * How a trade page is to be opened; the stand-in opens a page by the form of AlibcTrade.show
 * called, so the values are not kept.
 */
public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean backUrlEnabled) {
    }
}
