/*
 * Part of the stand-in for the ad SDK (an ad service is not rebuilt here): what the stand-in ads
 * share, the main-looper posting, the empty-adId error and the placeholder view.
 */
package com.zj.zjsdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public class AdStub {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable event) {
        MAIN.post(event);
    }

    public static void postDelayed(Runnable event, long delayMillis) {
        MAIN.postDelayed(event, delayMillis);
    }

    public static boolean isEmpty(String adId) {
        return adId == null || adId.isEmpty();
    }

    /** Where adId is null or empty, posts that error to onError and answers true. */
    public static boolean refuseEmpty(String adId, Consumer<ZjAdError> onError) {
        if (!isEmpty(adId)) {
            return false;
        }
        post(() -> onError.accept(new ZjAdError(40001, "adId is empty")));
        return true;
    }

    /**
     * A solid box naming the ad kind and its adId; a click on it runs onClick, and where word is
     * given a small control with that word runs onControl.
     */
    public static View placeholder(Context context, String kind, String adId, int color,
                                   Runnable onClick, String word, Runnable onControl) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText(kind + " ad\n" + adId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        box.addView(label, new FrameLayout.LayoutParams(-1, -1));
        if (onClick != null) {
            box.setOnClickListener(v -> onClick.run());
        }
        if (word != null) {
            TextView control = new TextView(context);
            control.setText(word);
            control.setTextColor(Color.BLACK);
            control.setBackgroundColor(Color.WHITE);
            control.setPadding(12, 6, 12, 6);
            control.setOnClickListener(v -> onControl.run());
            box.addView(control, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return box;
    }
}
