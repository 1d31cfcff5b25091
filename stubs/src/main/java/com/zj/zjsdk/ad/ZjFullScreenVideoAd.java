/* Stand-in for the ad SDK's full-screen video ad (an ad service is not rebuilt here). */
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjFullScreenVideoAd {
    private final String adId;
    private final ZjFullScreenVideoAdListener listener;
    private boolean volumeOn;

    public ZjFullScreenVideoAd(Activity activity, String adId, ZjFullScreenVideoAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void loadAd() {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        AdStub.post(listener::onZjAdLoaded);
        AdStub.post(listener::onZjAdVideoCached);
    }

    public void showAd() {
        AdStub.post(() -> {
            listener.onZjAdShow();
            listener.onZjAdVideoComplete();
            listener.onZjAdClosed();
        });
    }
}
