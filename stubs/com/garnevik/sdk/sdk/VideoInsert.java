/*
 * Stand-in for the ad service's interstitial video ad, which is not rebuilt here: it shows no ad and lets the
 * screen go on.
 */
package com.garnevik.sdk.sdk;

import android.app.Activity;
import android.content.Context;

public class VideoInsert {
    public VideoInsert(Context context, String id, Activity activity) {
    }
}
