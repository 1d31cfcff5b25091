/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): news ad events. */
package com.zj.zjsdk.ad;

public interface ZjNewsListener {
    void onSuccess();

    void onZjAdError(ZjAdError error);

    void onZjAdClicked(String appLogo);
}
