/* Part of the stand-in for the ad SDK (an ad service is not rebuilt here): one task of the task wall. */
package com.zj.zjsdk.ad.yw;

public class ZjYwTaskBean {
    public int taskId;
    public String title;
    public int reward;

    public ZjYwTaskBean(int taskId, String title, int reward) {
        this.taskId = taskId;
        this.title = title;
        this.reward = reward;
    }
}
