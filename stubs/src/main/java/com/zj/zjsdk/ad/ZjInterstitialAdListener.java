/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): interstitial ad events. */
package com.zj.zjsdk.ad;

public interface ZjInterstitialAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClosed();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);
}
