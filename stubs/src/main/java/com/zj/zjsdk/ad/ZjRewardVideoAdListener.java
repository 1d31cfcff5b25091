/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): reward video ad events. */
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {
    void onZjAdLoaded(String tradeId);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError error);

    void onZjAdReward(String tradeId);

    void onZjAdTradeId(String tradeId, String tradeKey, boolean isVerify);

    void onZjAdClick();

    void onZjAdClose();

    void onZjAdVideoComplete();

    void onZjAdError(ZjAdError error);
}
