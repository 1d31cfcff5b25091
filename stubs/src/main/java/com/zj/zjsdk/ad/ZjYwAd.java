/*
 * Stand-in for the ad SDK's task wall (an ad service is not rebuilt here): three tasks a page, and
 * the system is asked to open the wall or a task.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjsdk.ad.yw.ZjYwTaskBean;

import java.util.ArrayList;
import java.util.List;

public class ZjYwAd {
    private final Activity activity;
    private final ZjYwTaskListener listener;
    private final String adId;
    private final List<ZjYwTaskBean> tasks = new ArrayList<>();
    private String userId;

    public ZjYwAd(Activity activity, ZjYwTaskListener listener, String adId) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd() {
        if (load(0)) {
            activity.startActivity(intent("com.zj.zjsdk.TASK_WALL"));
        }
    }

    public void loadAdTasks(int page) {
        load(page);
    }

    public void clickTask(int taskId, int detailType) {
        for (ZjYwTaskBean task : tasks) {
            if (task.taskId == taskId) {
                activity.startActivity(intent("com.zj.zjsdk.TASK").putExtra("taskId", taskId).putExtra("detailType", detailType));
                return;
            }
        }
        AdStub.post(() -> listener.onZjAdError(new ZjAdError(40004, "no task " + taskId)));
    }

    private boolean load(int page) {
        if (AdStub.refuseEmpty(adId, listener::onZjAdError)) {
            return false;
        }
        List<ZjYwTaskBean> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(new ZjYwTaskBean(page * 100 + i, adId + " task " + (page * 3 + i), 10 * i));
        }
        tasks.addAll(list);
        AdStub.post(() -> listener.onZjAdLoad(list));
        return true;
    }

    private Intent intent(String action) {
        return new Intent(action).putExtra("adId", adId).putExtra("userId", userId);
    }
}
