/*
 * Stand-in for the ad SDK's native express ad (an ad service is not rebuilt here): a placeholder
 * of the set width in dp.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class ZjNativeExpressAd {
    private final Activity activity;
    private final String adId;
    private final ZjNativeExpressAdListener listener;
    private final ViewGroup container;
    private boolean volumeOn;
    private ZjSize size;

    public ZjNativeExpressAd(Activity activity, String adId, ZjNativeExpressAdListener listener, ViewGroup container) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
        this.container = container;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void loadAd() {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int width = size == null ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.width * density);
        container.addView(AdStub.placeholder(activity, "Native express", adId, 0xFF2E7D32,
                () -> AdStub.post(listener::onZjAdClicked), "close", () -> AdStub.post(listener::onZjAdClosed)),
                new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        AdStub.post(() -> {
            listener.onZjAdLoaded();
            listener.onZjAdShow();
        });
    }
}
