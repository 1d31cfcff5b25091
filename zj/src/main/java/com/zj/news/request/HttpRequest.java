/*
 * Sends asynchronous HTTP requests through xUtils and reports the outcome to one ResultListener
 * given at construction. Each of get, post and put first stores the URL in the shared url field,
 * because buildParams reads it from there. buildParams then turns the map into query, body or
 * plain parameters based on the method. execute hands the request to x.http() and maps its
 * callbacks to onResponse or onError2. A retry count set through setRetryCount stays on the object
 * and applies to every later request.
 */
package com.zj.news.request;

import android.util.Log;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <b>http请求封装</b>
 */
public class HttpRequest {
    ResultListener listener;
    String url;
    int retryCount = 0;

    public HttpRequest(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The method decides where each entry goes: GET puts it in the query string, POST in the body,
     * and PUT uses the generic addParameter. Any other method adds no entries. The map must not be
     * null; an empty map gives a request with no parameters.
     */
    private RequestParams buildParams(HttpMethod method, Map<String, String> map) {
        RequestParams params = new RequestParams(url);

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (method.equals(HttpMethod.POST)) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            } else if (method.equals(HttpMethod.GET)) {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            } else if (method.equals(HttpMethod.PUT)) {
                params.addParameter(entry.getKey(), entry.getValue());
            }
        }

        // This is 0 unless setRetryCount was given a positive value first.
        params.setMaxRetryCount(retryCount);
        return params;
    }

    private void execute(HttpMethod method, RequestParams params) {
        x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                listener.onResponse(s);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean b) {
                // Since shouldFallback returns true, the branch depends only on the exception
                // type: a non-HttpException is reported as onError2(null, ""), and an
                // HttpException is passed through.
                if (listener != null) {
                    if (shouldFallback() && !(e instanceof HttpException)) {
                        listener.onError2(null, "");
                    } else {
                        // The cast only runs for an HttpException. If the listener's own onError2
                        // throws, the catch calls it a second time with null.
                        try {
                            listener.onError2((HttpException) e, "");
                        } catch (Throwable e2) {
                            listener.onError2(null, "");
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private boolean shouldFallback() {
        return true;
    }

    //设置请求失败重试次数, 小于等于0时不设置
    public HttpRequest setRetryCount(int retryCount) {
        // For example, setRetryCount(0) or a negative value keeps the count set before, which is 0
        // by default.
        if (retryCount > 0) {
            this.retryCount = retryCount;
        }
        return this;
    }

    public HttpRequest get(String url, Map<String, String> map) {
        this.url = url;
        RequestParams params = buildParams(HttpMethod.GET, map);
        Log.d("main", "mapparams=" + params);
        execute(HttpMethod.GET, params);
        return this;
    }

    public HttpRequest post(String url, Map<String, String> map) {
        this.url = url;
        RequestParams params = buildParams(HttpMethod.POST, map);
        execute(HttpMethod.POST, params);
        return this;
    }

    public HttpRequest put(String url, Map<String, String> map) {
        this.url = url;
        RequestParams params = buildParams(HttpMethod.PUT, map);
        execute(HttpMethod.PUT, params);
        return this;
    }

    public interface ResultListener {
        public void onResponse(String json);

        public void onError2(HttpException error, String json);

    }

}
