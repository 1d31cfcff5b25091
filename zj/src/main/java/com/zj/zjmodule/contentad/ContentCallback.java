package com.zj.zjmodule.contentad;

import org.json.JSONObject;

/**
 * Carries ContentActivity's events to the JS callback of the showContent call. end ends the
 * callback when true.
 */
public interface ContentCallback {
    void onCall(JSONObject object, boolean end);
}
