/*
 * Tests the rules that loadVoiceRedPocketAd, the remove calls, the end of a callback,
 * onActivityResult and showReward rest on. Each test drives the module through ExampleHost lines
 * or direct calls and compares the replies in host.out. One test reads the red-pocket listener by
 * reflection to call its reward rule directly.
 */
package com.zj.zjmodule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zj.zjsdk.ad.ZjRedAdListener;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The rules that the module's jobs rest on. */
public class ModuleRulesTest extends HostTestBase {

    /** The reward of each step, as JS gets it. */
    private List<String> rewards(String params) throws Exception {
        // Clearing first leaves only this call's replies, since rewards is called several times in
        // one test.
        host.out.clear();
        lines("loadVoiceRedPocketAd {\"adId\":\"red-1\",\"userId\":\"u1\"" + params + "}");
        List<String> rewards = new ArrayList<>();
        for (String reply : host.out) {
            if (reply.contains("onZjAdSuccess")) {
                rewards.add(json(reply).getString("reward"));
            }
        }
        return rewards;
    }

    @Test
    public void redPocketRewardTakesSharingThenRewardInfoThenTheStepFallback() throws Exception {
        // With sharing 0.5 every step gets 50.0, although rewardInfo lists 10;20;50. With no
        // parameters the steps fall back to 20, 300 and 900. An empty or unreadable entry takes
        // that step's fallback, so 10;;50 gives 10, 300, 50, and 10;x gives 10, 300, 900.
        assertEquals("[50.0, 50.0, 50.0]", rewards(",\"sharing\":0.5,\"rewardInfo\":\"10;20;50\"").toString());
        assertEquals("[20.0, 300.0, 900.0]", rewards("").toString());
        assertEquals("[10.0, 300.0, 50.0]", rewards(",\"rewardInfo\":\"10;;50\"").toString());
        assertEquals("[10.0, 300.0, 900.0]", rewards(",\"rewardInfo\":\"10;x\"").toString());

        lines("loadVoiceRedPocketAd {\"adId\":\"red-2\"}");
        // The listener field is private in redAd, so reflection reads the one set by the latest
        // call.
        Field listener = host.module.redAd.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ZjRedAdListener rules = (ZjRedAdListener) listener.get(host.module.redAd);
        // Called directly, red-2's rule, which has no rewardInfo and no sharing, gives 0 for step
        // 1.
        assertEquals(0f, rules.onGetRewardInfo(100, 1, false), 0f);
        lines("loadVoiceRedPocketAd {\"adId\":\"red-3\",\"rewardInfo\":\"10;20\",\"sharing\":0}");
        rules = (ZjRedAdListener) listener.get(host.module.redAd);
        // Step 2 of 10;20 gives 20, while step 3, past the end of the list and flagged last, gives
        // 0.
        assertEquals(20f, rules.onGetRewardInfo(100, 2, false), 0f);
        assertEquals(0f, rules.onGetRewardInfo(100, 3, true), 0f);
    }

    @Test
    public void removeTakesOutOneViewByIdOrAllWithout() throws Exception {
        // Both kinds keep their views by viewId in the same way.
        for (String kind : new String[]{"NativeExpress", "Banner"}) {
            lines("show" + kind + " {\"adId\":\"ad-1\",\"viewId\":\"a\"}", "show" + kind + " {\"adId\":\"ad-2\",\"viewId\":\"b\"}",
                    "show" + kind + " {\"adId\":\"ad-3\"}");
            windowViews(3);
            lines("remove" + kind + " {\"viewId\":\"a\"}");
            windowViews(2);
            // An empty viewId removes every view of that kind, including the one shown without an
            // id.
            lines("remove" + kind + " {\"viewId\":\"\"}");
            windowViews(0);
        }
    }

    @Test
    public void aReplyAfterTheFinalOneIsDropped() throws Exception {
        // call does not settle, so both calls are made before anything runs. Only the second
        // call's final error reaches the replies.
        host.call("showNews", "{\"adId\":\"news-1\"}");
        host.call("showNews", "{\"adId\":\"\"}");
        lines("wait 100");
        assertEquals("error {\"zj_event_action\":\"onZjAdError\",\"errMsg\":\"adId is empty\"} end\n", replies("showNews"));
    }

    @Test
    public void onActivityResultAnswersOnlyForRequestAndResultCode1000AndOnce() throws Exception {
        List<String> got = new ArrayList<>();
        host.module.splashContext = new UZModuleContext(host.activity, new JSONObject(),
                (reply, error, end) -> got.add(reply.toString()));
        Intent data = new Intent().putExtra("zj_splash_result", "{\"errCode\":7}");
        // RESULT_OK with request 1000 and request 1 with result 1000 are both ignored; only 1000
        // with 1000 answers, and the repeated call adds no second reply.
        host.module.onActivityResult(1000, Activity.RESULT_OK, data);
        host.module.onActivityResult(1, 1000, data);
        assertEquals(0, got.size());
        host.module.onActivityResult(1000, 1000, data);
        host.module.onActivityResult(1000, 1000, data);
        assertEquals("[{\"errCode\":7}]", got.toString());
    }

    @Test
    public void showRewardBeforeTheVideoIsCachedIsAnError() throws Exception {
        host.call("loadReward", "{\"adId\":\"reward-1\",\"preload\":true}");
        // showReward follows loadReward with no wait; its error arrives after onZjAdVideoCached on
        // the still-open loadReward callback.
        host.call("showReward", "{}");
        lines("wait 100");
        assertEquals(events("onZjAdLoaded", "onZjAdVideoCached")
                        + "success {\"zj_event_action\":\"onZjAdError\",\"errCode\":40002,\"errMsg\":\"ad not cached\"} open\n",
                replies("loadReward"));
    }
}
