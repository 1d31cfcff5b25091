/* Stand-in for one ad of the ad SDK's draw video feed (an ad service is not rebuilt here). */
package com.zj.zjsdk.ad.express;

import android.app.Activity;
import android.view.View;

import com.zj.zjsdk.ad.AdStub;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;

public class ZjExpressFeedFullVideoAd {
    private static final int TYPE_VIDEO = 1;
    private final Activity activity;
    private final String adId;
    private final ZjSize size;
    private boolean canInterruptVideoPlay;
    private FeedFullVideoAdInteractionListener listener;

    public interface FeedFullVideoAdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);
    }

    ZjExpressFeedFullVideoAd(Activity activity, String adId, ZjSize size) {
        this.activity = activity;
        this.adId = adId;
        this.size = size;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        View[] view = new View[1];
        view[0] = AdStub.placeholder(activity, "Draw video", adId, 0xFF00838F,
                () -> AdStub.post(() -> listener.onAdClicked(view[0], TYPE_VIDEO)), null, null);
        AdStub.post(() -> {
            listener.onRenderSuccess(view[0], size.width, size.height);
            listener.onAdShow(view[0], TYPE_VIDEO);
        });
    }
}
