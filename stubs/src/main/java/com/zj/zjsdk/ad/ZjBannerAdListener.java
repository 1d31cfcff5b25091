/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): banner ad events. */
package com.zj.zjsdk.ad;

public interface ZjBannerAdListener {
    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdLoaded();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
