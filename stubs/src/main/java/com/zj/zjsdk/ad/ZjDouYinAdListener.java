/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): DouYin ad events. */
package com.zj.zjsdk.ad;

public interface ZjDouYinAdListener {
    void onZjAdLoad();

    void onZjAdShow();

    void onZjAdError(ZjAdError error);
}
