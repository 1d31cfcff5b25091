/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): an ad's size. */
package com.zj.zjsdk.ad;

public class ZjSize {
    public final int width;
    public final int height;

    public ZjSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
