/*
 * Stand-in for the ad service's id table, which is not rebuilt here: the ids name no real ad.
 */
package com.garnevik.sdk.utils;

public class AdsId {
    private static final AdsId CSJ = new AdsId();

    public static AdsId newCsjId() {
        return CSJ;
    }

    /**
     * The interstitial ad id.
     */
    public String getIns() {
        return "";
    }
}
