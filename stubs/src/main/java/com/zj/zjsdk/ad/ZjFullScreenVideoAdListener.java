/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): full-screen video ad events. */
package com.zj.zjsdk.ad;

public interface ZjFullScreenVideoAdListener {
    void onZjAdVideoCached();

    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);

    void onZjAdVideoComplete();

    void onZjAdClosed();
}
