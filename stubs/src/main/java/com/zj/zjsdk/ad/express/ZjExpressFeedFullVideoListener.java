/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): draw video feed load events. */
package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdError;
import java.util.List;

public interface ZjExpressFeedFullVideoListener {
    void onZjAdError(ZjAdError error);

    void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> list);
}
