// Stand-in for Alibaba Baichuan's AlibcTaokeParams (remote trade SDK, not on Maven Central): the app only passes null.
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
}
