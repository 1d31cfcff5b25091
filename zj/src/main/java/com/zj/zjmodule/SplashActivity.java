/*
 * Shows a splash ad in the layout's container and returns its outcome to the launching activity.
 * The outcome is sent with result code 1000 and a JSON string extra "zj_splash_result" that holds
 * zj_event_action, errCode and errMsg. Each ad callback updates those fields and may call jump.
 * The isClosed guard in jump means only the first caller builds the result and finishes. onPause
 * and onResume use isClicked so that a dismissal that happens while another screen is in front is
 * delivered on return. The back key is swallowed, so the activity only closes through jump.
 */
package com.zj.zjmodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements ZjSplashAdListener {
    public static final String TAG = SplashActivity.class.getSimpleName();
    public ZjSplashAd splashAd;
    public ViewGroup container;
    public String zj_adId;
    public boolean isClosed = false;
    /**
     * The default of 3 is replaced whenever extras exist, because getInt returns 0 for a missing
     * "timeout"; fetchSplashAD then uses 5.
     */
    public int timeout = 3;
    public boolean isClicked;

    public String zj_event_action = "";
    public int errCode = 0;
    public String errMsg = "success";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is set up before super.onCreate and setContentView, so the transparent status
        // bar and layout flags apply when the content is first laid out.
        setWindow();//设置透明状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_module_activity_splash);
        container = this.findViewById(R.id.splash_container);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            zj_adId = bundle.getString("zj_adId");
            timeout = bundle.getInt("timeout");
        }
        try {
            if (bundle != null) {
                int closeBG = bundle.getInt("closeBG");
                // The background image is shown unless closeBG is 1. A missing key reads as 0, so
                // the image is shown. getIdentifier looks up the drawable by name in the app's
                // package and returns 0 if it is absent.
                if (closeBG != 1) {
                    int resId = getResources().getIdentifier("uz_splash_bg", "drawable", getApplication().getPackageName());
                    Log.e("test","resId = "+resId);
                    if (resId != 0) {
                        ImageView splash_bg = findViewById(R.id.splash_bg);
                        splash_bg.setImageResource(resId);
                        splash_bg.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchSplashAD();
    }

    private void fetchSplashAD() {
        // For example, a timeout of 0 or -2 gives a fetch delay of 5, and a timeout of 4 gives 4.
        int fetchDelay = timeout > 0 ? timeout : 5;
        splashAd = new ZjSplashAd(this, this, zj_adId, fetchDelay);
        splashAd.fetchAndShowIn(container);
    }

    private void jump() {
        // Error, tick-over, timeout, dismissal and resume can each reach this point. The guard
        // keeps the result from being set twice and finish from being called twice.
        if (isClosed) return;
        isClosed = true;
        Intent intent = new Intent();
        JSONObject ret = new JSONObject();
        try {
            ret.put("zj_event_action", zj_event_action);
            ret.put("errCode", errCode);
            ret.put("errMsg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //返回结果处理
        intent.putExtra("zj_splash_result", ret.toString());
        // The caller gets code 1000 on success and on every error; only the JSON in the extra
        // tells them apart.
        setResult(1000, intent);
        this.finish();
    }

    @Override
    public void onZjAdDismissed() {
        Log.d("test:", "onZjAdDismissed:");
        zj_event_action = "onZjAdDismissed";
        // Once the activity has been paused, a dismissal does not close it here. onResume calls
        // jump instead when the user comes back.
        if (!isClicked) {
            jump();
        }
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        zj_event_action = "";
        // The SDK's error code and message replace the defaults of 0 and "success" before the
        // result is built.
        errCode = error.getErrorCode();
        errMsg = error.getErrorMsg();
        Log.d("test:", error.getErrorMsg());
        jump();
    }

    @Override
    public void onZjAdLoaded() {
        Log.d("test:", "");
        zj_event_action = "";
    }

    @Override
    public void onZjAdShow() {
        zj_event_action = "";
    }

    @Override
    public void onZjAdClicked() {
        zj_event_action = "";
    }

    @Override
    public void onZjAdTickOver() {
        Log.d("test:", "");
        zj_event_action = "";
        jump();
    }

    @Override
    public void onZjAdLoadTimeOut() {
        Log.d("test:","onZjAdLoadTimeOut:");
        zj_event_action = "";
        // A load timeout is reported as errCode 1000 with errMsg "TimeOut".
        errCode = 1000;
        errMsg = "TimeOut";
        jump();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause sets this flag, not only one caused by an ad click. Every later onResume then
        // closes the splash.
        isClicked = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isClicked) {
            jump();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user cannot leave before an ad callback or
        // a resume calls jump.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setWindow() {
        try {
            // setStatusBarColor needs API 21, so older devices keep the default window.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            Window window = this.getWindow();
            // 状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // The current flags are ORed in along with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so
                // the flag cleared just above, FLAG_LAYOUT_ATTACHED_IN_DECOR, is added back.
                window.addFlags(window.getAttributes().flags
                        | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR);
            }
            // 布局延伸到状态栏下方并保持稳定
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } catch (Exception ignored) {
        }
    }

}
