/* Stand-in for the ad SDK's DouYin ad (an ad service is not rebuilt here). */
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjDouYinAd {
    private final ZjDouYinAdListener listener;
    private final String adId;
    private String userId;

    public ZjDouYinAd(Activity activity, ZjDouYinAdListener listener, String adId) {
        this.listener = listener;
        this.adId = adId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd() {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        AdStub.post(() -> {
            listener.onZjAdLoad();
            listener.onZjAdShow();
        });
    }
}
