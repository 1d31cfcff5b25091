/*
 * Connects script calls from a web view to ad loaders in the ZjSdk library. Each jsmethod_ method
 * reads its options from the UZModuleContext, builds an ad object with a listener, and loads it,
 * sometimes also showing it. Listeners turn ad events into a JSONObject whose zj_event_action key
 * names the event, then send it back through a context. Most listeners read a public field, one
 * per ad kind, at the moment they fire rather than when they were created. Banner, native express,
 * splash, video list and draw ads sit in containers inserted into the current window at
 * script-given coordinates, and banner and native express containers are tracked by viewId for
 * later removal. Splash and content ads start activities instead: the splash result returns
 * through onActivityResult and content events return through a static callback.
 */
package com.zj.zjmodule;

import device.info.common.util.DeviceUtil;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.kwad.sdk.api.KsContentPage;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zj.zjmodule.contentad.ContentActivity;
import com.zj.zjmodule.contentad.ContentCallback;
import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjContentAd;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjDouYinAd;
import com.zj.zjsdk.ad.ZjDouYinAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjH5Ad;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjMiniPrograms;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjNewsAd;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjRedAd;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.ZjYwAd;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.yw.ZjYwTaskBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjAPIModule extends UZModule {

    public ZjAPIModule(UZWebView webview) {
        super(webview);
    }

    /**
     * Context of the latest jsmethod_init call. Both init outcomes read this field when they fire,
     * so if init is called twice before the first finishes, the first outcome is sent to the
     * second caller.
     */
    public UZModuleContext initContext;

    /**
     * Context of the pending jsmethod_loadsplash call. It is kept until onActivityResult delivers
     * a parsed splash result and is set to null after that delivery.
     */
    public UZModuleContext splashContext;

    /**
     * Starts SDK initialisation with the app id taken from the "msg" option and the user id from
     * "userId". The outcome comes back only through the listener: success sends onInitSuccess
     * through success(ret, false), and failure sends onInitFailed through error(ret, false). The
     * script can therefore tell them apart by callback type as well as by zj_event_action.
     */
    public void jsmethod_init(UZModuleContext moduleContext) {
        String appId = moduleContext.optString("msg");
        String uid = moduleContext.optString("userId");
        initContext = moduleContext;
        ZjSdk.init(context().getApplicationContext(), appId, uid, new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                Log.e("MaiTest", "onInitSuccess");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onInitSuccess");
                    // Any Throwable here, including one thrown by the context call, is printed and
                    // swallowed, so it never propagates back into the SDK's listener call.
                    initContext.success(ret, false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void initFail() {
                Log.e("MaiTest", "onInitFailed");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onInitFailed");
                    initContext.error(ret, false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        DeviceUtil.getDeviceId(moduleContext.getContext());
    }

    //设置用户id
    public void jsmethod_setUserId(UZModuleContext moduleContext) {
        // The user id is passed to ZjSdk.setUserId unchanged. No reply is sent, so the script gets
        // no callback for this call.
        String uid = moduleContext.optString("userId");
        ZjSdk.setUserId(context().getApplicationContext(), uid);
    }

    public void jsmethod_getDeviceId(UZModuleContext moduleContext) {
        // The id is looked up again on every call. A null id becomes an empty string, so the reply
        // sent through the single-argument success always contains a device_id key.
        String deviceId = DeviceUtil.getDeviceId(moduleContext.getContext());
        JSONObject ret = new JSONObject();
        if (deviceId == null) deviceId = "";
        try {
            ret.put("device_id", deviceId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    public void jsmethod_setPersonalizedState(UZModuleContext moduleContext) {
        // The state value, or the default 0 when the key is absent, goes straight to
        // ZjSdk.setPersonalizedState. No reply is sent.
        int state = moduleContext.optInt("state",0);
        ZjSdk.setPersonalizedState(state);
    }

    //加载开屏广告
    public void jsmethod_loadsplash(UZModuleContext moduleContext) {
        // Storing the context lets onActivityResult answer this call when the splash activity
        // finishes. A second call before that replaces it, so only the latest caller receives a
        // result.
        this.splashContext = moduleContext;
        // SplashActivity shows the ad. It receives the ad id under zj_adId, with timeout and
        // closeBG as int extras. FLAG_ACTIVITY_NO_ANIMATION below suppresses the window transition
        // when it opens.
        Intent intent = new Intent(context(), SplashActivity.class);
        String adId = moduleContext.optString("adId");
        int timeout = moduleContext.optInt("timeout");
        int closeBG = moduleContext.optInt("closeBG");
        intent.putExtra("zj_adId", adId);
        intent.putExtra("timeout", timeout);
        intent.putExtra("closeBG", closeBG);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // onActivityResult checks for request code 1000, so this number and the check there have
        // to change together.
        startActivityForResult(intent, 1000);
    }

    /**
     * Forwards a splash result only when requestCode and resultCode are both 1000, so other
     * activity results are ignored. The zj_splash_result extra must hold JSON object text. It is
     * parsed and sent with success(ret, true), and then splashContext is set to null, so a
     * repeated result finds no context and is dropped. A JSON parse failure is printed and leaves
     * splashContext unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1000 && requestCode == 1000) {
            String result = data.getStringExtra("zj_splash_result");
            if (result != null && splashContext != null) {
                try {
                    JSONObject ret = new JSONObject(result);
                    splashContext.success(ret, true);
                    splashContext = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClean() {
        super.onClean();
    }

    /**
     * Context of the latest jsmethod_loadsplash1 call. Every listener of the in-window splash
     * reads this field when it fires.
     */
    public UZModuleContext splashFixedContext;
    /**
     * Draw video loader created by jsmethod_showDrawVideo. Each call to that method replaces it.
     */
    public ZjExpressFeedFullVideo expressFeedFullVideo;

    /**
     * Shows a splash ad inside a container over the current window instead of in a separate
     * activity. x and y become left and top margins, and a w or h of 0 becomes MATCH_PARENT. For
     * example, x 0, y 100, w 0 and h 0 give a full-width, full-height box pushed 100 pixels down.
     * fixed defaults to true here.
     */
    public void jsmethod_loadsplash1(UZModuleContext moduleContext) {
        splashFixedContext = moduleContext;
        String adId = moduleContext.optString("adId");
        int timeout = moduleContext.optInt("timeout");
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);

        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        if (h == 0) h = ViewGroup.LayoutParams.MATCH_PARENT;

        FrameLayout container = new FrameLayout(context());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        // The listener captures this call's own container. The tick-over, timeout, error and
        // dismiss callbacks each remove exactly that container, even if another splash has started
        // since. Show, click and loaded use success(ret, false), while those four ending events
        // use the single-argument success or error.
        ZjSplashAd ad = new ZjSplashAd(activity(), new ZjSplashAdListener() {
            @Override
            public void onZjAdShow() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    splashFixedContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClicked() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClicked");
                    splashFixedContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdTickOver() {
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("zj_event_action", "onZjAdTickOver");
                    splashFixedContext.success(ret);
                    removeViewFromCurWindow(container);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoaded() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    splashFixedContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoadTimeOut() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoadTimeOut");
                    splashFixedContext.error(ret);
                    removeViewFromCurWindow(container);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", error.getErrorCode());
                    ret.put("errMsg", error.getErrorMsg());
                    removeViewFromCurWindow(container);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The error reply is sent outside the try, so it still goes out if building the
                // JSON fails, though then without errCode or errMsg and possibly with the
                // container left in place.
                splashFixedContext.error(ret);
            }

            @Override
            public void onZjAdDismissed() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdDismissed");
                    removeViewFromCurWindow(container);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                splashFixedContext.success(ret);
            }
        }, adId, timeout);
        // The container is attached with the fixedOn and fixed options before fetchAndShowIn
        // receives it, so the ad is rendered into a view that is already in the window.
        insertViewToCurWindow(container, params, fixedOn, fixed);
        ad.fetchAndShowIn(container);
    }

    //加载信息流广告
    public UZModuleContext nativeExpressContext;
    /**
     * Containers of native express ads, keyed by viewId. Close and error callbacks only look their
     * entry up and do not remove it, so entries stay until jsmethod_removeNativeExpress runs.
     */
    public final ConcurrentHashMap<String, ViewGroup> nativeExpressViews = new ConcurrentHashMap<>();

    public void jsmethod_showNativeExpress(UZModuleContext moduleContext) {
        // This context is shared by every native express listener, which reads it when it fires.
        // With two ads loading, events from both go to the context of the latest call.
        this.nativeExpressContext = moduleContext;
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        String fixedOn = moduleContext.optString("fixedOn");
        // fixed defaults to false here, whereas jsmethod_loadsplash1 and jsmethod_showBanner
        // default it to true.
        boolean fixed = moduleContext.optBoolean("fixed");
        String adId = moduleContext.optString("adId");
        boolean volumeOn = moduleContext.optBoolean("volumeOn", true);
        // A missing viewId gets a random UUID that is never returned to the script. Such an ad can
        // be removed only by calling jsmethod_removeNativeExpress without a viewId, which removes
        // all of them. Reusing a viewId already in the map overwrites the entry, and the older
        // container stays in the window with nothing tracking it.
        String viewId = moduleContext.optString("viewId", UUID.randomUUID().toString());

        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        if (h == 0) h = ViewGroup.LayoutParams.MATCH_PARENT;

        FrameLayout container = new FrameLayout(context());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        // The container is inserted and registered before the ad is built, so the listener's
        // lookup by viewId finds it even when an error arrives immediately.
        insertViewToCurWindow(container, params, fixedOn, fixed);
        nativeExpressViews.put(viewId, container);
        ZjNativeExpressAd ad = new ZjNativeExpressAd(activity(), adId, new ZjNativeExpressAdListener() {
            @Override
            public void onZjAdShow() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    nativeExpressContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClicked() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClicked");
                    nativeExpressContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoaded() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    nativeExpressContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClosed() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClosed");
                    nativeExpressContext.success(ret, false);
                    // The reply is sent before the container is removed, and both use get, so the
                    // entry stays in nativeExpressViews afterwards.
                    removeViewFromCurWindow(nativeExpressViews.get(viewId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", error.getErrorCode());
                    ret.put("errMsg", error.getErrorMsg());
                    removeViewFromCurWindow(nativeExpressViews.get(viewId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                nativeExpressContext.error(ret, false);
            }
        }, container);
        ad.setVolumeOn(volumeOn);
        // Width is passed only when the script gave a positive w. The 0-to-MATCH_PARENT swap above
        // makes w negative, so an omitted w never reaches setSize. For example, w 720 on a screen
        // of density 2 gives ZjSize(360, 0) through pxToDp, with height left as 0.
        if (w > 0) {
            ZjSize size = new ZjSize(pxToDp(w), 0);
            ad.setSize(size);
        }
        ad.loadAd();
    }

    /**
     * With a non-empty viewId, only that container is removed from the map and window, and
     * success(null) is sent. An unknown id hands null to removeViewFromCurWindow. If anything in
     * that step throws, or no viewId was given, every tracked container is detached and the map is
     * cleared. The values are copied into an array before the loop, so the loop does not walk the
     * live map. Any other Throwable is printed and answered with error(null).
     */
    public void jsmethod_removeNativeExpress(UZModuleContext moduleContext) {
        try {
            String viewId = moduleContext.optString("viewId", null);
            boolean consumed = false;
            if (viewId != null && !viewId.isEmpty()) {
                try {
                    removeViewFromCurWindow(nativeExpressViews.remove(viewId));
                    moduleContext.success(null);
                    consumed = true;
                } catch (Exception e) {
                }
            }
            if (!consumed) {
                Object[] objects = nativeExpressViews.values().toArray();
                for (Object object : objects) {
                    removeViewFromCurWindow((ViewGroup) object);
                }
                nativeExpressViews.clear();
                moduleContext.success(null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            moduleContext.error(null);
        }
    }

    //横幅广告
    public UZModuleContext bannerContext;
    /**
     * Banner containers keyed by viewId. Unlike nativeExpressViews, close and error callbacks
     * remove their own entry, so the map keeps only banners that have not yet closed or failed.
     */
    public final ConcurrentHashMap<String, ViewGroup> bannerViews = new ConcurrentHashMap<>();

    public void jsmethod_showBanner(UZModuleContext moduleContext) {
        // Shared by every banner listener, which reads it when it fires, so events from all
        // banners go to the latest caller.
        this.bannerContext = moduleContext;
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        String adId = moduleContext.optString("adId");
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        // Same viewId rules as native express: a generated UUID is unknown to the script, and a
        // reused id overwrites the older entry.
        String viewId = moduleContext.optString("viewId", UUID.randomUUID().toString());

        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        if (h == 0) h = ViewGroup.LayoutParams.MATCH_PARENT;


        FrameLayout container = new FrameLayout(context());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        // Inserted and registered before the ad is created, so close and error callbacks can find
        // the container by viewId.
        insertViewToCurWindow(container, params, fixedOn, fixed);
        bannerViews.put(viewId, container);
        ZjBannerAd ad = new ZjBannerAd(activity(), adId, new ZjBannerAdListener() {
            @Override
            public void onZjAdShow() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    bannerContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClicked() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClicked");
                    bannerContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoaded() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    bannerContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClosed() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClosed");
                    bannerContext.success(ret, false);
                    // remove returns the container and drops the entry in one step. A second close
                    // or error for the same viewId therefore passes null.
                    removeViewFromCurWindow(bannerViews.remove(viewId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onZjAdError(ZjAdError error) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", error.getErrorCode());
                    ret.put("errMsg", error.getErrorMsg());
                    removeViewFromCurWindow(bannerViews.remove(viewId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bannerContext.error(ret, false);
            }
        });
        // The refresh setting and the container are both applied before loadAD starts the request.
        ad.setRefresh(0);
        ad.setBannerContainer(container);
        ad.loadAD();
    }

    /**
     * Follows the same rules as jsmethod_removeNativeExpress, applied to bannerViews: one id
     * removes one entry, and otherwise every banner container is detached and the map is cleared.
     */
    public void jsmethod_removeBanner(UZModuleContext moduleContext) {
        try {
            String viewId = moduleContext.optString("viewId", null);
            boolean consumed = false;
            if (viewId != null && !viewId.isEmpty()) {
                try {
                    removeViewFromCurWindow(bannerViews.remove(viewId));
                    moduleContext.success(null);
                    consumed = true;
                } catch (Exception e) {
                }
            }
            if (!consumed) {
                Object[] objects = bannerViews.values().toArray();
                for (Object object : objects) {
                    removeViewFromCurWindow((ViewGroup) object);
                }
                bannerViews.clear();
                moduleContext.success(null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            moduleContext.error(null);
        }
    }

    //加载全屏视频广告
    public UZModuleContext fullScreenContext;
    /**
     * The current full screen video. onZjAdVideoCached reads this field to show the video, and
     * onZjAdError sets it to null.
     */
    public ZjFullScreenVideoAd fullScreenVideoAd;

    public void jsmethod_loadFullScreenVideo(UZModuleContext moduleContext) {
        // Only the reference is dropped. The earlier ad object receives no call here, and its
        // listener still reports to fullScreenContext if it fires later.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        this.fullScreenContext = moduleContext;
        String adId = moduleContext.optString("adId");
        boolean volumeOn = moduleContext.optBoolean("volumeOn", true);
        Log.d("main", "ZjLoadFullScreenVideo");
        // Every event, including errors, goes through success(ret, false), so the script must
        // branch on zj_event_action to detect a failure. The click event is sent as onZjAdClick,
        // not onZjAdClicked.
        fullScreenVideoAd = new ZjFullScreenVideoAd(activity(), adId, new ZjFullScreenVideoAdListener() {
            @Override
            public void onZjAdVideoCached() {
                Log.d("main", "onZjAdVideoCached");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdVideoCached");
                    fullScreenContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The video is shown as soon as it is cached. This ad kind has no separate show
                // method, unlike jsmethod_showReward.
                fullScreenVideoAd.showAd();
            }

            @Override
            public void onZjAdLoaded() {
                Log.d("main", "onZjAdLoaded");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    fullScreenContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdShow() {
                Log.d("main", "onZjAdShow");
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    fullScreenContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClicked() {
                Log.d("main", "onZjAdClick");
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdClick");
                    fullScreenContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log.d("main", "onZjAdError.code=" + error.getErrorCode() + ",msg =" + error.getErrorMsg());
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", error.getErrorCode());
                    ret.put("errMsg", error.getErrorMsg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fullScreenContext.success(ret, false);
                // After an error the field stays null until the next jsmethod_loadFullScreenVideo
                // call.
                fullScreenVideoAd = null;
            }

            @Override
            public void onZjAdVideoComplete() {
                Log.d("main", "onZjAdVideoComplete");
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdVideoComplete");
                    fullScreenContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClosed() {
                Log.d("main", "onZjAdClosed");
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdClosed");
                    fullScreenContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        fullScreenVideoAd.setVolumeOn(volumeOn);
        fullScreenVideoAd.loadAd();
    }

    //加载插屏广告
    public UZModuleContext interstitialContext;
    public ZjInterstitialAd interstitialAd;

    /**
     * Loads an interstitial and shows it from onZjAdLoaded through showAd(activity()), so the
     * script never calls a show method. Close and click are sent as onZjAdClose and onZjAdClick,
     * without the trailing d of the callback names. Errors are sent through success(ret, false),
     * not error.
     */
    public void jsmethod_loadInterstitial(UZModuleContext moduleContext) {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (interstitialContext != null) {
            interstitialContext = null;
        }
        this.interstitialContext = moduleContext;
        String adId = moduleContext.optString("adId");
        boolean volumeOn = moduleContext.optBoolean("volumeOn", true);
        interstitialAd = new ZjInterstitialAd(activity(), adId, new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    interstitialContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                interstitialAd.showAd(activity());
            }

            @Override
            public void onZjAdShow() {
                Log.d("main", "onZjAdShow");
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    interstitialContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClosed() {
                Log.d("main", "onZjAdClose");
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdClose");
                    interstitialContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClicked() {
                Log.d("main", "onZjAdClick");
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdClick");
                    interstitialContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log.d("main", "onZjAdError.code=" + error.getErrorCode() + ",,msg =" + error.getErrorMsg());
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", error.getErrorCode());
                    ret.put("errMsg", error.getErrorMsg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                interstitialContext.success(ret, false);
                // The field stays null after an error until the next jsmethod_loadInterstitial
                // call.
                interstitialAd = null;
            }
        });
        interstitialAd.setVolumeOn(volumeOn);
        interstitialAd.loadAd();
    }

    //加载激励视频
    public class RewardAdListener implements ZjRewardVideoAdListener {

        /**
         * The context captured at construction. Unlike most other ad kinds, each reward ad reports
         * to the context of the call that created it, not to the latest one.
         */
        public UZModuleContext callback;
        /**
         * When false, onZjAdVideoCached shows the ad at once. When true, the script must call
         * jsmethod_showReward after it receives onZjAdVideoCached.
         */
        public boolean preload;

        public RewardAdListener(UZModuleContext callback, boolean preload) {
            this.callback = callback;
            this.preload = preload;
        }

        @Override
        public void onZjAdLoaded(String tradeId) {
            Log.d("main", "onZjAdLoaded");
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdLoaded");
                callback.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdVideoCached() {
            Log.d("main", "onZjAdVideoCached");
            // Reads the rewardVideoAd field, which each jsmethod_loadReward replaces, so this
            // shows the most recently created reward ad. The show call happens before the cached
            // event is sent to the script.
            if (!preload) {
                rewardVideoAd.showAD();
            }
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdVideoCached");
                callback.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("main", "onZjAdVideoCached.e=" + e.toString());
            }
        }

        @Override
        public void onZjAdShow() {
            Log.d("main", "onZjAdShow");
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdShow");
                callback.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdShowError(ZjAdError error) {
            // Show errors are reported under the same onZjAdError action as load errors. They
            // leave rewardVideoAd set, so a later jsmethod_showReward still calls showAD on it.
            Log.d("main", "onZjAdShowError.code=" + error.getErrorCode() + ",,msg =" + error.getErrorMsg());
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errCode", error.getErrorCode());
                ret.put("errMsg", error.getErrorMsg());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.success(ret, false);
        }

        @Override
        public void onZjAdReward(String tradeId) {
            Log.d("main", "onZjAdReward");
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdReward");
                // A null tradeId becomes an empty string, so trade_id is always present. In
                // onZjAdTradeId below the values are put as given, and JSONObject.put with a null
                // value leaves that key out.
                ret.put("trade_id", tradeId == null ? "" : tradeId);
                callback.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdTradeId(String tradeId, String tradeKey, boolean isVerify) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdTradeId");
                ret.put("trade_id", tradeId);
                ret.put("trade_key", tradeKey);
                ret.put("isVerify", isVerify);
                callback.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdClick() {
            Log.d("main", "onZjAdClick");
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdClick");
                callback.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdClose() {
            Log.d("main", "onZjAdClose");
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdClose");
                callback.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdVideoComplete() {
            Log.d("main", "onZjAdVideoComplete");
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdVideoComplete");
                callback.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdError(ZjAdError error) {
            Log.d("main", "onZjAdError.code=" + error.getErrorCode() + ",,msg =" + error.getErrorMsg());
            JSONObject ret = new JSONObject();

            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errCode", error.getErrorCode());
                ret.put("errMsg", error.getErrorMsg());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.success(ret, false);
            // A load error sets the field to null, so jsmethod_showReward does nothing until the
            // next jsmethod_loadReward call.
            rewardVideoAd = null;
        }
    }

    public UZModuleContext rewardContext;
    /**
     * The reward ad that jsmethod_showReward shows and that non-preload listeners show when
     * caching finishes.
     */
    public ZjRewardVideoAd rewardVideoAd;

    public void jsmethod_loadReward(UZModuleContext moduleContext) {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        if (rewardContext != null) {
            rewardContext = null;
        }
        //记录 广告 context
        this.rewardContext = moduleContext;
        String adId = moduleContext.optString("adId");
        String uid = moduleContext.optString("userId");
        String rewardName = moduleContext.optString("rewardName");
        int rewardCount = moduleContext.optInt("rewardCount");
        boolean volumeOn = moduleContext.optBoolean("volumeOn", true);
        // preload defaults to false, so by default the ad shows itself as soon as its video is
        // cached.
        boolean preload = moduleContext.optBoolean("preload");

        Log.d("main", "ZjloadReward");
        // volumeOn goes to the constructor rather than a setter. User id, reward name and amount
        // are set before loadAd starts the request.
        rewardVideoAd = new ZjRewardVideoAd(activity(), adId, new RewardAdListener(moduleContext, preload), volumeOn);
        rewardVideoAd.setUserId(uid);
        rewardVideoAd.setRewardName(rewardName);
        rewardVideoAd.setRewardAmount(rewardCount);
        rewardVideoAd.loadAd();
    }

    /**
     * Shows the last created reward ad if one is stored. With no ad, or after an error set the
     * field to null, the call does nothing and sends no reply.
     */
    public void jsmethod_showReward(UZModuleContext moduleContext) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }

    //资讯广告
    public UZModuleContext newsContext;

    /**
     * Rejects a null or empty adId before creating any ad, replying through error with only errMsg
     * and no errCode. A loaded ad reports onSuccess through success(ret, false), and SDK errors go
     * through the single-argument error with both errCode and errMsg.
     */
    public void jsmethod_showNews(UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        this.newsContext = moduleContext;
        if (adId != null && !adId.isEmpty()) {
            ZjNewsAd ad = new ZjNewsAd(activity(), adId, new ZjNewsListener() {
                @Override
                public void onSuccess() {
                    Log.e("test", "onSuccess...");
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("zj_event_action", "onSuccess");
                        newsContext.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onZjAdError(ZjAdError zjAdError) {
                    Log.e("test", "onZjAdError..." + zjAdError.getErrorCode() + " | " + zjAdError.getErrorMsg());
                    JSONObject ret = new JSONObject();

                    try {
                        ret.put("zj_event_action", "onZjAdError");
                        ret.put("errCode", zjAdError.getErrorCode());
                        ret.put("errMsg", zjAdError.getErrorMsg());
                        newsContext.error(ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onZjAdClicked(String appLogo) {

                }
            });

            ad.loadAd();
        } else {
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errMsg", "adId is empty");
                newsContext.error(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //语音红包
    public UZModuleContext redContext;
    public ZjRedAd redAd;

    public void jsmethod_loadVoiceRedPocketAd(UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        String userId = moduleContext.optString("userId");
        String rewardName = moduleContext.optString("rewardName");
        String rewardInfo = moduleContext.optString("rewardInfo");
        // sharing is read as a double and narrowed to float. Both reward callbacks below capture
        // it along with rewardInfo.
        float sharing = (float) moduleContext.optDouble("sharing");

        this.redContext = moduleContext;
        redAd = new ZjRedAd(activity(), new ZjRedAdListener() {
            @Override
            public void onZjAdSuccess(int amount, int step, boolean isMultipleReward) {
                Log.d("test", "ZjRedAd.onZjAdSuccess");
                JSONObject ret = new JSONObject();
                try {
                    // 300 is kept only when neither sharing, rewardInfo nor the step fallback sets
                    // a value, which happens for step 2 when rewardInfo yields nothing.
                    float reward = 300f;
                    if (sharing > 0) {
                        // A positive sharing takes precedence over rewardInfo. For example, an
                        // amount of 50 with sharing 0.6 gives 30.
                        reward = amount * sharing;
                    } else {
                        boolean parsed = false;
                        if (!rewardInfo.isEmpty()) {
                            try {
                                // rewardInfo is a ';'-separated list indexed by step, counting
                                // from 1. With "10;20;50", step 2 reads 20. split drops trailing
                                // empty fields, so "10;20;" has only two entries.
                                String[] arr = rewardInfo.split(";");
                                // A step of 0 or below passes this length check but then indexes
                                // below zero. The exception is caught, parsed stays false, and the
                                // step fallback runs. An empty or non-numeric field fails
                                // parseFloat and takes the same path.
                                if (arr.length > step - 1) {
                                    reward = Float.parseFloat(arr[step - 1]);
                                    parsed = true;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // fall back to a step-based reward when rewardInfo gives none
                        if (!parsed) {
                            // Step 1 gives 20, step 2 keeps 300, and any other step, including 0
                            // or a negative one, gives step times 300. So step 3 gives 900 and
                            // step 0 gives 0.
                            if (step == 1) {
                                reward = 20;
                            } else if (step != 2) {
                                reward = step * 300f;
                            }
                        }
                    }
                    ret.put("zj_event_action", "onZjAdSuccess");
                    // The reward is sent as text from String.valueOf, so 30 arrives as "30.0".
                    // step and isMultipleReward are sent as a JSON number and a boolean.
                    ret.put("reward", String.valueOf(reward));
                    ret.put("step", step);
                    ret.put("isMultipleReward", isMultipleReward);
                    redContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Uses the same precedence as onZjAdSuccess but has no step-based fallback, so any
            // value that cannot be read returns 0. For example, amount 200 with sharing 0.25
            // returns 50. With sharing 0 and rewardInfo "10;20;50", step 3 returns 50 and step 4
            // returns 0, while onZjAdSuccess reports 1200 for step 4.
            @Override
            public float onGetRewardInfo(int amount, int step, boolean isMultipleReward) {
                if (sharing > 0) {
                    return amount * sharing;
                } else {
                    if (!rewardInfo.isEmpty()) {
                        try {
                            String[] arr = rewardInfo.split(";");
                            if (arr.length > step - 1) {
                                return Float.parseFloat(arr[step - 1]);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                return 0;
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                    redContext.error(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdShow() {
                Log.d("test", "ZjRedAd.onZjAdShow");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    redContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoad() {
                Log.d("test", "ZjRedAd.onZjAdLoad");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoad");
                    redContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The ad is shown right after the load event is sent, so this ad kind has no
                // separate show method. The call reads the redAd field when the callback fires.
                redAd.showRedAd();
            }

            @Override
            public void onZjAdClose() {
                Log.d("test", "ZjRedAd.onZjAdClose");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClose");
                    redContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjVoiceComplete() {
                Log.d("test", "ZjRedAd.onZjVoiceComplete");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjVoiceComplete");
                    redContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, adId);
        // An empty reward name is not passed to the ad, but the user id is always set, even when
        // empty.
        if (!rewardName.isEmpty()) {
            redAd.setRewardName(rewardName);
        }
        redAd.setUserId(userId);
        redAd.loadRedAd();
    }

    //加载小程序
    public UZModuleContext miniProgramContext;

    /**
     * Only errors are reported, because the listener has only an error case. A successful load
     * sends nothing back, and an empty adId is rejected before any SDK object is created.
     */
    public void jsmethod_loadWXMiniProgram(UZModuleContext moduleContext) {
        String cpPlacementID = moduleContext.optString("adId");
        String cpPlacementUserID = moduleContext.optString("userId");

        this.miniProgramContext = moduleContext;
        if (cpPlacementID != null && !cpPlacementID.isEmpty()) {
            new ZjMiniPrograms(activity(), cpPlacementID, cpPlacementUserID, (zjAdError) -> {
                Log.e("test", "onZjAdError..." + zjAdError.getErrorCode() + " | " + zjAdError.getErrorMsg());
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                    miniProgramContext.error(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).loadAd();
        } else {
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errMsg", "adId is empty");
                miniProgramContext.error(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //内容广告
    public UZModuleContext contentContext;
    /**
     * Static, and the same lambda is also stored in ContentActivity.callback. Content events
     * raised through it reach replySuccess on the module instance that last called
     * jsmethod_showContent.
     */
    public static ContentCallback contentCallback;

    /**
     * Forwards a content event to contentContext with the caller's end flag. contentContext is
     * read at call time, and any exception, including one from a null context, is printed and
     * swallowed.
     */
    private void replySuccess(JSONObject object, boolean end) {
        try {
            contentContext.success(object, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_showContent(UZModuleContext moduleContext) {
        this.contentContext = moduleContext;
        String cpPlacementID = moduleContext.optString("adId");
        int countdown = moduleContext.optInt("countdown");
        // A new lambda bound to this module instance is built on every call and stored in both
        // static fields before the activity starts, so the activity sees the current one.
        contentCallback = (object, end) -> replySuccess(object, end);
        ContentActivity.callback = contentCallback;
        Intent intent = new Intent(moduleContext.getContext(), ContentActivity.class);

        intent.putExtra("zj_adId", cpPlacementID);
        intent.putExtra("countdown", countdown);
        startActivity(intent);
    }


    //H5广告
    public UZModuleContext h5Context;

    /**
     * Builds a ZjUser from the script's user fields plus the device id and hands it to the H5 ad
     * with a listener. That listener has no error case, so every event reaches the script through
     * success(ret, false). Events that carry a user add its userID to the reply.
     */
    public void jsmethod_loadH5(UZModuleContext moduleContext) {
        this.h5Context = moduleContext;
        String adId = moduleContext.optString("adId");
        String uid = moduleContext.optString("userId");
        String uName = moduleContext.optString("userName");
        String uIcon = moduleContext.optString("userAvatar");
        int uScore = moduleContext.optInt("userIntegral");
        String deviceId = DeviceUtil.getDeviceId(activity());
        ZjUser user = new ZjUser(uid, uName, uIcon, uScore, deviceId);
        Log.d("test", "onLoadH5...uid:" + uid + "&uName:" + uName + "&deviceId:" + deviceId);
        ZjH5Ad h5 = new ZjH5Ad(activity(), user, new ZjH5ContentListener() {
            @Override
            public void onZjAdTradeId(String tradeId) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdTradeId");
                    ret.put("trade_id", tradeId);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoaded(String tradeId) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    ret.put("trade_id", tradeId);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdReward(String tradeId) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdReward");
                    ret.put("trade_id", tradeId);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClick() {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdClick");
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinishTasks(ZjUser user, int count) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onFinishTasks");
                    ret.put("tasks", count);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntegralNotEnough(ZjUser user, int integral) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onIntegralNotEnough");
                    ret.put("integral", integral);
                    ret.put("userId", user.userID);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntegralExpend(ZjUser user, int integral) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onIntegralExpend");
                    ret.put("integral", integral);
                    ret.put("userId", user.userID);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGameExit(ZjUser user) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onGameExit");
                    ret.put("userId", user.userID);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjUserBehavior(String action) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjUserBehavior");
                    ret.put("userBehavior", action);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This overload takes a user and a count and is sent as onZjAdRewardTasks with
            // integral. That keeps it separate from the tradeId-based onZjAdReward above.
            @Override
            public void onZjAdReward(ZjUser user, int count) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("zj_event_action", "onZjAdRewardTasks");
                    ret.put("userId", user.userID);
                    ret.put("integral", count);
                    h5Context.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, adId);
    }


    //加载任务广告
    public UZModuleContext ywContext;
    /**
     * The task ad that jsmethod_showYW acts on. Only jsmethod_loadYWList assigns it, because
     * jsmethod_loadYW uses a local object.
     */
    public ZjYwAd ywAd;

    /**
     * Loads a task ad held only in a local variable and reports only errors to the script.
     * ywContext is shared with jsmethod_loadYWList and jsmethod_showYW, so errors from any of
     * these ads go to the latest of those calls.
     */
    public void jsmethod_loadYW(UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        String uid = moduleContext.optString("userId");
        this.ywContext = moduleContext;
        ZjYwAd yw = new ZjYwAd(activity(), new ZjYwTaskListener() {
            @Override
            public void onZjAdLoad(List<ZjYwTaskBean> list) {
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                    ywContext.error(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, adId);
        yw.setUserId(uid);
        yw.loadAd();
    }


    public void jsmethod_loadYWList(UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        String uid = moduleContext.optString("userId");
        this.ywContext = moduleContext;
        ywAd = new ZjYwAd(activity(), new ZjYwTaskListener() {
            @Override
            public void onZjAdLoad(List<ZjYwTaskBean> list) {
                Log.d("test", "ZjRedAd.onZjAdShow");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoad");
                    // Gson turns the list into a single JSON string, so data holds text that the
                    // script must parse again, not a nested array.
                    ret.put("data", new Gson().toJson(list));
                    ywContext.success(ret, false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                    ywContext.error(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, adId);
        ywAd.setUserId(uid);
        ywAd.loadAdTasks(0);
    }

    /**
     * Works only after jsmethod_loadYWList has stored ywAd. Otherwise it replies through error
     * with the fixed code 999996 and a fixed message. It also replaces ywContext, so later load or
     * error events of the list ad go to this call's context.
     */
    public void jsmethod_showYW(UZModuleContext moduleContext) {
        int taskId = moduleContext.optInt("taskId");
        int type = moduleContext.optInt("detailType");
        this.ywContext = moduleContext;
        if (ywAd != null) {
            ywAd.clickTask(taskId, type);
        } else {
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errCode", 999996);
                ret.put("errMsg", "请先调用loadYW方法");
                ywContext.error(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //加载视频列表
    public UZModuleContext videoListContext;

    /**
     * First checks by reflection that the KsContentPage class can be loaded. If it cannot, it
     * replies with errCode given as the string "999997" rather than a number and returns on both
     * paths, creating no view.
     */
    public void jsmethod_loadVideoList(UZModuleContext moduleContext) {
        this.videoListContext = moduleContext;
        try {
            Class.forName("com.kwad.sdk.api.KsContentPage");
        } catch (Exception exception) {
            try {
                JSONObject ret = new JSONObject();
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errCode", "999997");
                ret.put("errMsg", "未检测到视频内容SDK");
                videoListContext.error(ret);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        String adId = moduleContext.optString("adId");

        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        if (h == 0) h = ViewGroup.LayoutParams.MATCH_PARENT;

        // The layout is inflated without a parent and inserted with the two-argument
        // insertViewToCurWindow, so this ad takes no fixedOn or fixed options.
        View view = LayoutInflater.from(context()).inflate(R.layout.zj_activity_content_list, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;

        insertViewToCurWindow(view, params);

        ZjContentAd contentAd = new ZjContentAd(activity(), new ZjContentAdListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {

            }

            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The error reply is sent outside the try, so it goes out even when building the
                // JSON fails.
                videoListContext.error(ret);
            }
        }, adId);
        // showAd receives a view id from the module's resources, not the inflated view. The view
        // was inserted into the window above first.
        contentAd.showAd(R.id.main_frame_layout);
    }

    //Draw 视频信息流
    public View drawView;

    /**
     * w and h only size the container in the window, while the ad request always uses the fixed
     * ZjSize of 1080 by 1920. The loader is started before drawView is inserted, and the load
     * callback renders ads into whatever drawView holds when it fires.
     */
    public void jsmethod_showDrawVideo(UZModuleContext moduleContext) {
        // Drops the previous loader and takes an earlier drawView out of the window before
        // creating new ones.
        expressFeedFullVideo = null;
        jsmethod_removeDrawView(moduleContext);
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        String adId = moduleContext.optString("adId");

        if (w == 0) w = ViewGroup.LayoutParams.MATCH_PARENT;
        if (h == 0) h = ViewGroup.LayoutParams.MATCH_PARENT;

        ZjSize size = new ZjSize(1080, 1920);
        drawView = LayoutInflater.from(context()).inflate(R.layout.zj_express_feed_fullvideo, null);
        expressFeedFullVideo = new ZjExpressFeedFullVideo(activity(), adId, size, new ZjExpressFeedFullVideoListener() {
            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Log.d("test", "onZjFeedFullVideoLoad.error=" + zjAdError.getErrorMsg());
            }

            @Override
            public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> list) {
                Log.d("test", "onZjFeedFullVideoLoad.ads.size=" + list.size());
                // Each non-null ad is rendered into drawView. Every successful render clears
                // drawView first, so when several ads render, the last one to finish is the one
                // left visible.
                for (ZjExpressFeedFullVideoAd ad : list) {
                    if (ad != null) {
                        showFeedFull((ViewGroup) drawView, ad);
                    }
                }
            }
        });
        expressFeedFullVideo.loadAd(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        insertViewToCurWindow(drawView, params);
    }


    /**
     * Detaches drawView if one was created and sends no reply. jsmethod_showDrawVideo also calls
     * it to clear an earlier view, and the field keeps its reference afterwards.
     */
    public void jsmethod_removeDrawView(UZModuleContext moduleContext) {
        if (drawView != null) {
            removeViewFromCurWindow(drawView);
        }
    }

    /**
     * Prepares one ad and renders it. On render success the rendered view replaces every child of
     * viewGroup, and a render failure is only logged. A null ad is ignored.
     */
    public void showFeedFull(ViewGroup viewGroup, ZjExpressFeedFullVideoAd expressFeedFullVideoAd) {
        if (expressFeedFullVideoAd != null) {
            expressFeedFullVideoAd.setCanInterruptVideoPlay(true);
            expressFeedFullVideoAd.setExpressInteractionListener(new ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener() {
                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                }

                @Override
                public void onRenderFail(View view, ZjAdError error) {
                    Log.d("test", "ZjExpressFullVideoFeed2.error=" + error.getErrorMsg());
                }
            });
            expressFeedFullVideoAd.render();
        }
    }

    /**
     * Converts pixels to dp, rounding to the nearest integer. Density is floored at 1, so screens
     * below density 1 return the pixel value unchanged. For example, 720 px at density 2 gives 720
     * / 2 + 0.5 = 360.5, which truncates to 360, and 720 px at density 0.75 gives 720.
     */
    private int pxToDp(int px) {
        DisplayMetrics dm = activity().getResources().getDisplayMetrics();
        float density = dm.density;
        if (density <= 1) {
            density = 1;
        }
        return (int) (px / density + 0.5f);
    }



    /**
     * Context of the latest jsmethod_loadDY call. The listener reads it when each event fires.
     */
    public UZModuleContext dyContext;

    /**
     * Load and show events go through success(ret, false) and errors through the single-argument
     * error with errCode and errMsg. The user id is set before loadAd starts the request.
     */
    public void jsmethod_loadDY(UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        String userId = moduleContext.optString("userId");
        dyContext = moduleContext;
        ZjDouYinAd ad = new ZjDouYinAd(activity(), new ZjDouYinAdListener() {
            @Override
            public void onZjAdLoad() {
                Log.d("test", "ZjDouYinAd.onZjAdLoad");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoad");
                    dyContext.success(ret, false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdShow() {
                Log.d("test", "ZjDouYinAd.onZjAdShow");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    dyContext.success(ret, false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Log.d("test", "ZjDouYinAd.onZjAdError..." + zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg());
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                    dyContext.error(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, adId);
        ad.setUserId(userId);
        ad.loadAd();
    }

}
