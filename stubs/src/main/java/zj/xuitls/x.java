/*
 * Replacement for the repackaged HTTP library that no registry serves: only what
 * com.zj.news.request.HttpRequest calls, doing real HTTP with HttpURLConnection.
 */
package zj.xuitls;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import zj.xuitls.common.Callback;
import zj.xuitls.ex.HttpException;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;

public final class x {
    private static final x HTTP = new x();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static x http() {
        return HTTP;
    }

    /**
     * Runs the request off the main thread, trying 1 + maxRetryCount times while no answer comes,
     * and calls back on the main looper.
     */
    @SuppressWarnings("unchecked")
    public <T> void request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
        new Thread(() -> {
            String body = null;
            IOException error = null;
            for (int i = 0; i <= params.getMaxRetryCount(); i++) {
                try {
                    body = send(method, params);
                    error = null;
                    break;
                } catch (HttpException e) {
                    error = e;
                    break;
                } catch (IOException e) {
                    error = e;
                }
            }
            String result = body;
            IOException failure = error;
            MAIN.post(() -> {
                if (failure == null) {
                    callback.onSuccess((T) result);
                } else {
                    callback.onError(failure, false);
                }
                callback.onFinished();
            });
        }).start();
    }

    private static String send(HttpMethod method, RequestParams params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(params.toString()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method.name());
            if (method != HttpMethod.GET) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getFormBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new HttpException(status, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
