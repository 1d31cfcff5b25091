/* Stand-in for the ad SDK's draw video feed loader (an ad service is not rebuilt here). */
package com.zj.zjsdk.ad.express;

import android.app.Activity;

import com.zj.zjsdk.ad.AdStub;
import com.zj.zjsdk.ad.ZjSize;

import java.util.ArrayList;
import java.util.List;

public class ZjExpressFeedFullVideo {
    private final Activity activity;
    private final String adId;
    private final ZjSize size;
    private final ZjExpressFeedFullVideoListener listener;

    public ZjExpressFeedFullVideo(Activity activity, String adId, ZjSize size, ZjExpressFeedFullVideoListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.size = size;
        this.listener = listener;
    }

    public void loadAd(int count) {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return;
        }
        List<ZjExpressFeedFullVideoAd> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new ZjExpressFeedFullVideoAd(activity, adId, size));
        }
        AdStub.post(() -> listener.onZjFeedFullVideoLoad(list));
    }
}
