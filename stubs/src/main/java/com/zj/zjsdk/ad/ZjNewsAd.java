/* Stand-in for the ad SDK's news ad (an ad service is not rebuilt here). */
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjNewsAd {
    private final String adId;
    private final ZjNewsListener listener;

    public ZjNewsAd(Activity activity, String adId, ZjNewsListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        AdStub.post(listener::onSuccess);
    }
}
