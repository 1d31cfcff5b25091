/*
 * Stand-in for the ad SDK's reward video ad (an ad service is not rebuilt here): each load makes a
 * new trade id; the video plays once, when cached. No server verifies the trade here.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import java.util.UUID;

public class ZjRewardVideoAd {
    private final String adId;
    private final ZjRewardVideoAdListener listener;
    private final boolean volumeOn;
    private String userId;
    private String rewardName;
    private int rewardAmount;
    private String tradeId;
    private boolean cached;
    private boolean shown;

    public ZjRewardVideoAd(Activity activity, String adId, ZjRewardVideoAdListener listener, boolean volumeOn) {
        this.adId = adId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void loadAd() {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        tradeId = UUID.randomUUID().toString();
        AdStub.post(() -> listener.onZjAdLoaded(tradeId));
        AdStub.post(() -> {
            cached = true;
            listener.onZjAdVideoCached();
        });
    }

    public void showAD() {
        if (!cached || shown) {
            AdStub.post(() -> listener.onZjAdShowError(new ZjAdError(40002, shown ? "ad already shown" : "ad not cached")));
            return;
        }
        shown = true;
        String tradeKey = userId + ":" + rewardName + ":" + rewardAmount;
        AdStub.post(() -> {
            listener.onZjAdShow();
            listener.onZjAdVideoComplete();
            listener.onZjAdTradeId(tradeId, tradeKey, false);
            listener.onZjAdReward(tradeId);
            listener.onZjAdClose();
        });
    }
}
