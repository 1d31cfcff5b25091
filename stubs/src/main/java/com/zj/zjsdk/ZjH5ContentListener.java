/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): H5 ad events. */
package com.zj.zjsdk;

public interface ZjH5ContentListener {
    void onZjAdTradeId(String tradeId);

    void onZjAdLoaded(String tradeId);

    void onZjAdReward(String tradeId);

    void onZjAdClick();

    void onFinishTasks(ZjUser user, int count);

    void onIntegralNotEnough(ZjUser user, int integral);

    void onIntegralExpend(ZjUser user, int integral);

    void onGameExit(ZjUser user);

    void onZjUserBehavior(String action);

    void onZjAdReward(ZjUser user, int count);
}
