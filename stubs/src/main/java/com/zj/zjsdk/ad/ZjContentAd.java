/*
 * Stand-in for the ad SDK's content ad (an ad service is not rebuilt here): a placeholder page in
 * the given container that plays one video item.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsContentPage;

public class ZjContentAd {
    private final Activity activity;
    private final ZjContentAdListener listener;
    private final String adId;

    public ZjContentAd(Activity activity, ZjContentAdListener listener, String adId) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    public void showAd(int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        if (container == null) {
            AdStub.post(() -> listener.onZjAdError(new ZjAdError(40003, "container not found")));
            return;
        }
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        container.addView(AdStub.placeholder(activity, "Content", adId, 0xFF6A1B9A, null, null, null));
        KsContentPage.ContentItem item = new KsContentPage.ContentItem();
        item.id = adId + "-1";
        item.position = 0;
        item.materialType = 1;
        item.videoDuration = 15000;
        AdStub.post(() -> {
            listener.onPageEnter(item);
            listener.onVideoPlayStart(item);
        });
        AdStub.postDelayed(() -> listener.onVideoPlayCompleted(item), item.videoDuration);
    }
}
