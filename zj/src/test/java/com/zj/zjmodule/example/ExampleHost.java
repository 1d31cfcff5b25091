/*
 * Stands in for the app engine under Robolectric. start builds an activity with a UZWebView and a
 * ZjAPIModule, and line turns each calls-file line into a wait, a back key, a view dump, an HTTP
 * request or a jsmethod call. Every reply is printed and kept in out. After each line, settle runs
 * the main looper, builds the module's own activities started for a result, prints other intents,
 * and passes the results of finished screens to onActivityResult.
 */
package com.zj.zjmodule.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zj.news.request.HttpRequest;
import com.zj.zjmodule.ZjAPIModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.xutils.x;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The example host: does the app engine's part, and no more, so that ZjAPIModule starts here
 * under Robolectric. It reads a calls file line by line:
 * mvn test -pl zj -am -Dtest=ExampleHost -Dcalls=$PWD/examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /** Every line printed, for the tests. */
    public final List<String> out = new ArrayList<>();
    /**
     * The base activity, which is the top one while no screen is open.
     */
    public Activity activity;
    public UZWebView webView;
    public ZjAPIModule module;
    /**
     * Screens built for the module, oldest first; the last is the top activity.
     */
    private final List<Screen> screens = new ArrayList<>();
    /**
     * One Choreographer frame, the step by which run advances the clock.
     */
    private long frameMillis;

    private static class Screen {
        ActivityController<? extends Activity> controller;
        /**
         * A negative value means settle passes no result on when the screen finishes.
         */
        int requestCode;
    }

    @Test
    public void run() throws Exception {
        start();
        // The calls property holds the path of the file to run.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            line(line);
        }
    }

    /** Makes an Activity, a UZWebView as its content and a ZjAPIModule on it. */
    public void start() {
        // frames come with the clock, as on a device, not ahead of it
        ShadowChoreographer.setPaused(true);
        frameMillis = ShadowChoreographer.getFrameDelay().toMillis();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as an app does in Application#onCreate, before HttpRequest is used
        x.Ext.init(activity.getApplication());
        webView = new UZWebView(activity);
        activity.setContentView(webView);
        module = new ZjAPIModule(webView);
    }

    public void line(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        // Splits at the first run of whitespace, so the word is the command and the rest is its
        // argument, as in "wait 100" or "init {...}".
        String[] part = line.split("\\s+", 2);
        String arg = part.length > 1 ? part[1] : "";
        if (part[0].equals("wait")) {
            run(Long.parseLong(arg));
        } else if (part[0].equals("back")) {
            Activity top = top();
            // Both the down and the up event are sent, as the back key is acted on at the up
            // event.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (part[0].equals("screen")) {
            print("screen " + top().getClass().getName());
            dump(top().findViewById(android.R.id.content), "  ");
        } else if (part[0].equals("http")) {
            // At most three parts, method, url and JSON, so a space inside the JSON such as "z j"
            // stays.
            http(arg.split("\\s+", 3));
        } else {
            // A bare method becomes a call with {}.
            call(part[0], arg.isEmpty() ? "{}" : arg);
        }
        // Settles after every line, so screens that were started and results that were set are
        // handled before the next line.
        settle();
    }

    /** Calls jsmethod_method with a new UZModuleContext of that JSON; each reply is printed. */
    public void call(String method, String json) throws Exception {
        UZModuleContext context = new UZModuleContext(activity, new JSONObject(json),
                (reply, error, end) -> print(method + " " + (error ? "error " : "success ") + reply + (end ? " end" : " open")));
        // Reflection looks up jsmethod_ plus the line's word; an unknown word throws
        // NoSuchMethodException.
        ZjAPIModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
    }

    public Activity top() {
        return screens.isEmpty() ? activity : screens.get(screens.size() - 1).controller.get();
    }

    private void print(String line) {
        out.add(line);
        System.out.println(line);
    }

    /** Runs the main looper for that much clock time, a frame at a time. */
    public void run(long millis) {
        // Advances in whole frames with a shorter last one: 100 ms with 16 ms frames runs six
        // frames and then 4 ms.
        for (long left = millis; left > 0; left -= frameMillis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frameMillis, left)));
        }
    }

    /** Runs the main looper, starts the screens asked for and hands back the finished ones. */
    private void settle() {
        // Repeats until a pass starts and finishes nothing, since a new screen may finish at once
        // or start another.
        boolean changed = true;
        while (changed) {
            // Posted work runs first, so the starts and finishes it causes are seen in this pass.
            run(frameMillis);
            changed = false;
            ShadowActivity.IntentForResult started;
            // Starts are read from the base activity only.
            while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                changed = true;
                Intent intent = started.intent;
                // Only the module's own classes are built as screens; any other intent, such as
                // one opening an outside app, is printed in toUri form.
                if (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.zj.zjmodule.")) {
                    print("intent " + intent.toUri(0));
                    continue;
                }
                Screen screen = new Screen();
                screen.requestCode = started.requestCode;
                try {
                    screen.controller = Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                screens.add(screen);
                // setup takes the new screen through create, start and resume.
                screen.controller.setup();
            }
            for (Iterator<Screen> it = screens.iterator(); it.hasNext(); ) {
                Screen screen = it.next();
                Activity a = screen.controller.get();
                if (a.isFinishing()) {
                    changed = true;
                    it.remove();
                    // The finished screen is taken through pause, stop and destroy before its
                    // result is passed on.
                    screen.controller.pause().stop().destroy();
                    if (screen.requestCode >= 0) {
                        // The result code and data the screen set go to the module as an activity
                        // result.
                        module.onActivityResult(screen.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                }
            }
        }
    }

    private void dump(View view, String indent) {
        // Hidden views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Text views add their text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        print(indent + view.getClass().getSimpleName() + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** http get|post|put url json: HttpRequest with the JSON's pairs, waiting up to 10 s. */
    private void http(String[] arg) throws Exception {
        // LinkedHashMap keeps the JSON's key order, so the query reads q=z%20j&page=1.
        Map<String, String> map = new LinkedHashMap<>();
        JSONObject json = new JSONObject(arg.length > 2 ? arg[2] : "{}");
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns each value into text, so 1 becomes "1".
            map.put(key, json.optString(key));
        }
        // A one-element array lets the anonymous listener set the answer.
        String[] got = new String[1];
        HttpRequest request = new HttpRequest(new HttpRequest.ResultListener() {
            @Override
            public void onResponse(String body) {
                got[0] = "http onResponse " + body;
            }

            @Override
            public void onError2(org.xutils.ex.HttpException error, String body) {
                got[0] = "http onError2 " + error + " \"" + body + "\"";
            }
        });
        // arg[0] names the HttpRequest method to call, get, post or put, with the url and the map.
        HttpRequest.class.getMethod(arg[0], String.class, Map.class).invoke(request, arg[1], map);
        // Polls for up to 10 s of wall time, running the looper each frame so that a callback
        // posted there can run.
        for (long end = System.currentTimeMillis() + 10000; got[0] == null && System.currentTimeMillis() < end; ) {
            run(frameMillis);
            Thread.sleep(frameMillis);
        }
        print(got[0] == null ? "http no answer in 10 s" : got[0]);
    }
}
