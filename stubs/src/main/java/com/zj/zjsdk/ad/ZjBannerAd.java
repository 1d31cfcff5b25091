/* Stand-in for the ad SDK's banner ad (an ad service is not rebuilt here): a placeholder banner. */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class ZjBannerAd {
    private final Activity activity;
    private final String adId;
    private final ZjBannerAdListener listener;
    private ViewGroup container;
    private int refresh;

    public ZjBannerAd(Activity activity, String adId, ZjBannerAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAD() {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        container.addView(AdStub.placeholder(activity, "Banner", adId, 0xFFE65100,
                () -> AdStub.post(listener::onZjAdClicked), "close", () -> AdStub.post(listener::onZjAdClosed)));
        AdStub.post(() -> {
            listener.onZjAdLoaded();
            listener.onZjAdShow();
        });
    }
}
