/*
 * Hosts a content-feed ad in contentContainer and forwards its events as JSON objects to the
 * static callback. Every page and video event sends zj_event_action plus the item's id, position,
 * material type and video duration, with the flag false. An ad error sends errCode and errMsg with
 * the flag true and then finishes the activity. If the "countdown" extra is positive, a
 * CountDownTimerSupport shows the remaining value, pauses and resumes with the activity, and sends
 * "onSuccess" when it finishes. onDestroy sends a closing event with the flag true, adds the
 * remaining time if the timer is unfinished, and stops the timer. callback must be assigned before
 * the activity starts, because the ad listener calls it directly.
 */
package com.zj.zjmodule.contentad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.KsContentPage;
import com.zj.zjmodule.R;
import com.zj.zjmodule.contentad.ctd.CountDownTimerSupport;
import com.zj.zjmodule.contentad.ctd.OnCountDownTimerListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAd;
import com.zj.zjsdk.ad.ZjContentAdListener;

import org.json.JSONObject;

public class ContentActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance and stays set after the activity is gone. The
     * second argument to onCall is true only from the error path and from onDestroy.
     */
    public static ContentCallback callback;
    private ViewGroup cdtLayout;
    private TextView cdtTv;
    private CountDownTimerSupport cdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_activity_content);
        cdtLayout = findViewById(R.id.cdtLayout);
        cdtTv = findViewById(R.id.cdtTv);
        // Finishing through this button, the back key or an ad error always ends in onDestroy,
        // which sends the closing event.
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());

        String zj_adId = getIntent().getStringExtra("zj_adId");

        // The listener is registered before showAd renders the feed into contentContainer. Each
        // callback builds a fresh JSONObject and catches its own exceptions, so one failed event
        // does not stop the later ones.
        new ZjContentAd(this, new ZjContentAdListener() {
            @Override
            public void onZjAdError(ZjAdError error) {
                Log.e("", "" + error.getErrorCode() + "|" + error.getErrorMsg());
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "");
                    obj.put("errCode", error.getErrorCode());
                    obj.put("errMsg", error.getErrorMsg());
                    // A failure while building the object or inside the callback is only printed;
                    // the finish below still runs.
                    callback.onCall(obj, true);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                ContentActivity.this.finish();
            }

            @Override
            public void onPageEnter(KsContentPage.ContentItem model) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onPageEnter");
                    // The four item fields are copied the same way in every page and video event
                    // below. A change to the payload has to be made in each of them.
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem model) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onPageResume");
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem model) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onPagePause");
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem model) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onPageLeave");
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem model) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onVideoPlayStart");
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem model) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onVideoPlayPaused");
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem model) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onVideoPlayResume");
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem model) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onVideoPlayCompleted");
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem model, int what, int extra) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("zj_event_action", "onVideoPlayError");
                    // The player's what and extra integers are stored in errCode and errMsg, so
                    // errMsg is a number here, not text.
                    obj.put("errCode", what);
                    obj.put("errMsg", extra);
                    obj.put("item_id", model.id);
                    obj.put("item_position", model.position);
                    obj.put("item_materialType", model.materialType);
                    obj.put("item_videoDuration", model.videoDuration);
                    callback.onCall(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, zj_adId).showAd(R.id.contentContainer);

        // A missing extra reads as 0, so no timer is created and cdt stays null for the pause,
        // resume and destroy handlers.
        int cd_time = getIntent().getIntExtra("countdown", 0);
        if (cd_time > 0) {
            startCtd(cd_time);
        }
    }

    private void startCtd(int cd_time) {
        try {
            cdtLayout.setVisibility(View.VISIBLE);
            // cd_time is passed unchanged as the first constructor argument.
            cdt = new CountDownTimerSupport(cd_time, 1);
            cdt.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    // Unlike the ad listener, this path checks for a null callback. If it is null,
                    // the layout is still hidden.
                    if (callback != null) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("zj_event_action", "onSuccess");
                            callback.onCall(obj, false);
                        } catch (Throwable ee) {
                            ee.printStackTrace();
                        }
                    }
                    // Posting to the view runs the visibility change on the UI thread through the
                    // view's handler.
                    if (cdtLayout != null) cdtLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                cdtLayout.setVisibility(View.GONE);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Once the timer reports it is finished, updates are skipped so a late tick
                    // cannot overwrite the display.
                    if (!cdt.isFinish()) {
                        cdtTv.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The raw millisUntilFinished value is shown as plain digits
                                    // with no formatting.
                                    cdtTv.setText(String.valueOf(millisUntilFinished));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
            cdt.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cdt != null) {
            // Pausing here means the time spent away from the activity does not count toward the
            // countdown.
            cdt.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cdt != null) {
            cdt.resume();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the default back handling and this finish lead to onDestroy, which sends the
        // closing event.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every exit, including after an ad error that already reported with true. In
        // that case the callback gets a second event with the flag true.
        if (callback != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("zj_event_action", "");

                if (cdt != null) {
                    if (!cdt.isFinish()) {
                        // The remaining time is added as a string only while the timer is
                        // unfinished. A completed countdown sends just the empty action.
                        obj.put("timeUntilFinished", String.valueOf(cdt.getMillisUntilFinished()));
                    }
                    try {
                        // stop has its own try, so a failure there still lets the event be sent.
                        cdt.stop();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The event is sent even if adding a field failed above; the object then holds
            // whatever was put before the failure.
            callback.onCall(obj, true);
        } else if (cdt != null) {
            cdt.stop();
        }
    }
}
