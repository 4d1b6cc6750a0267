package cn.obvitia.qmsq.http;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.tools.LogUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.json.JSONObject;

/**
 * Every request of the app goes through this one client. A reply is {"error_code","message","data"}:
 * the listener gets the three parts, data as JSON text. Listeners run on the main thread; an
 * exception they throw is only logged. A failed request still calls back, with a code other than
 * 200 (or a null object for postOrigin).
 * When the system property "qmsq.api" holds an origin (e.g. http://127.0.0.1:8089), it replaces the
 * scheme and host of every URL; the path and query stay.
 */
public class Http {

    /**
     * One shared client, so every request uses the same connection settings.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Raised when a Reply is created and lowered when it delivers.
     */
    private static int pending = 0;

    /**
     * A null map sends no parameters; they are added to any query string the URL already has.
     */
    public static void get(String url, Map<String, String> params, HttpListener listener) {
        client.get(null, url(url), headers(), params == null ? null : new RequestParams(params), new Reply(listener, null));
    }

    /**
     * A form post; a null map sends an empty body.
     */
    public static void post(String url, Map<String, String> params, HttpListener listener) {
        client.post(null, url(url), headers(), params == null ? null : new RequestParams(params), null, new Reply(listener, null));
    }

    /**
     * DELETE with the parameters in the query string.
     */
    public static void deleteParams(String url, RequestParams params, HttpListener listener) {
        client.delete(null, url(url), headers(), params, new Reply(listener, null));
    }

    /**
     * Params holding a File are sent as multipart/form-data.
     */
    public static void upLoadFile(String url, RequestParams params, HttpListener listener) {
        client.post(null, url(url), headers(), params, null, new Reply(listener, null));
    }

    /**
     * Posts the object as a JSON body; the listener gets the whole reply object, or null when the
     * request failed or the reply is no JSON object.
     */
    public static void postOrigin(Context context, String url, JSONObject body, HttpContentListener listener) {
        // The body must be non-null; it is sent as UTF-8 text with type application/json.
        client.post(context, url(url), headers(), new StringEntity(body.toString(), "UTF-8"), "application/json", new Reply(null, listener));
    }

    /**
     * Requests sent whose listener has not run yet.
     */
    public static int pending() {
        return pending;
    }

    private static String url(String url) {
        String api = System.getProperty("qmsq.api");
        if (TextUtils.isEmpty(api)) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        // Trailing slashes are stripped, so an origin ending in "/" does not produce "//a/b".
        return api.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    private static Header[] headers() {
        // No token header is sent while logged out.
        return TextUtils.isEmpty(App.TOKEN) ? null : new Header[]{new BasicHeader("token", App.TOKEN)};
    }

    private static class Reply extends AsyncHttpResponseHandler {

        private HttpListener listener;
        private HttpContentListener contentListener;

        Reply(HttpListener listener, HttpContentListener contentListener) {
            // The main looper makes listeners run on the main thread, whatever thread sent the
            // request.
            super(Looper.getMainLooper());
            this.listener = listener;
            this.contentListener = contentListener;
            pending++;
        }

        @Override
        public void onSuccess(int status, Header[] headers, byte[] body) {
            deliver(status, body, null);
        }

        @Override
        public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
            deliver(status, body, error);
        }

        /**
         * The body's error_code counts whatever the HTTP status; a body that is no envelope gives
         * the HTTP status (or -1 when there is none) and a message.
         */
        private void deliver(int status, byte[] body, Throwable error) {
            // Lowered before any parsing, so the count also drops when parsing or the listener
            // fails.
            pending--;
            JSONObject obj = null;
            try {
                // On failure the body can be null; the resulting exception is caught here and obj
                // stays null.
                obj = new JSONObject(new String(body, "UTF-8"));
            } catch (Exception e) {
                LogUtil.e("==reply is no JSON object, status = " + status + ", " + error);
            }
            try {
                if (contentListener != null) {
                    // A failed request gives null even when the error body is a JSON object.
                    contentListener.onReturn(error == null ? obj : null);
                } else if (obj != null && obj.has("error_code")) {
                    // data reaches the listener as JSON text: an object or array as its JSON, a
                    // string as itself, JSON null as null.
                    listener.onReturn(obj.optInt("error_code"), obj.optString("message"), obj.isNull("data") ? null : obj.optString("data"));
                } else {
                    // Examples: 500 with an HTML body gives 500. No response (status 0) gives -1.
                    // A 200 body without error_code gives -1 with "数据格式错误".
                    listener.onReturn(status > 0 && status != 200 ? status : -1, error == null ? "数据格式错误" : "网络连接失败", null);
                }
            } catch (Exception e) {
                LogUtil.e("==listener failed: " + e);
                e.printStackTrace();
            }
        }
    }
}
