/*
 * Tests showContent: the opened ContentActivity reports onPageEnter with its first item, onSuccess
 * when the count-down runs out, and an end reply on back. While the screen is paused the
 * count-down holds, and a close before the end sends the time left.
 */
package com.zj.zjmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import android.app.Activity;
import android.app.Instrumentation;

import com.zj.zjmodule.contentad.ContentActivity;

import org.junit.Test;

/** showContent: ContentActivity with the content ad and its count-down. */
public class ContentActivityTest extends HostTestBase {

    @Test
    public void showContentOpensTheAdWithACountDownAndAnswersOnClose() throws Exception {
        // The wait lets the screen start and its first event arrive.
        lines("showContent {\"adId\":\"content-1\",\"countdown\":1000}", "wait 100");
        assertTrue(host.top() instanceof ContentActivity);
        has("showContent success {\"zj_event_action\":\"onPageEnter\",\"item_id\":\"content-1-1\",\"item_position\":0,"
                + "\"item_materialType\":1,\"item_videoDuration\":15000} open");
        lines("wait 1000");
        has("showContent success {\"zj_event_action\":\"onSuccess\"} open");
        lines("back");
        assertEquals(host.activity, host.top());
        has("showContent success {\"zj_event_action\":\"\"} end");
    }

    @Test
    public void countDownHoldsWhilePausedAndCloseBeforeTheEndSendsTheTimeLeft() throws Exception {
        lines("showContent {\"adId\":\"content-2\",\"countdown\":3000}", "wait 1000");
        Activity screen = host.top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // A 5000 ms pause must not use up the 3000 ms count-down: 1000 ms pass before it and 1000
        // ms after it, so about 1000 ms remain at the back.
        instrumentation.callActivityOnPause(screen);
        lines("wait 5000");
        instrumentation.callActivityOnResume(screen);
        lines("wait 1000", "back", "wait 3000");
        String last = host.out.get(host.out.size() - 1);
        assertTrue(last, last.endsWith(" end"));
        long left = Long.parseLong(json(last).getString("timeUntilFinished"));
        // Frames and settling take a little clock time, hence a range instead of an exact value.
        assertTrue(last, left > 800 && left < 1000);
        hasNo("onSuccess");
    }
}
