/*
 * Stand-in for the hybrid-app engine's call context (the engine is a host program and is not
 * rebuilt here): one JS call's parameters and its JS callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

public class UZModuleContext {

    /** The page's JS callback. */
    public interface Callback {
        void onReply(JSONObject json, boolean error, boolean end);
    }

    private final Context context;
    private final JSONObject params;
    private final Callback callback;
    private boolean ended;

    public UZModuleContext(Context context, JSONObject params, Callback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return params.optInt(name, fallback);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public double optDouble(String name) {
        return params.optDouble(name);
    }

    public void success(JSONObject json) {
        success(json, true);
    }

    public void success(JSONObject json, boolean end) {
        reply(json, false, end);
    }

    public void error(JSONObject json) {
        error(json, true);
    }

    public void error(JSONObject json, boolean end) {
        reply(json, true, end);
    }

    /** A reply after the callback has ended is dropped, as the engine drops it. */
    private void reply(JSONObject json, boolean error, boolean end) {
        if (ended) {
            return;
        }
        ended = end;
        callback.onReply(json, error, end);
    }
}
