/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): native express ad events. */
package com.zj.zjsdk.ad;

public interface ZjNativeExpressAdListener {
    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdLoaded();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
