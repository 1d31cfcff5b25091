/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): splash ad events. */
package com.zj.zjsdk.ad;

public interface ZjSplashAdListener {
    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdTickOver();

    void onZjAdLoaded();

    void onZjAdLoadTimeOut();

    void onZjAdError(ZjAdError error);

    void onZjAdDismissed();
}
