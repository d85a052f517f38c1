/*
 * Stand-in for the ad service's reward video ad, which is not rebuilt here: it shows no ad and lets the
 * screen go on.
 */
package com.garnevik.sdk.sdk;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd {
    public RewardVideoAd(Context context, Activity activity) {
    }
}
