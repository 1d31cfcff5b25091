/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): task wall events. */
package com.zj.zjsdk.ad;

import com.zj.zjsdk.ad.yw.ZjYwTaskBean;
import java.util.List;

public interface ZjYwTaskListener {
    void onZjAdLoad(List<ZjYwTaskBean> list);

    void onZjAdError(ZjAdError error);
}
