/* Stand-in for the ad SDK's entry point (an ad service is not rebuilt here). */
package com.zj.zjsdk;

import android.content.Context;

import com.zj.zjsdk.ad.AdStub;

public class ZjSdk {
    private static String userId;
    private static int personalizedState;

    public interface ZjSdkInitListener {
        void initSuccess();

        void initFail();
    }

    public static void init(Context context, String appId, String userId, ZjSdkInitListener listener) {
        ZjSdk.userId = userId;
        AdStub.post(() -> {
            if (AdStub.isEmpty(appId)) {
                listener.initFail();
            } else {
                listener.initSuccess();
            }
        });
    }

    public static void setUserId(Context context, String userId) {
        ZjSdk.userId = userId;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
