package cn.obvitia.qmsq.http;

/**
 * Callback that receives the split result fields; it may throw.
 */
public interface HttpListener {
    /**
     * 网络请求完成
     * @param error_code
     * @param message
     * @param data
     */
    void onReturn(int error_code, String message, String data)throws Exception;
}
