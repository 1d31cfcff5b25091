/*
 * Stand-in for the ad SDK's splash ad (an ad service is not rebuilt here): a placeholder with a
 * "skip" control that ticks over after 5 s on screen.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class ZjSplashAd {
    private final Activity activity;
    private final ZjSplashAdListener listener;
    private final String adId;
    private boolean over;

    public ZjSplashAd(Activity activity, ZjSplashAdListener listener, String adId, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        container.addView(AdStub.placeholder(activity, "Splash", adId, 0xFF1565C0,
                () -> AdStub.post(listener::onZjAdClicked), "skip", () -> AdStub.post(() -> end(false))));
        AdStub.post(() -> {
            listener.onZjAdLoaded();
            listener.onZjAdShow();
        });
        AdStub.postDelayed(() -> end(true), 5000);
    }

    private void end(boolean tickOver) {
        if (over) {
            return;
        }
        over = true;
        if (tickOver) {
            listener.onZjAdTickOver();
        } else {
            listener.onZjAdDismissed();
        }
    }
}
