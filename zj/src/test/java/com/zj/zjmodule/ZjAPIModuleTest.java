/*
 * Tests each jsmethod of ZjAPIModule through ExampleHost, one test per job. Each test feeds
 * calls-file lines, then compares the printed replies, the views in the webView or the intents
 * started. A reply reads "method success|error json open|end", so a test checks the events and
 * also whether the callback stays open. Many tests also send an empty adId and expect the 40001
 * error; redStep builds the reply of one red-pocket step.
 */
package com.zj.zjmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** One test a job of ZjAPIModule, through the example host. */
public class ZjAPIModuleTest extends HostTestBase {

    @Test
    public void initAnswersSuccessOrFailureAndKeepsTheCallbackOpen() throws Exception {
        // An empty msg makes init fail, and both answers keep the callback open.
        lines("init {\"msg\":\"app-1\",\"userId\":\"u1\"}", "init {\"msg\":\"\",\"userId\":\"u1\"}");
        has("init success {\"zj_event_action\":\"onInitSuccess\"} open",
                "init error {\"zj_event_action\":\"onInitFailed\"} open");
    }

    @Test
    public void setUserIdAndPersonalizedStateSendNoReply() throws Exception {
        // An empty out shows that no callback was used, including for setPersonalizedState with no
        // state.
        lines("setUserId {\"userId\":\"u1\"}", "setPersonalizedState {\"state\":1}", "setPersonalizedState {}");
        assertTrue(host.out.isEmpty());
    }

    @Test
    public void getDeviceIdAnswersTheSameIdTwice() throws Exception {
        lines("getDeviceId {}", "getDeviceId {}");
        String first = host.out.get(0);
        // Any non-empty id passes, but the second reply must match the first exactly.
        assertTrue(first, first.matches("getDeviceId success \\{\"device_id\":\"[^\"]+\"\\} end"));
        assertEquals(first, host.out.get(1));
    }

    @Test
    public void loadsplashShowsTheAdOnItsScreenAndAnswersThroughOnActivityResult() throws Exception {
        // screen dumps the top activity's view tree, which must show SplashActivity, an ImageView
        // and the adId.
        lines("loadsplash {\"adId\":\"splash-1\",\"timeout\":5,\"closeBG\":0}", "screen");
        String screen = String.join("\n", host.out);
        assertTrue(screen, screen.contains("SplashActivity") && screen.contains("ImageView") && screen.contains("splash-1"));
        // After the wait the splash screen has finished, and settle passes its result to
        // onActivityResult, which sends the end reply.
        lines("wait 5000");
        has("loadsplash success {\"zj_event_action\":\"\",\"errCode\":0,\"errMsg\":\"success\"} end");
        lines("loadsplash {\"adId\":\"\",\"closeBG\":1}");
        // The empty-adId error also arrives as success, carrying errCode 40001, the same shape as
        // a normal result.
        has("loadsplash success {\"zj_event_action\":\"\",\"errCode\":40001,\"errMsg\":\"adId is empty\"} end");
    }

    @Test
    public void loadsplash1PutsTheSplashInTheWindowUntilItTicksOver() throws Exception {
        lines("loadsplash1 {\"adId\":\"splash-2\",\"x\":0,\"y\":0,\"w\":0,\"h\":0}");
        // The splash view goes into the window at once and is gone after onZjAdTickOver ends the
        // callback.
        windowViews(1);
        lines("wait 5000");
        assertEquals("success {\"zj_event_action\":\"onZjAdLoaded\"} open\nsuccess {\"zj_event_action\":\"onZjAdShow\"} open\n"
                + "success {\"zj_event_action\":\"onZjAdTickOver\"} end\n", replies("loadsplash1"));
        windowViews(0);
        lines("loadsplash1 {\"adId\":\"\"}");
        has("loadsplash1 error {\"zj_event_action\":\"onZjAdError\",\"errCode\":40001,\"errMsg\":\"adId is empty\"} end");
        // An empty adId adds no view.
        windowViews(0);
    }

    @Test
    public void showNativeExpressPutsTheAdInTheWindowAndRemoveTakesItOut() throws Exception {
        lines("showNativeExpress {\"x\":0,\"y\":40,\"w\":300,\"h\":200,\"adId\":\"express-1\",\"viewId\":\"feed-1\"}");
        has("showNativeExpress success {\"zj_event_action\":\"onZjAdLoaded\"} open",
                "showNativeExpress success {\"zj_event_action\":\"onZjAdShow\"} open");
        // One view in the webView for each ad shown.
        windowViews(1);
        lines("removeNativeExpress {\"viewId\":\"feed-1\"}");
        // The remove call answers with a null reply that ends its callback.
        has("removeNativeExpress success null end");
        windowViews(0);
    }

    @Test
    public void showBannerPutsTheAdInTheWindowAndRemoveTakesItOut() throws Exception {
        lines("showBanner {\"x\":0,\"y\":300,\"w\":320,\"h\":50,\"adId\":\"banner-1\",\"viewId\":\"b1\"}");
        has("showBanner success {\"zj_event_action\":\"onZjAdLoaded\"} open",
                "showBanner success {\"zj_event_action\":\"onZjAdShow\"} open");
        windowViews(1);
        lines("removeBanner {\"viewId\":\"b1\"}");
        has("removeBanner success null end");
        windowViews(0);
    }

    @Test
    public void loadFullScreenVideoShowsOnceCached() throws Exception {
        lines("loadFullScreenVideo {\"adId\":\"full-1\"}", "loadFullScreenVideo {\"adId\":\"\"}");
        // Both calls share one reply list. Here the empty-adId error keeps the callback open,
        // unlike in showNews.
        assertEquals(events("onZjAdLoaded", "onZjAdVideoCached", "onZjAdShow", "onZjAdVideoComplete", "onZjAdClosed")
                + "success {\"zj_event_action\":\"onZjAdError\",\"errCode\":40001,\"errMsg\":\"adId is empty\"} open\n",
                replies("loadFullScreenVideo"));
    }

    @Test
    public void loadInterstitialShowsOnLoad() throws Exception {
        lines("loadInterstitial {\"adId\":\"inter-1\",\"volumeOn\":false}");
        // The ad shows on load, with no separate show call.
        assertEquals(events("onZjAdLoaded", "onZjAdShow", "onZjAdClose"), replies("loadInterstitial"));
    }

    @Test
    public void loadRewardWithPreloadPlaysOnShowReward() throws Exception {
        lines("loadReward {\"adId\":\"reward-1\",\"userId\":\"u1\",\"rewardName\":\"gold\",\"rewardCount\":5,\"preload\":true}");
        // With preload the video is only loaded and cached; nothing plays until showReward.
        assertEquals(events("onZjAdLoaded", "onZjAdVideoCached"), replies("loadReward"));
        lines("showReward {}");
        String[] r = replies("loadReward").split("\n");
        // Seven replies: the two before showReward, then show, complete, trade id, reward and
        // close.
        assertEquals(7, r.length);
        assertEquals(String.join("\n", r[2], r[3]) + "\n", events("onZjAdShow", "onZjAdVideoComplete"));
        JSONObject trade = json(r[4]);
        assertEquals("onZjAdTradeId", trade.getString("zj_event_action"));
        // trade_key joins userId, rewardName and rewardCount with colons.
        assertEquals("u1:gold:5", trade.getString("trade_key"));
        JSONObject reward = json(r[5]);
        assertEquals("onZjAdReward", reward.getString("zj_event_action"));
        // The reward must carry the same trade_id as the onZjAdTradeId reply before it.
        assertEquals(trade.getString("trade_id"), reward.getString("trade_id"));
        assertEquals(events("onZjAdClose"), r[6] + "\n");
    }

    @Test
    public void showNewsLoadsOrRefusesAnEmptyAdId() throws Exception {
        lines("showNews {\"adId\":\"news-1\"}", "showNews {\"adId\":\"\"}");
        // A load answers success and stays open; an empty adId ends with an error.
        has("showNews success {\"zj_event_action\":\"onSuccess\"} open",
                "showNews error {\"zj_event_action\":\"onZjAdError\",\"errMsg\":\"adId is empty\"} end");
    }

    @Test
    public void loadVoiceRedPocketAdRewardsEachStepFromRewardInfo() throws Exception {
        lines("loadVoiceRedPocketAd {\"adId\":\"red-1\",\"userId\":\"u1\",\"rewardName\":\"coins\",\"rewardInfo\":\"10;20;50\"}");
        // Each voice completion is followed by the reward for its step, taken from 10;20;50. Only
        // step 3 has isMultipleReward true, and onZjAdClose comes last, still open.
        assertEquals(events("onZjAdLoad", "onZjAdShow", "onZjVoiceComplete") + redStep("10.0", 1, false)
                + events("onZjVoiceComplete") + redStep("20.0", 2, false)
                + events("onZjVoiceComplete") + redStep("50.0", 3, true) + events("onZjAdClose"),
                replies("loadVoiceRedPocketAd"));
    }

    @Test
    public void loadWXMiniProgramOpensTheProgramOrRefusesAnEmptyAdId() throws Exception {
        lines("loadWXMiniProgram {\"adId\":\"mini-1\",\"userId\":\"u1\"}");
        // The mini program leaves as an intent outside com.zj.zjmodule, which settle prints
        // instead of starting. S.adId is the toUri form of a string extra.
        assertTrue(host.out.toString(), host.out.get(0).startsWith("intent ") && host.out.get(0).contains("S.adId=mini-1"));
        lines("loadWXMiniProgram {\"adId\":\"\",\"userId\":\"u1\"}");
        has("loadWXMiniProgram error {\"zj_event_action\":\"onZjAdError\",\"errMsg\":\"adId is empty\"} end");
        // Exactly two lines: the intent and the error.
        assertEquals(2, host.out.size());
    }

    @Test
    public void loadH5ReportsTheTradeId() throws Exception {
        lines("loadH5 {\"adId\":\"h5-1\",\"userId\":\"u1\",\"userName\":\"Li\",\"userIntegral\":3}");
        String[] r = replies("loadH5").split("\n");
        JSONObject loaded = json(r[0]);
        // The trade_id in onZjAdLoaded must equal the one in the next reply, whose JSON holds
        // nothing else.
        assertEquals("onZjAdLoaded", loaded.getString("zj_event_action"));
        assertEquals("{\"zj_event_action\":\"onZjAdTradeId\",\"trade_id\":\"" + loaded.getString("trade_id") + "\"}",
                json(r[1]).toString());
    }

    @Test
    public void loadYWSendsOnlyErrors() throws Exception {
        lines("loadYW {\"adId\":\"yw-1\",\"userId\":\"u1\"}");
        // A good loadYW call prints nothing; only errors answer.
        assertEquals("", replies("loadYW"));
        lines("loadYW {\"adId\":\"\",\"userId\":\"u1\"}");
        has("loadYW error {\"zj_event_action\":\"onZjAdError\",\"errCode\":40001,\"errMsg\":\"adId is empty\"} end");
    }

    @Test
    public void loadYWListSendsTheTasksAsJsonTextAndShowYWOpensOne() throws Exception {
        lines("showYW {\"taskId\":1}");
        // showYW before any load is refused with 999996.
        has("showYW error {\"zj_event_action\":\"onZjAdError\",\"errCode\":999996,\"errMsg\":\"请先调用loadYW方法\"} end");
        lines("loadYWList {\"adId\":\"yw-2\",\"userId\":\"u1\"}");
        JSONObject load = json(replies("loadYWList"));
        assertEquals("onZjAdLoad", load.getString("zj_event_action"));
        // data holds the task list as JSON text, not as an array, so it is parsed a second time.
        JSONArray tasks = new JSONArray(load.getString("data"));
        assertEquals(3, tasks.length());
        int taskId = tasks.getJSONObject(1).getInt("taskId");
        lines("showYW {\"taskId\":" + taskId + ",\"detailType\":2}");
        String last = host.out.get(host.out.size() - 1);
        // i.taskId is the toUri form of an int extra; the chosen task is the second of three.
        assertTrue(last, last.startsWith("intent ") && last.contains("i.taskId=" + taskId));
    }

    @Test
    public void loadVideoListPutsTheContentPageInTheWindow() throws Exception {
        lines("loadVideoList {\"x\":0,\"y\":0,\"w\":0,\"h\":240,\"adId\":\"video-1\"}");
        // The content page sits in a frame that is a direct child of the webView.
        ViewGroup list = host.activity.findViewById(R.id.main_frame_layout);
        assertEquals(host.webView, list.getParent());
        assertEquals(1, list.getChildCount());
        // A good load sends no reply.
        assertEquals("", replies("loadVideoList"));
        lines("loadVideoList {\"adId\":\"\"}");
        has("loadVideoList error {\"zj_event_action\":\"onZjAdError\",\"errCode\":40001,\"errMsg\":\"adId is empty\"} end");
    }

    @Test
    public void showDrawVideoRendersIntoTheWindowAndRemoveDrawViewTakesItOut() throws Exception {
        lines("showDrawVideo {\"x\":0,\"y\":0,\"w\":0,\"h\":0,\"adId\":\"draw-1\"}");
        windowViews(1);
        // drawView holds the rendered ad as its one child.
        ViewGroup draw = (ViewGroup) host.module.drawView;
        assertEquals(1, draw.getChildCount());
        lines("removeDrawView {}");
        windowViews(0);
        // Two showDrawVideo calls leave one view in the window, and removeDrawView takes it out.
        lines("showDrawVideo {\"adId\":\"draw-2\"}", "showDrawVideo {\"adId\":\"draw-3\"}");
        windowViews(1);
        lines("removeDrawView {}");
        windowViews(0);
        // None of these calls replies.
        assertTrue(host.out.isEmpty());
    }

    @Test
    public void loadDYReportsLoadAndShow() throws Exception {
        lines("loadDY {\"adId\":\"dy-1\",\"userId\":\"u1\"}", "loadDY {\"adId\":\"\"}");
        // Load and show keep the callback open; the empty adId ends it with an error.
        assertEquals(events("onZjAdLoad", "onZjAdShow")
                        + "error {\"zj_event_action\":\"onZjAdError\",\"errCode\":40001,\"errMsg\":\"adId is empty\"} end\n",
                replies("loadDY"));
    }

    /**
     * The reward is given as text such as "10.0", and last sets isMultipleReward.
     */
    static String redStep(String reward, int step, boolean last) {
        return "success {\"zj_event_action\":\"onZjAdSuccess\",\"reward\":\"" + reward + "\",\"step\":" + step
                + ",\"isMultipleReward\":" + last + "} open\n";
    }
}
