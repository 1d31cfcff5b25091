/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): voice red-pocket ad events. */
package com.zj.zjsdk.ad;

public interface ZjRedAdListener {
    void onZjAdSuccess(int amount, int step, boolean isMultipleReward);

    float onGetRewardInfo(int amount, int step, boolean isMultipleReward);

    void onZjAdError(ZjAdError error);

    void onZjAdShow();

    void onZjAdLoad();

    void onZjAdClose();

    void onZjVoiceComplete();
}
