/* Stand-in for the ad SDK's interstitial ad (an ad service is not rebuilt here). */
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjInterstitialAd {
    private final String adId;
    private final ZjInterstitialAdListener listener;
    private boolean volumeOn;

    public ZjInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener listener) {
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
    }

    public void showAd(Activity activity) {
        AdStub.post(() -> {
            listener.onZjAdShow();
            listener.onZjAdClosed();
        });
    }
}
