/*
 * Callback interface that receives a finished request's JSONObject; implementations may throw any
 * exception.
 */
package cn.obvitia.qmsq.http;

import org.json.JSONObject;

public interface HttpContentListener {
    /**
     * 网络请求完成
     */
    void onReturn(JSONObject jsonObject)throws Exception;
}
