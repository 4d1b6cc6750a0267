// Stand-in for Alibaba Baichuan's OpenType (remote trade SDK, not on Maven Central).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5
}
