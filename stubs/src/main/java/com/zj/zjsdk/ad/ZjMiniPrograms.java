/*
 * Stand-in for the ad SDK's mini-program opener (an ad service is not rebuilt here): it asks the
 * system to open the mini program named by adId and userId.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Intent;

public class ZjMiniPrograms {
    private final Activity activity;
    private final String adId;
    private final String userId;
    private final Listener listener;

    public interface Listener {
        void onZjAdError(ZjAdError error);
    }

    public ZjMiniPrograms(Activity activity, String adId, String userId, Listener listener) {
        this.activity = activity;
        this.adId = adId;
        this.userId = userId;
        this.listener = listener;
    }

    public void loadAd() {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        activity.startActivity(new Intent("com.zj.zjsdk.MINI_PROGRAM").putExtra("adId", adId).putExtra("userId", userId));
    }
}
