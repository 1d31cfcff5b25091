/*
 * Part of the replacement for the repackaged HTTP library that no registry serves: a request's URL,
 * query and form parameters and retry count.
 */
package zj.xuitls.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
    private final String url;
    private final StringBuilder query = new StringBuilder();
    private final StringBuilder form = new StringBuilder();
    private int maxRetryCount;

    public RequestParams(String url) {
        this.url = url;
    }

    public void addQueryStringParameter(String name, String value) {
        append(query, name, value);
    }

    public void addBodyParameter(String name, String value) {
        append(form, name, value);
    }

    public void addParameter(String name, String value) {
        append(form, name, value);
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public String getFormBody() {
        return form.toString();
    }

    private static void append(StringBuilder to, String name, String value) {
        try {
            to.append(to.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
                    .append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The URL with its query. */
    @Override
    public String toString() {
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
