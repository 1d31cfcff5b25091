/*
 * Stand-in for the ad SDK's H5 ad (an ad service is not rebuilt here): the constructor asks the
 * system to open the page for that user and reports a new trade id.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;

import java.util.UUID;

public class ZjH5Ad {

    public ZjH5Ad(Activity activity, ZjUser user, ZjH5ContentListener listener, String adId) {
        if (AdStub.isEmpty(adId)) {
            return;
        }
        activity.startActivity(new Intent("com.zj.zjsdk.H5").putExtra("adId", adId).putExtra("userId", user.userID));
        String tradeId = UUID.randomUUID().toString();
        AdStub.post(() -> {
            listener.onZjAdLoaded(tradeId);
            listener.onZjAdTradeId(tradeId);
        });
    }
}
