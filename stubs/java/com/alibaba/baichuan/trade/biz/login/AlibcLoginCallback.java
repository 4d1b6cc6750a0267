// Stand-in for Alibaba Baichuan's AlibcLoginCallback (remote login SDK, not on Maven Central).
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult);

    void onFailure(int code, String msg);
}
