// Stand-in for Alibaba Baichuan's AlibcTradeResult (remote trade SDK, not on Maven Central): the stand-in never trades, so it stays empty.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
