/*
 * Stand-in for the hybrid-app engine's page view (the engine is a host program and is not rebuilt
 * here): a RelativeLayout on the host's Activity that modules put their views into.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class UZWebView extends RelativeLayout {

    public UZWebView(Activity activity) {
        super(activity);
    }
}
