/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): the H5 ad's user. */
package com.zj.zjsdk;

public class ZjUser {
    public String userID;

    public ZjUser(String userID, String name, String avatar, int integral, String deviceId) {
        this.userID = userID;
    }
}
