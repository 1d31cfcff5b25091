/*
 * Stand-in for the ad SDK's voice red-pocket ad (an ad service is not rebuilt here): three voice
 * steps of one base amount, the last one flagged.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjRedAd {
    private static final int BASE_AMOUNT = 100;
    private static final int STEPS = 3;
    private final ZjRedAdListener listener;
    private final String adId;
    private String rewardName;
    private String userId;

    public ZjRedAd(Activity activity, ZjRedAdListener listener, String adId) {
        this.listener = listener;
        this.adId = adId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadRedAd() {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        AdStub.post(listener::onZjAdLoad);
    }

    public void showRedAd() {
        AdStub.post(() -> {
            listener.onZjAdShow();
            for (int step = 1; step <= STEPS; step++) {
                listener.onGetRewardInfo(BASE_AMOUNT, step, step == STEPS);
                listener.onZjVoiceComplete();
                listener.onZjAdSuccess(BASE_AMOUNT, step, step == STEPS);
            }
            listener.onZjAdClose();
        });
    }
}
