/*
 * Stand-in for the ad service's banner ad, which is not rebuilt here: it shows no ad and lets the
 * screen go on.
 */
package com.garnevik.sdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class BannerAd {
    public BannerAd(Context context, FrameLayout container, Activity activity) {
    }
}
